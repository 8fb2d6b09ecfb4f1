package com.calvevik.rssmalay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.calvevik.rss.models.Category;
import com.calvevik.rss.services.NewsContentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ViewFragmentTest {

    static final String PAGE = "<html><head><script>track();</script></head><body><nav>Site menu</nav>"
            + "<article><h1>Page headline</h1><p style=\"color:red\">Story text</p><img src=\"/img/a.jpg\" width=\"10\">"
            + "<aside>Advert</aside><a href=\"/more\">More</a></article></body></html>";

    TestSupport server;
    Activity main;

    @Before
    public void setUp() throws Exception {
        server = new TestSupport();
        server.pages.put("/rss", "<rss><channel><item><title>Story</title><link>" + server.url("/news/story")
                + "</link><description>Short</description><pubDate>Tue, 02 Dec 2025 10:00:00 +0000</pubDate></item></channel></rss>");
        server.pages.put("/news/story", PAGE);
        main = TestSupport.launch().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the only headline of a site whose first feed is the test server's. */
    Activity openArticle(int site) throws InterruptedException {
        ListView lvRss = main.findViewById(R.id.lvRss);
        ((Category) lvRss.getAdapter().getItem(site)).children.get(0).rss_url = server.url("/rss");
        TestSupport.clickItem(lvRss, site);
        Activity screen = TestSupport.next(main, ListActivity_.class);
        ListView entries = screen.findViewById(R.id.lvEntries);
        TestSupport.waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 1);
        TestSupport.clickItem(entries, 0);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    static String article(Activity screen) throws InterruptedException {
        ShadowWebView webView = shadowOf((WebView) screen.findViewById(R.id.wb_details));
        TestSupport.waitFor(() -> webView.getLastLoadDataWithBaseURL() != null);
        return webView.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aSelectorCutsTheArticleOutOfThePage() throws Exception {
        String data = article(openArticle(0));
        assertTrue(data.contains(">Story<br />"));
        assertTrue(data.contains("Story text"));
        assertTrue(data.contains("<img src=\"" + server.url("/img/a.jpg") + "\""));
        assertTrue(data.contains("<a href=\"" + server.url("/more") + "\">More</a>"));
        for (String dropped : new String[] {"Site menu", "track()", "Page headline", "Advert", "color:red", "width=\"10\""}) {
            assertFalse(dropped, data.contains(dropped));
        }
    }

    @Test
    public void aRegexCutsTheArticleOutOfThePage() throws Exception {
        String data = article(openArticle(1));
        assertTrue(data.contains("Story text"));
        assertFalse(data.contains("Site menu"));
    }

    @Test
    public void withoutAnExpressionThePageItselfIsLoaded() throws Exception {
        WebView webView = openArticle(2).findViewById(R.id.wb_details);
        TestSupport.waitFor(() -> server.url("/news/story").equals(shadowOf(webView).getLastLoadedUrl()));
    }

    @Test
    public void webShareAndBackButtons() throws Exception {
        Activity screen = openArticle(2);
        screen.findViewById(R.id.btnWeb).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(server.url("/news/story"), web.getDataString());

        screen.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Story", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Short\n" + server.url("/news/story"), share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.btn_back).performClick();
        ListView entries = screen.findViewById(R.id.lvEntries);
        TestSupport.waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 1);
    }

    @Test
    public void aPageTheExpressionMissesIsKeptWholeButFiltered() {
        Category category = new Category();
        category.regex_content = "@div.missing";
        String data = new NewsContentService(category).getNewsDetails(server.url("/news/story"), "T", "D");
        assertTrue(data.contains("Site menu"));
        assertTrue(data.contains("Advert"));
        assertFalse(data.contains("track()"));
        assertEquals("<p>x</p>", new NewsContentService(category).processResult(category.regex_content, "<p>x</p>"));
    }
}
