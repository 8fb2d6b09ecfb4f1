package com.solroria.abase.core;

import android.content.Context;

/**
 * Holds the context that the library's kits work with.
 */
public class Abase
{
	/**
	 * Set by AApp.onCreate; null before that.
	 */
	private static Context	context;
	
	public static void setContext(Context context)
	{
		Abase.context = context;
	}
	
	public static Context getContext()
	{
		return context;
	}
}
