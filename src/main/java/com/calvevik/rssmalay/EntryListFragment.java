package com.calvevik.rssmalay;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvevik.activity.IEntryList;
import com.calvevik.rss.adapter.NewsListAdapter;
import com.calvevik.rss.models.Category;
import com.calvevik.rss.services.NewsListObtainFromXml;
import com.calvevik.rss.services.RssAtomParser;
import com.calvevik.rss.views.ColumnHorizontalScrollView;
import com.ikimuhendis.ldrawer.ActionBarDrawerToggle;
import com.ikimuhendis.ldrawer.DrawerArrowDrawable;
import com.solroria.abase.core.Abase;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lstudio.entity.RSSItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * This page will show list of news headlines from the feeds of the children of the @Category object,
 * one tab per child feed.
 */

@EFragment(R.layout.activity_entry_list)
@OptionsMenu(R.menu.entry_list)
public class EntryListFragment extends BaseFragment implements IEntryList {

    @FragmentArg("category")
    Category category;

    // declaration arrow and toggle
    ActionBarDrawerToggle drawerToggle;
    DrawerArrowDrawable drawerArrow;

    private NewsListAdapter listAdapter;

    @ViewById(R.id.lvEntries)
    ListView lvEntries;
    @ViewById(R.id.lvMenu)
    ListView lvMenu;

    @ViewById(R.id.progressBar)
    ProgressBar progressBar;

    @ViewById(R.id.drawerlayout)
    DrawerLayout drawerLayout;

    @ViewById(R.id.btnBack)
    ImageButton btnBack;
    @ViewById(R.id.btnRefresh)
    ImageButton btnRefresh;

    @ViewById(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.tvRSSTitle)
    TextView tvRSSTitle;

    // News lists shared with the parser callbacks. Each load parses on its own thread into that
    // thread's list, and its message hands the list over with the tab it was loaded for.
    public static List<RSSItem> rssDisplayList;
    public static final ThreadLocal<List<RSSItem>> tempNewsList = new ThreadLocal<>();
    static final ThreadLocal<Integer> loadIndex = new ThreadLocal<>();

    // Handlers
    public Handler mMsgHandler;
    public Handler mCacheMsgHandler;


    @Override
    public void onResume() {
        super.onResume();
        getActivity().getActionBar().show();
    }

