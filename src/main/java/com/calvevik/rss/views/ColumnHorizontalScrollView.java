/*
 * Keeps four edge indicators in step with the strip's scroll position. setParam supplies the
 * content view, the visible width and the indicators, and every layout and scroll change then
 * recomputes which sides have hidden tabs.
 */
package com.calvevik.rss.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The scrolling tab strip: a shade on each side shows that more tabs lie that way.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private View content;
	private int screenWidth;
	private ImageView leftShade;
	private ImageView rightShade;
	private ImageView leftImage;
	private ImageView rightImage;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int screenWidth, View content, ImageView leftShade, ImageView rightShade, ImageView leftImage, ImageView rightImage) {
		this.screenWidth = screenWidth;
		this.content = content;
		this.leftShade = leftShade;
		this.rightShade = rightShade;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		showShades(getScrollX());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		showShades(getScrollX());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showShades(l);
	}

	private void showShades(int scrollX) {
		// Before setParam there is nothing to measure, so layouts and scrolls do nothing.
		if (content == null) {
			return;
		}
		boolean moreLeft = scrollX > 0;
		// The right side shows while the content extends past the visible window: with content
		// 1000, screen 360 and scroll 640, 1000 > 1000 is false, so it hides.
		boolean moreRight = content.getWidth() > scrollX + screenWidth;
		show(leftShade, moreLeft);
		show(leftImage, moreLeft);
		show(rightShade, moreRight);
		show(rightImage, moreRight);
	}

	/**
	 * Any indicator may be null, and GONE rather than INVISIBLE frees its space.
	 */
	private static void show(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
