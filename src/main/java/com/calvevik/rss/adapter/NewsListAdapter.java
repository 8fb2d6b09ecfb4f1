/*
 * Fills a ListView from a list of RSSItem entries, inflating one row layout per new row and
 * reusing it through a ViewHolder kept in the view tag. Each row shows the HTML-decoded title, an
 * optional plain-text description, the publication date and an optional thumbnail loaded by
 * Picasso. An empty description or image URL hides that view. The adapter holds the caller's list
 * itself, so later edits to that list appear once the adapter is refreshed.
 */
package com.calvevik.rss.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevik.rss.R;
import com.calvevik.rss.utils.HtmlUtils;
import com.calvevik.rss.views.ViewHolder;
import com.lstudio.entity.RSSItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    Activity mContext;
    List<RSSItem> rssItems;

    public NewsListAdapter(Activity context, List<RSSItem> _rssItems) {
        rssItems = _rssItems;
        mContext = context;
    }

    @Override
    public int getCount() {
        return rssItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rssItems.get(position);
    }

    /**
     * The row id is simply the position, so ids change when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycled rows carry their ViewHolder in the tag, so the findViewById lookups run only when a
     * row is first inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;

        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = mContext.getLayoutInflater().inflate(R.layout.top_pager_1_listview, null);
            vHolder.topNewsTitle = (TextView) convertView.findViewById(R.id.top_news_item_title);
            vHolder.topNewsDescription = (TextView) convertView.findViewById(R.id.top_news_item_description);
            vHolder.topNewsSource = (TextView) convertView.findViewById(R.id.top_news_item_source);
            vHolder.topNewsTime = (TextView) convertView.findViewById(R.id.top_news_item_time);
            vHolder.ivThumb = (ImageView) convertView.findViewById(R.id.ivThumb);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        RSSItem rssItem = rssItems.get(position);
        vHolder.topNewsTitle.setText(Html.fromHtml(rssItem.title));
        // Visibility is set in both branches because a recycled row may still hold the state of an
        // earlier item.
        if (TextUtils.isEmpty(rssItem.description)) {
            vHolder.topNewsDescription.setVisibility(View.GONE);
        } else {
            vHolder.topNewsDescription.setVisibility(View.VISIBLE);
            vHolder.topNewsDescription.setText(Html.fromHtml(HtmlUtils.html2String(rssItem.description)));
        }
        rssItem.author = "";
        vHolder.topNewsSource.setText(rssItem.author);
        vHolder.topNewsTime.setText(rssItem.getPubDate());

        // The URL is trimmed before loading, and the 200x180 resize with centerInside keeps the
        // whole image inside that box.
        if (!TextUtils.isEmpty(rssItem.mainImageURL)) {
            vHolder.ivThumb.setVisibility(View.VISIBLE);
            try {
                Picasso.with(mContext).load(rssItem.mainImageURL.trim()).resize(200, 180).centerInside().into(vHolder.ivThumb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            vHolder.ivThumb.setVisibility(View.GONE);
        }
        return convertView;
    }
}
