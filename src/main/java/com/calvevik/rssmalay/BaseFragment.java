/*
 * Fragment base class with a plain-text share action and an exit path that shows an interstitial
 * ad, if one is loaded, before closing the host activity.
 */
package com.calvevik.rssmalay;

import android.app.Fragment;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class BaseFragment extends Fragment {

	final static String ADVIEW_KEY = "";
	final static String MY_AD_INIT_ID = "";

	public InterstitialAd interstitialAd;
	@ViewById(R.id.adLayout)
	public RelativeLayout adLayout;
	AdView adView;

	protected void initInterstitialAd() {
	}

	public void shareNews(String topNewsTitle, String topNewsDescription, String itemUrl) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, topNewsTitle);
		// The shared body is the description, a newline and the link; the title goes in the
		// subject extra.
		String shareMessage = topNewsDescription + "\n" + itemUrl;
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
		startActivity(Intent.createChooser(shareIntent, ""));
	}

	public void displayInitAd() {
		if (interstitialAd != null) {
			// The ad shows only when interstitialAd has been assigned and has finished loading;
			// otherwise nothing is displayed.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}
		// finish runs in every case, so this always closes the host activity, and getActivity must
		// be non-null, meaning the fragment must be attached.
		getActivity().finish();
	}

}
