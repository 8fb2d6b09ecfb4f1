/*
 * Settings row whose checkbox turns a category's menu flag on or off, reading and writing the same
 * PrefUtils key that CategoryItemView checks for visibility.
 */
package com.calvevik.rss.views;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevik.rss.R;
import com.calvevik.rss.models.Category;
import com.calvevik.rss.utils.PrefUtils;

import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.menu_cat_item)
public class SiteItemView extends RelativeLayout {

	@ViewById(R.id.cbSelect)
	CheckBox cbSelect;
	@ViewById(R.id.tvMenuTitle)
	TextView tvMenuTitle;

	public SiteItemView(Context context) {
		super(context);
	}

	public void bind(Category category) {
		if (category != null) {
			tvMenuTitle.setText(category.title);
			// The id is kept offset by 1000 in the tag and recovered in the change handler: id 5
			// is tagged 1005 and saved as "menu_5".
			cbSelect.setTag(1000 + category.id);
			// The tag is set first because setChecked can fire the change handler, which reads it;
			// that call writes the same value back.
			cbSelect.setChecked(PrefUtils.isMenuSelected(category.id));

		} else {
			tvMenuTitle.setText("");
		}
	}

	@CheckedChange(R.id.cbSelect)
	void onCbSelectChanged(CompoundButton button, boolean checked) {
		// The tag must be set by bind first; an unset tag fails the Integer unboxing.
		int catId = (Integer) button.getTag();
		PrefUtils.setMenuSelected(catId - 1000, checked);
	}
}
