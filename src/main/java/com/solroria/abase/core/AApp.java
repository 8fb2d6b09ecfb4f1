package com.solroria.abase.core;

import android.app.Application;

/**
 * Application base: hands the application context to Abase.
 */
public class AApp extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set before any activity starts, so every kit that reads Abase's context finds it.
		Abase.setContext(this);
	}
}
