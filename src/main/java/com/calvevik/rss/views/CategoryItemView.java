/*
 * Menu row showing a category's title and asset icon, hidden when that category's PrefUtils flag
 * is off. The flag is the one SiteItemView's checkbox writes, so unchecking a category there hides
 * its row here on the next bind. The view fields are injected by AndroidAnnotations after
 * inflation, so bind must run only after that.
 */
package com.calvevik.rss.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevik.rss.R;
import com.calvevik.rss.models.Category;
import com.calvevik.rss.utils.PrefUtils;

import java.io.InputStream;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.category_item)
public class CategoryItemView extends RelativeLayout {

	@ViewById(R.id.rssIcon)
	ImageView rssIcon;
	@ViewById(R.id.tvSite)
	TextView tvSite;

	Context mContext;

	public CategoryItemView(Context context) {
		super(context);
		mContext = context;
	}

	public void bind(Category category) {
		// A null category leaves the view exactly as it was.
		if (category != null) {
			AssetManager assetManager = mContext.getAssets();
			tvSite.setText(category.title);
			if (PrefUtils.isMenuSelected(category.id)) {
				setVisibility(View.VISIBLE);
			} else {
				setVisibility(View.GONE);
			}
			try {
				if (!TextUtils.isEmpty(category.icon)) {
					// Icons are looked up in assets as "icon/<name>.ico"; a missing file throws,
					// is logged and clears the image.
					String str = "icon/" + category.icon + ".ico";
					InputStream ims = assetManager.open(str);
					BitmapFactory.Options o = new BitmapFactory.Options();
					// Default options decode the icon at full size; an unreadable image decodes to
					// null, which also clears the view.
					Bitmap icon = BitmapFactory.decodeStream(ims, null, o);
					ims.close();
					rssIcon.setImageBitmap(icon);

				} else {

					// Clearing here stops an icon from an earlier bind staying on a category that
					// has none.
					rssIcon.setImageBitmap(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				rssIcon.setImageBitmap(null);
			}
		}

	}

}
