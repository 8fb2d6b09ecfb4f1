/*
 * Callback set the feed loader uses to report parsed items and finished loads.
 */
package com.calvevik.activity;

import com.lstudio.entity.RSSItem;

public interface IEntryList {
    public void addItem(RSSItem rssItem);

    public void sendMsgEmptyMessage();

    public void sendCacheEmptyMessage();
}
