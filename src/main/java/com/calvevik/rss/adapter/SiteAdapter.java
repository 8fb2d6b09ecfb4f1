/*
 * Reuses the parent's service and context but loads every category and draws each row with a
 * SiteItemView.
 */
package com.calvevik.rss.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.calvevik.rss.views.SiteItemView;
import com.calvevik.rss.views.SiteItemView_;

import org.androidannotations.annotations.EBean;

/**
 * Every site, each with a checkbox for its menu preference.
 */
@EBean
public class SiteAdapter extends RssAdapter {

    /**
     * The parent's initAdapter calls refreshData, so this override decides the first load too.
     */
    @Override
    public void refreshData() {
        categories = categoryService.getCategories();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SiteItemView itemView = convertView == null ? SiteItemView_.build(context) : (SiteItemView) convertView;
        itemView.bind(categories.get(position));
        return itemView;
    }
}
