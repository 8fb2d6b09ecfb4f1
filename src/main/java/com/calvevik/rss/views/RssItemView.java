/*
 * Cell view with a category title and an image slot, measured as a square.
 */
package com.calvevik.rss.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevik.rss.R;
import com.calvevik.rss.models.Category;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.shelf_list_add_item)
public class RssItemView extends LinearLayout {

	@ViewById(R.id.ivRss)
	public ImageView ivRss;
	@ViewById(R.id.tvSite)
	TextView tvSite;

	public RssItemView(Context context) {
		super(context);
	}

	public void bind(Category category) {
		if (category != null) {
			// Each bind clears the image; ivRss is public so a caller can set it after binding.
			ivRss.setImageDrawable(null);
			tvSite.setText(category.title);
		} else {
			// A null category clears only the title and leaves the image as it was.
			tvSite.setText("");
		}
	}

	// measures children as a square whose side is the measured width
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec's size for EXACTLY or AT_MOST and the given 0 for
		// UNSPECIFIED.
		int width = getDefaultSize(0, widthMeasureSpec);

		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);

		int childWidthSize = getMeasuredWidth();
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

		// Passing the width spec for both axes re-measures the layout and its children as width by
		// width, so a 300px-wide cell becomes 300 by 300 whatever the height spec said.
		super.onMeasure(childWidthMeasureSpec, childWidthMeasureSpec);

	}
}
