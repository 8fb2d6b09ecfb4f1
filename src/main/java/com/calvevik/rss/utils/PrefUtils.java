/*
 * Stores per-category menu flags in ConfigKit under "menu_" plus the id; a flag never set reads as
 * selected.
 */
package com.calvevik.rss.utils;

import com.solroria.abase.kit.ConfigKit;

public class PrefUtils {

	public static boolean isMenuSelected(int catId) {
		return ConfigKit.getBoolean("menu_" + catId,true);
	}

	public static void setMenuSelected(int id, boolean selected) {
		ConfigKit.setValue("menu_" + id, selected);
	}

}