    @AfterViews
    public void initViews() {

        setHasOptionsMenu(true);

        Abase.setContext(getActivity());

        // set title and enable back button
        ActionBar ab = getActivity().getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle(category.title);

        // init arrow and toggle
        drawerArrow = new DrawerArrowDrawable(getActivity()) {
            @Override
            public boolean isLayoutRtl() {
                return false;
            }
        };
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, drawerArrow, R.string.open, R.string.close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // set drawer
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // init swipe refresh
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Forced update
                loadNews(curPage, true);
            }
        });

        tvRSSTitle.setText(category.title);

        // call menu initialization
        initTabColumnMenu();
        initListViewMenu();

        // initialize rss list
        rssDisplayList = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);

        // list initialize and flags initialize
        for (int i = 0; i < category.children.size(); i++) {
            newsListArr.add(new ArrayList<RSSItem>());
        }
        for (int i = 0; i < category.children.size(); i++)
            flags.add(true);

        // handler for online (MAIN Thread)
        mMsgHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 0) {
                    progressBar.setIndeterminate(false);
                    progressBar.setVisibility(View.GONE);

                    try {

                        // The items go to the tab they were loaded for, which is shown only if
                        // it is still the current one.
                        List<RSSItem> rssItemList = newsListArr.get(msg.arg1);
                        for (RSSItem rssItem : (List<RSSItem>) msg.obj) {
                            boolean exists = false;
                            // Duplicates are detected by link only, so an item whose title or date
                            // changed but kept its link is not replaced.
                            for (RSSItem existingItem : rssItemList) {
                                if (existingItem.link.equals(rssItem.link)) {
                                    exists = true;
                                }
                            }
                            if (!exists)
                                rssItemList.add(0, rssItem);

                        }

                        Collections.sort(rssItemList);
                        newsListArr.set(msg.arg1, rssItemList);

                        if (msg.arg1 == curPage)
                            loadDataByNewsIndex(curPage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 1) {
                    progressBar.setIndeterminate(false);
                    progressBar.setVisibility(View.GONE);
                }

            }
        };

        // Delay a short time to load and display the news
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // First page data is loading
                loadNews(0);
            }
        }, 500);
    }

    @Click(R.id.btnBack)
    void btnBackClicked() {
        getActivity().finish();
    }

    @ItemClick(R.id.lvEntries)
    void lvEntryItemClick(int index) {

        RSSItem rssItem = (RSSItem) lvEntries.getAdapter().getItem(index);


        try {
            // Open the article in a view fragment

            ViewFragment_ viewFragment = new ViewFragment_();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("title", rssItem.title);
            bundle.putString("url", rssItem.link);
            bundle.putString("description", rssItem.description);
            bundle.putString("author", rssItem.author);
            bundle.putString("pubdate", rssItem.getPubDate());
            bundle.putSerializable("category", category);
            viewFragment.setArguments(bundle);
            transaction.replace(R.id.fragment_container, viewFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.btnRefresh)
    void btnRefreshClick() {
        loadNews(curPage, true);
    }

    private void loadNews(int index) {
        loadNews(index, false);
    }

    // This portion will load the news from the URL provide in Category object
    private void loadNews(int index, boolean forceUpdate) {

        // curPage is set before the flag check, so the handlers and refresh act on this tab even
        // when nothing is reloaded.
        curPage = index;

        // A tab is fetched only on its first visit or on a forced refresh; otherwise the stored
        // list is shown again.
        if (flags.get(index) || forceUpdate) {
            String encoding = category.encoding;
            final String url = category.children.get(index).rss_url;
            // With an empty rss_url the flag stays true and nothing is displayed, so the tab keeps
            // trying on each visit.
            if (!TextUtils.isEmpty(url)) {
                // Load cached data (Asynchronously)
                loadNewsFromCache(new NewsListObtainFromXml(this), url, new RssAtomParser(this), index);

                // Load news from remote and override cached data
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                // Any remote load still running for another tab is cancelled; one that still ends
                // hands its items to its own tab.
                BackgroundExecutor.cancelAll("load_news_remote", true);
                swipeRefreshLayout.setRefreshing(true);
                loadNewsFromRemote(new NewsListObtainFromXml(this), url, new RssAtomParser(this), index, encoding);
                // The flag is cleared as soon as the request starts, not when it succeeds, so a
                // failed fetch is not retried until a forced refresh.
                flags.set(index, false);

            }

        } else {
            // Show the list already loaded for this tab
            loadDataByNewsIndex(index);
        }


    }

    private void loadNewsFromCache(final NewsListObtainFromXml newsListObtainFromXml, final String URL, final RssAtomParser rssHandler, final int index) {

        // Replaced on every load; each message names the tab its items were read for.
        mCacheMsgHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                try {
                    List<RSSItem> rssItemList = newsListArr.get(msg.arg1);
                    // Cached items fill only a tab that has none yet, so items a fetch brought in
                    // first are kept.
                    if (rssItemList.isEmpty())
                        rssItemList.addAll((List<RSSItem>) msg.obj);
                    newsListArr.set(msg.arg1, rssItemList);

                    if (msg.arg1 == curPage)
                        loadDataByNewsIndex(curPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };

        //load cache data using a new thread
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
            }

            @Override
            protected Void doInBackground(Void... params) {
                tempNewsList.set(new ArrayList<RSSItem>());
                loadIndex.set(index);
                newsListObtainFromXml.newsListObtainCache(URL, rssHandler);
                return null;
            }
        }.execute();

    }

    @Background(id = "load_news_remote")
    public void loadNewsFromRemote(NewsListObtainFromXml newsListObtainFromXml, String URL, RssAtomParser rsshandler, int index, String encoding) {

        tempNewsList.set(new ArrayList<RSSItem>());
        loadIndex.set(index);
        // Feeds without a declared encoding are read as UTF-8.
        newsListObtainFromXml.newsListObtain(URL, rsshandler, encoding == null ? "UTF-8" : encoding);
        // Runs after newsListObtain returns, on success or failure, so the spinner and refresh
        // indicator always stop.
        disableSwipeRefresh();
    }

    @UiThread
    public void disableSwipeRefresh() {
        progressBar.setVisibility(View.GONE);
        progressBar.setIndeterminate(false);
        swipeRefreshLayout.setRefreshing(false);
    }

    // This method is responsible for loading data to ListAdapter
    // Shows the news list stored for the given tab

    private void loadDataByNewsIndex(int index) {
        // Builds a fresh adapter on every call, which also resets the list's scroll position.
        List<RSSItem> listRssItems = newsListArr.get(index);
        listAdapter = new NewsListAdapter(getActivity(), listRssItems);
        if (listAdapter != null)
            lvEntries.setAdapter(listAdapter);
    }


    // To display the listview menu
    void initListViewMenu() {
        if (category.children != null && category.children.size() > 0) {
            String[] menuTitles = listToArray(category.children);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.menu_item, android.R.id.text1, menuTitles);
            lvMenu.setAdapter(adapter);
        }
    }


    // Converting List to Array

    String[] listToArray(List<Category> categories) {
        List<String> menuTitles = new ArrayList<>();
        for (Category category : categories)
            menuTitles.add(category.title);
        return menuTitles.toArray(new String[menuTitles.size()]);
    }

    @ItemClick(R.id.lvMenu)
    void lvMenuClickListener(int position) {

        loadNews(position);
        // Assumes the drawer entry at position has a matching tab view; both are built from
        // category.children in the same order.
        changeButtonState(mRadioGroup_content.getChildAt(position));
        drawerLayout.closeDrawer(lvMenu);

    }

    @ViewById(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    @ViewById(R.id.mRadioGroup_content)
    LinearLayout mRadioGroup_content;
    int MENU_START_ID = 9000;
    private int mItemWidth = 0;
    @ViewById(R.id.shade_left)
    ImageView shade_left;
    @ViewById(R.id.shade_right)
    ImageView shade_right;
    private int offSet = 0;
    private int curPage = 0;

    // per-tab flag: true until the tab's news has been requested
    List<Boolean> flags = new ArrayList<>();

    // add different news list for seperate tab
    ArrayList<List<RSSItem>> newsListArr = new ArrayList<>();

    // Tab array list
    ArrayList<TextView> tvArr = new ArrayList<>();

    // To initialize menu items
    private void initTabColumnMenu() {
        if (category.children != null && category.children.size() > 0) {

            mColumnHorizontalScrollView.setVisibility(View.VISIBLE);


            int i = 0;
            for (Category childCategory : category.children) {
                // Tab ids are MENU_START_ID plus the child index, and the click handler subtracts
                // it back to get the index; e.g. id 9002 is tab 2.
                int id = MENU_START_ID + i;
                TextView tv = new TextView(getActivity());
                tv.setText(childCategory.title);
                tv.setId(id);
                i++;
                tv.setTextAppearance(getActivity(), R.style.item_menu);

                tv.setBackgroundResource(R.drawable.radio_buttong_bg);
                tv.setPadding(24, 5, 24, 5);
                mRadioGroup_content.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        changeButtonState(v);

                        int index = v.getId() - MENU_START_ID;
                        loadNews(index);

                    }
                });

                tvArr.add(tv);
            }

            // default Button selected
            mRadioGroup_content.getChildAt(0).setSelected(true);

            int mScreenWidth = BitmapCommonUtils.getScreenSize(getActivity()).getWidth(); // screen width
            // Stored for a five-tabs-per-screen width but not used elsewhere in this class.
            mItemWidth = mScreenWidth / 5;

            // initializing values to column scrollview
            mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, shade_left, shade_right, null, null);
        } else {
            mColumnHorizontalScrollView.setVisibility(View.GONE);
        }
    }

    // Changing the button state to load listview

    void changeButtonState(View v) {
        int len = mRadioGroup_content.getChildCount();
        for (int i = 0; i < len; i++) {
            View nextChild = mRadioGroup_content.getChildAt(i);
            nextChild.setSelected(false);
        }

        TextView tv = (TextView) v;

        int[] location = new int[2];
        tv.getLocationOnScreen(location);
        int xposition = location[0];
        // get window size
        int mScreenWidth = BitmapCommonUtils.getScreenSize(getActivity()).getWidth();
        // Scrolls so the tapped tab ends up centred: with a 1080px screen, a 200px tab at x=900
        // moves by 900-(1080-200)/2 = 460px.
        mColumnHorizontalScrollView.smoothScrollBy(xposition - (mScreenWidth - tv.getWidth()) / 2, 0);

        tv.setSelected(true);
    }

    // adding item to the temporary news list

    @Override
    public void addItem(RSSItem item) {
        // Called by the parsers on the loading thread, into that load's own list.
        tempNewsList.get().add(item);
    }


    // sending message to handler in cache
    @Override
    public void sendCacheEmptyMessage() {
        // An empty cache sends nothing, leaving the tab's previous list in place.
        if (tempNewsList.get().size() > 0) {
            mCacheMsgHandler.obtainMessage(0, loadIndex.get(), 0, tempNewsList.get()).sendToTarget();
        }
    }

    // sending message when item added to message handler

    @Override
    public void sendMsgEmptyMessage() {
        // Message 0 asks the handler to merge the new items, message 1 only hides the spinner.
        if (tempNewsList.get().size() > 0) {
            mMsgHandler.obtainMessage(0, loadIndex.get(), 0, tempNewsList.get()).sendToTarget();
        } else {
            mMsgHandler.sendEmptyMessage(1);
        }
    }

    // Handling the drawer toggle and the refresh menu item

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        if (item.getItemId() == android.R.id.home) {

            // open or close the drawer
            if (drawerLayout.isDrawerOpen(lvMenu)) {
                drawerLayout.closeDrawer(lvMenu);
            } else {
                drawerLayout.openDrawer(lvMenu);
            }
        }

        if (item.getItemId() == R.id.action_refresh) {
            loadNews(curPage, true);
        }
        // The home and refresh cases still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    // keep the drawer toggle in sync with configuration changes
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }


}
