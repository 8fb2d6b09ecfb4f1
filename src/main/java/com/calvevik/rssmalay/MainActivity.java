/*
 * Lists feed categories from an injected adapter, reloading its data on every resume, and opens
 * the list screen for a tapped category or the site screen from its button.
 */
package com.calvevik.rssmalay;

import android.widget.ImageButton;
import android.widget.ListView;

import com.calvevik.rss.adapter.RssAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById(R.id.lvRss)
    ListView lvRss;

    @Bean
    RssAdapter rssAdapter;

    @ViewById(R.id.btnSite)
    ImageButton btnSite;

    /**
     * The adapter data is reloaded and redrawn before the base resume runs, so returning here
     * shows current categories.
     */
    protected void onResume() {
        rssAdapter.refreshData();
        rssAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @AfterViews
    void initViews() {
        lvRss.setAdapter(rssAdapter);
        this.initBannerAd();
        getActionBar().hide();
    }

    @Click(R.id.btnSite)
    void btnSiteClicked() {
        SiteActivity_.intent(this).start();
    }

    @ItemClick(R.id.lvRss)
    void lvRssItemClick(int position) {

        // Rows at or past the category count are ignored, so only an existing category goes out
        // under the "category" extra.
        if (position < rssAdapter.categories.size()) {
            ListActivity_.intent(this).extra("category", rssAdapter.categories.get(position)).start();
        }
    }
}
