/*
 * Reads and writes boolean flags through Abase's context, which must be set before the first call.
 */
package com.solroria.abase.kit;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solroria.abase.core.Abase;

/**
 * Settings kept in the app's default SharedPreferences.
 */
public class ConfigKit
{
	private static SharedPreferences preferences()
	{
		return PreferenceManager.getDefaultSharedPreferences(Abase.getContext());
	}
	
	public static boolean getBoolean(String key, boolean defValue)
	{
		return preferences().getBoolean(key, defValue);
	}
	
	public static void setValue(String key, boolean value)
	{
		// commit writes synchronously, so the value is on disk when setValue returns.
		preferences().edit().putBoolean(key, value).commit();
	}
}
