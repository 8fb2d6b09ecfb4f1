package com.solroria.abase.kit.sys;

import com.solroria.abase.core.Abase;

public class AppInfoKit
{
	/**
	 * The package name of this app.
	 */
	public static String getMyApkPackname()
	{
		// Needs Abase's context, which AApp sets.
		return Abase.getContext().getPackageName();
	}
}
