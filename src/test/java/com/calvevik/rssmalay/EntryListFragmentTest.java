/*
 * Drives the site screen end to end under Robolectric. setUp starts the app, then points the first
 * site's first two feeds at local pages whose bodies and hit counts the test controls. Each test
 * opens that site and waits on the entry list's titles, so feed fetches, cache reads, tab and
 * drawer switches, refresh and sorting are all checked through what the list shows.
 */
package com.calvevik.rssmalay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevik.rss.models.Category;
import com.lstudio.entity.RSSItem;
import com.solroria.abase.core.ACache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class EntryListFragmentTest {

    /**
     * OLDER and NEWER differ by a day, so newest-first sorting puts NEWER ahead whatever their
     * order in the feed.
     */
    static final String OLDER = "<item><title>Older</title><link>http://news.test/older</link>"
            + "<description>&lt;p&gt;Older &lt;b&gt;text&lt;/b&gt;&lt;/p&gt;</description><pubDate>Mon, 01 Dec 2025 10:00:00 GMT</pubDate></item>";
    static final String NEWER = "<item><title>Newer</title><link>http://news.test/newer</link>"
            + "<pubDate>Tue, 02 Dec 2025 10:00:00 +0000</pubDate></item>";
    static final String NEWEST = "<item><title>Newest</title><link>http://news.test/newest</link>"
            + "<pubDate>Wed, 03 Dec 2025 10:00:00 +0000</pubDate></item>";
    /**
     * An Atom feed whose only entry carries its link in an href attribute.
     */
    static final String ATOM = "<feed xmlns=\"http://www.w3.org/2005/Atom\"><entry><title>Atom entry</title>"
            + "<link href=\"http://news.test/atom\"/><updated>2025-12-02T09:00:00Z</updated></entry></feed>";

    TestSupport server;
    Activity main;

    static String rss(String... items) {
        return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Feed</title>" + String.join("", items) + "</channel></rss>";
    }

    @Before
    public void setUp() throws Exception {
        // AsyncTask runs in place, so the cache is read before the fetch starts
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = new TestSupport();
        server.pages.put("/rss", rss(OLDER, NEWER));
        server.pages.put("/atom", ATOM);
        main = TestSupport.launch().get();
        // The first category on the main list is the site the tests open; its children are edited
        // in place before any click, so the site screen reads these URLs.
        Category site = (Category) ((ListView) main.findViewById(R.id.lvRss)).getAdapter().getItem(0);
        site.children.get(0).rss_url = server.url("/rss");
        site.children.get(1).rss_url = server.url("/atom");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    Activity openSite() {
        TestSupport.clickItem(main.findViewById(R.id.lvRss), 0);
        return TestSupport.next(main, ListActivity_.class);
    }

    static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.lvEntries)).getAdapter();
        // Before a feed loads the list has no adapter, which gives an empty list rather than an
        // error.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(((RSSItem) adapter.getItem(i)).title);
        }
        return titles;
    }

    static void waitForTitles(Activity screen, String... expected) throws InterruptedException {
        // Uses exact list equality, so both order and count matter.
        TestSupport.waitFor(() -> titles(screen).equals(List.of(expected)));
    }

    @Test
    public void showsTheFirstFeedNewestFirst() throws Exception {
        Activity screen = openSite();
        // Header and feed counts come from the first site: three children give three tabs and
        // three drawer entries.
        assertEquals("BBC News", ((TextView) screen.findViewById(R.id.tvRSSTitle)).getText().toString());
        assertEquals(3, ((LinearLayout) screen.findViewById(R.id.mRadioGroup_content)).getChildCount());
        assertEquals(3, ((ListView) screen.findViewById(R.id.lvMenu)).getAdapter().getCount());

        waitForTitles(screen, "Newer", "Older");
        ListView entries = screen.findViewById(R.id.lvEntries);
        View row = entries.getAdapter().getView(1, null, entries);
        // The description's HTML shows as plain text with its tags removed.
        assertEquals("Older text", ((TextView) row.findViewById(R.id.top_news_item_description)).getText().toString());
        // The time shows the raw pubDate string, not a reformatted date.
        assertEquals("Mon, 01 Dec 2025 10:00:00 GMT", ((TextView) row.findViewById(R.id.top_news_item_time)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());

        screen.findViewById(R.id.btnBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTabOrADrawerEntrySwitchesFeed() throws Exception {
        Activity screen = openSite();
        waitForTitles(screen, "Newer", "Older");
        LinearLayout tabs = screen.findViewById(R.id.mRadioGroup_content);
        // Tab 1 points at the Atom page.
        tabs.getChildAt(1).performClick();
        waitForTitles(screen, "Atom entry");
        assertTrue(tabs.getChildAt(1).isSelected());

        TestSupport.clickItem(screen.findViewById(R.id.lvMenu), 0);
        ShadowLooper.idleMainLooper();
        // The titles are there right after the looper idles, and /rss was still fetched only once,
        // so coming back to tab 0 fetches nothing.
        assertEquals(List.of("Newer", "Older"), titles(screen));
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(1, (int) server.hits.get("/rss"));

        // the action bar's home button opens and closes the drawer; nothing draws here, so the
        // test runs the drawer's animation
        DrawerLayout drawer = screen.findViewById(R.id.drawerlayout);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        TestSupport.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });
        // A second press of the same button closes the drawer again.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        TestSupport.waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(Gravity.START);
        });
    }

    @Test
    public void refreshMergesNewItemsByLink() throws Exception {
        Activity screen = openSite();
        waitForTitles(screen, "Newer", "Older");
        // The refreshed feed repeats OLDER and NEWER, so the merged list grows by one, not by
        // three.
        server.pages.put("/rss", rss(NEWEST, OLDER, NEWER));
        // Held, so the refresh click and the looper idle happen while the request is outstanding.
        server.hold();
        screen.findViewById(R.id.btnRefresh).performClick();
        ShadowLooper.idleMainLooper();
        server.release();
        waitForTitles(screen, "Newest", "Newer", "Older");

        // the options menu that the fragment inflates
        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(R.id.action_refresh));
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        TestSupport.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // One load on opening, one from the button and one from the menu item.
        assertEquals(3, (int) server.hits.get("/rss"));
    }

    @Test
    public void aLaterVisitShowsTheCacheFirst() throws Exception {
        waitForTitles(openSite(), "Newer", "Older");
        // The second visit's fetch returns only NEWEST.
        server.pages.put("/rss", rss(NEWEST));
        server.hold();
        Activity second = openSite();
        // the cached copy, in the feed's own order
        waitForTitles(second, "Older", "Newer");
        server.release();
        // The fetched item joins the cached two, and the list is then sorted newest first.
        waitForTitles(second, "Newest", "Newer", "Older");
    }

    @Test
    public void loadsThatEndLateKeepToTheirOwnTab() throws Exception {
        // cache reads wait until the test runs them
        List<Runnable> cacheReads = new ArrayList<>();
        // Cache reads queue instead of running, while the feed fetch still goes ahead, so the
        // fetched items arrive first.
        ShadowPausedAsyncTask.overrideExecutor(cacheReads::add);
        Activity screen = openSite();
        waitForTitles(screen, "Newer", "Older");
        // a cache read that ends after the fetch leaves the fetched items as they are
        cacheReads.get(0).run();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Newer", "Older"), titles(screen));

        // tab 0's refresh has ended and its cache read is pending when tab 1 is chosen
        EntryListFragment list = (EntryListFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_container);
        screen.findViewById(R.id.btnRefresh).performClick();
        // Polls up to 1000 times at 10 ms, about ten seconds, until the refresh's result message
        // with what 0 is queued on the fragment's handler.
        for (int i = 0; i < 1000 && !list.mMsgHandler.hasMessages(0); i++) {
            Thread.sleep(10);
        }
        LinearLayout tabs = screen.findViewById(R.id.mRadioGroup_content);
        tabs.getChildAt(1).performClick();
        cacheReads.get(1).run();
        waitForTitles(screen, "Atom entry");
        tabs.getChildAt(0).performClick();
        // Each tab ends with only its own feed's items, and tab 0's items show without waiting.
        assertEquals(List.of("Newer", "Older"), titles(screen));
    }

    @Test
    public void anExpiredCacheEntryIsNotUsed() throws Exception {
        // A saveTime of 0 sets the expiry to the current moment, and getAsString needs the current
        // time to be strictly earlier, so this entry under the feed's URL is already expired and
        // is deleted on read.
        ACache.create().put(server.url("/rss"), rss(NEWEST), 0);
        server.hold();
        Activity screen = openSite();
        TestSupport.waitFor(() -> server.hits.containsKey("/rss"));
        ShadowLooper.idleMainLooper();
        // With the fetch held and the cache expired, nothing is shown, and NEWEST never appears.
        assertNull(((ListView) screen.findViewById(R.id.lvEntries)).getAdapter());
        server.release();
        waitForTitles(screen, "Newer", "Older");
    }

    @Test
    public void aFeedWithNoItemsLeavesTheListEmpty() throws Exception {
        server.pages.put("/rss", rss());
        Activity screen = openSite();
        // Waits for both the request and the hidden progress bar, so the empty result is final
        // rather than merely early.
        TestSupport.waitFor(() -> server.hits.containsKey("/rss") && screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(List.of(), titles(screen));
    }
}
