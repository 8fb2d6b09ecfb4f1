/*
 * Displays one news article in a web view from the arguments passed in: title, link, description,
 * author, date and category. When the category has a content pattern, the article is fetched and
 * extracted on a background thread and loaded as HTML; otherwise the link itself is loaded. Swipe
 * to refresh repeats the same load, and buttons go back, open the link in a browser or share the
 * article.
 */
package com.calvevik.rssmalay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.calvevik.rss.models.Category;
import com.calvevik.rss.services.NewsContentService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_view)
public class ViewFragment extends BaseFragment {

    @ViewById(R.id.wb_details)
    WebView webView;

    @ViewById(R.id.ss_htmlprogessbar)
    ProgressBar progressBar;

    @ViewById(R.id.btn_back)
    ImageButton btnBack;

    @ViewById(R.id.btnWeb)
    ImageButton btnWeb;

    @ViewById(R.id.btn_share)
    ImageButton btnShare;

    @ViewById(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    // Obtaining passed arguments
    @FragmentArg("title")
    String title;
    @FragmentArg("url")
    String url;
    @FragmentArg("description")
    String description;
    @FragmentArg("author")
    String author;
    @FragmentArg("pubdate")
    String pubdate;

    @FragmentArg("category")
    Category category;

    /**
     * Called after views are bound; the progress bar stays visible until a page finishes loading
     * or fails.
     */
    @AfterViews
    void initViews() {

        // hide the ActionBar
        getActivity().getActionBar().hide();
        progressBar.setVisibility(View.VISIBLE);
        initWebView();

        // Swipe refresh setting
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Refresh listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh repeats the first load with the same subtitle, author then a space then
                // date, and the spinner stops in whichever UI method the load ends in.
                swipeRefreshLayout.setRefreshing(true);
                // loading web data
                loadWebDataBackGround(url, title, author + " " + pubdate);
            }
        });
    }

    // back button listener
    @Click(R.id.btn_back)
    void btnBackClicked() {
        // Returning back button
        getFragmentManager().popBackStackImmediate();
    }

    // browser button listener
    @Click(R.id.btnWeb)
    void btnWebClicked() {
        // launch intent and web page
        Uri uri = Uri.parse(url);
        // Hands the article link to any app that handles a view intent for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    // share button listener
    @Click(R.id.btn_share)
    void btnShareClicked() {
        shareNews(title, description, url);
    }

    // custom web client functions
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress below 100 is shown on the bar; the final 100 is skipped, since
            // onPageFinished hides the bar instead.
            if (newProgress != 100)
                progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is turned on only for network URLs, so HTML loaded with a null base URL,
            // as in updateWebView, runs with it off.
            view.getSettings().setJavaScriptEnabled(URLUtil.isNetworkUrl(url));
            super.onPageFinished(view, url);
            // The page is shown and the spinner hidden only once loading finishes.
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Same check at page start, so script is set before the new page runs.
            view.getSettings().setJavaScriptEnabled(URLUtil.isNetworkUrl(url));
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On an error the bar is hidden, but the web view is not made visible here.
            progressBar.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

    }

    // web client initialization
    private void initWebView() {
        // With an empty link nothing is set up or loaded, and the progress bar stays shown.
        if (!TextUtils.isEmpty(url)) {

            WebSettings settings = webView.getSettings();
            // Script starts off; the client callbacks turn it on per page.
            settings.setJavaScriptEnabled(false);

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setAppCacheEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // The app cache goes in a private app directory named cache.
            settings.setAppCachePath(getActivity().getDir("cache", Context.MODE_PRIVATE).getPath());
            webView.setBackgroundResource(android.R.color.transparent);
            webView.setPadding(0, 0, 0, 0);
            webView.setWebChromeClient(new MyWebChromeClient());
            webView.setWebViewClient(new MyWebViewClient());
            // Set scrollbar style
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            loadWebDataBackGround(url, title, author + " " + pubdate);


        }

    }

    /**
     * 1. get web data (Background thread)
     * 2. update webview (UI thread)
     */

    @Background
    // Used to update web data and load in the background thread
    void loadWebDataBackGround(String _url, String _title, String _subtitle) {
        // extract the article using the category's content regex
        if (!TextUtils.isEmpty(category.regex_content)) {

            // Runs on the background thread because it fetches the page; the extracted HTML is
            // then handed to the UI thread.
            String data = new NewsContentService(category).getNewsDetails(_url, _title, _subtitle);
            updateWebView(data);
        }
        // load data directly
        else {
            // With no content pattern the link is loaded as is.
            updateWebViewDirect(_url);
        }
    }

    @UiThread
    void updateWebViewDirect(String url) {
        swipeRefreshLayout.setRefreshing(false);
        webView.loadUrl(url);
    }

    @UiThread
    void updateWebView(String data) {
        webView.getSettings().setJavaScriptEnabled(false);
        // With a null base URL, relative links in the extracted HTML are not resolved against the
        // article's site.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        swipeRefreshLayout.setRefreshing(false);
    }
}
