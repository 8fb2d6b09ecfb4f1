/*
 * Loads the category list once, in the constructor, by reading the raw resource named categories
 * from this app's package and parsing its JSON with Gson. Later lookups scan that list: one keeps
 * the categories selected in the menu preferences, and another finds a category by id. If reading
 * or parsing fails, the error is only printed and categories stays null.
 */
package com.calvevik.rss.services;

import android.content.Context;

import com.calvevik.rss.models.Category;
import com.calvevik.rss.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solroria.abase.kit.sys.AppInfoKit;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class CategoryService {

	public List<Category> categories;
	public Context mContext;

	public CategoryService(Context context) {
		mContext = context;
		int identifier = mContext.getResources().getIdentifier("categories", "raw", AppInfoKit.getMyApkPackname());
		InputStream categoriesStream = mContext.getResources().openRawResource(identifier);
		try {
			String content = streamRead(categoriesStream);
			Gson gson = new Gson();
			Type listType = new TypeToken<List<Category>>() {
			}.getType();
			categories = gson.fromJson(content, listType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Category> getCategories() {
		return categories;
	}

	/**
	 * Builds a new list on each call, in the JSON file's order, and returns it empty when loading
	 * failed.
	 */
	public List<Category> getVisibleCategory() {
		List<Category> newCategories = new ArrayList<Category>();
		if (categories != null) {
			for (Category c : categories) {
				if (PrefUtils.isMenuSelected(c.id)) {
					newCategories.add(c);

				}
			}
			return newCategories;
		}
		return newCategories;
	}

	/**
	 * Linear scan that returns the first category whose id matches, or null when none matches.
	 */
	public Category getCategoryById(int id) {
		Category category = null;
		for (Iterator<Category> iterator = categories.iterator(); iterator.hasNext();) {
			category = iterator.next();
			if (category.id == id) {
				return category;
			}
		}
		return null;
	}

	private String streamRead(InputStream is) throws IOException {
		int bufferSize = is.available();
		byte[] buffer = new byte[bufferSize];
		is.read(buffer);
		is.close();
		return EncodingUtils.getString(buffer, "UTF-8");
	}

}
