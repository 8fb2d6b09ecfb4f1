/*
 * Holds references to a news row's thumbnail and its title, description, time and source views; it
 * has no logic.
 */
package com.calvevik.rss.views;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public ImageView ivThumb;
	public TextView topNewsTitle;
	public TextView topNewsDescription;
	public TextView topNewsTime;
	public TextView topNewsSource;
}
