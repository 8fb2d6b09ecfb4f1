/*
 * Shows the site list from an injected adapter with the action bar hidden, and closes itself when
 * the back button is pressed.
 */
package com.calvevik.rssmalay;

import android.widget.ImageButton;
import android.widget.ListView;

import com.calvevik.rss.adapter.SiteAdapter;
import com.solroria.abase.core.activity.AActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_site)
public class SiteActivity extends AActivity {


    @Bean
    SiteAdapter siteAdapter;

    @ViewById(R.id.lvCategory)
    ListView lvCategory;


    @ViewById(R.id.btnBack)
    ImageButton btnBack;

    List<String> menus;


    @Click(R.id.btnBack)
    void btnBackClicked() {
        finish();
    }

    /**
     * Runs once the views are bound, so the list view exists when the adapter is attached.
     */
    @AfterViews
    public void initViews() {
        getActionBar().hide();
        lvCategory.setAdapter(siteAdapter);
    }

}
