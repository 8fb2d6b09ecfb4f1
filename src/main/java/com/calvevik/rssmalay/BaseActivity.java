/*
 * Activity base class that, when asked, inserts a banner ad view into the layout's adLayout
 * container.
 */
package com.calvevik.rssmalay;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.kyview.AdViewStream;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class BaseActivity extends Activity {

	String ADMOB_KEY = "YOUR_ADMOB_AD_UNIT_ID";

	@ViewById(R.id.adLayout)
	public RelativeLayout adLayout;
	AdView adView;

	protected void initBannerAd() {
		// The current content view must contain R.id.adLayout, otherwise the lookup returns null
		// and addView fails.
		RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);
		AdViewStream adViewLayout = new AdViewStream(this, "YOUR_ADVIEW_SDK_KEY");
		adLayout.addView(adViewLayout);
		adLayout.invalidate();
	}

  
}
