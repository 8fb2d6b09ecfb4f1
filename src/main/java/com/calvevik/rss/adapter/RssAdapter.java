/*
 * Lists categories for the main screen's ListView. Injection supplies the root context, and
 * initAdapter then builds a CategoryService and loads the list. Each row binds one Category into a
 * reused item view, and subclasses change which categories load by overriding refreshData.
 */
package com.calvevik.rss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvevik.rss.models.Category;
import com.calvevik.rss.services.CategoryService;
import com.calvevik.rss.views.CategoryItemView;
import com.calvevik.rss.views.CategoryItemView_;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The sites shown on the main screen: those whose menu preference is on.
 */
@EBean
public class RssAdapter extends BaseAdapter {

    @RootContext
    Context context;

    CategoryService categoryService;

    /**
     * Null until refreshData first runs, which initAdapter does right after injection.
     */
    public List<Category> categories;

    @AfterInject
    void initAdapter() {
        categoryService = new CategoryService(context);
        refreshData();
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so a bound ListView redraws only
     * when told to.
     */
    public void refreshData() {
        categories = categoryService.getVisibleCategory();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast, so it must come from this adapter's own getView.
        CategoryItemView itemView = convertView == null ? CategoryItemView_.build(context) : (CategoryItemView) convertView;
        itemView.bind(categories.get(position));
        return itemView;
    }
}
