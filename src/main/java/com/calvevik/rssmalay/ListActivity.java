package com.calvevik.rssmalay;

import com.calvevik.rss.models.Category;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Hosts the headlines of one site; the article view replaces them in the same container.
 */
@EActivity(R.layout.activity_list)
public class ListActivity extends BaseActivity {

    @Extra("category")
    Category category;

    /**
     * Runs once the layout is set, so the container exists. Using replace rather than add means
     * the container never holds two lists.
     */
    @AfterViews
    void initViews() {
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, EntryListFragment_.builder().category(category).build())
                .commit();
    }
}
