/*
 * Feeds RSS and Atom samples through RssAtomParser by the cache path the app uses, with the test
 * itself as the IEntryList, and checks the fields each RSSItem ends with.
 */
package com.calvevik.rss.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvevik.activity.IEntryList;
import com.lstudio.entity.RSSItem;
import com.solroria.abase.core.ACache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssAtomParserTest implements IEntryList {

    /**
     * Filled in document order by addItem.
     */
    final List<RSSItem> items = new ArrayList<>();

    @Override
    public void addItem(RSSItem rssItem) {
        items.add(rssItem);
    }

    @Override
    public void sendMsgEmptyMessage() {
    }

    @Override
    public void sendCacheEmptyMessage() {
    }

    /** Parses a feed the way the app reads a cached one. */
    void parse(String xml) {
        // Stored for 60 seconds under the key feed, then read back and parsed; the assertions run
        // straight after, with no waiting.
        ACache.create().put("feed", xml, 60);
        new NewsListObtainFromXml(this).newsListObtainCache("feed", new RssAtomParser(this));
    }

    @Test
    public void readsRssItems() {
        parse("<rss xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel>"
                + "<title>Channel</title><link>http://a/</link>"
                + "<item><title>One</title><link>http://a/1</link><description>&lt;p&gt;x &lt;img src=\"http://a/inline.jpg\"&gt;&lt;/p&gt;</description>"
                + "<pubDate>Tue, 02 Dec 2025 10:00:00 +0000</pubDate><dc:creator>Ann</dc:creator><enclosure url=\"http://a/1.jpg\" type=\"image/jpeg\"/></item>"
                + "<item><title>Two</title><link>http://a/2</link><enclosure url=\"http://a/2.mp3\" type=\"audio/mpeg\"/><media:content url=\"http://a/2.jpg\"/></item>"
                + "<item><title>Three</title><link>http://a/3</link><description>&lt;img src='http://a/3.png'&gt;</description></item>"
                + "<item><title>Four</title><link>http://a/4</link></item>"
                + "</channel></rss>");
        assertEquals(4, items.size());
        RSSItem one = items.get(0);
        assertEquals("One", one.title);
        assertEquals("http://a/1", one.link);
        assertEquals("<p>x <img src=\"http://a/inline.jpg\"></p>", one.description);
        assertEquals("Tue, 02 Dec 2025 10:00:00 +0000", one.getPubDate());
        assertEquals("Ann", one.author);
        // The enclosure sets the image before the item closes, so the inline img in its
        // description is never used.
        assertEquals("http://a/1.jpg", one.mainImageURL);
        // Item Two skips the audio enclosure and takes the untyped media:content.
        assertEquals("http://a/2.jpg", items.get(1).mainImageURL);
        // With no enclosure, the single-quoted img in the description is used.
        assertEquals("http://a/3.png", items.get(2).mainImageURL);
        // Neither an image element nor an img tag, so the image stays null.
        assertNull(items.get(3).mainImageURL);
    }

    @Test
    public void readsAtomEntries() {
        // The feed-level author sits outside any entry and is ignored.
        parse("<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Feed</title><author><name>Site</name></author>"
                + "<entry><title>Entry</title><link rel=\"self\" href=\"http://a/self\"/><link rel=\"alternate\" href=\"http://a/e\"/>"
                + "<summary>Summary</summary><content>Content</content><published>2025-12-01T08:00:00Z</published>"
                + "<updated>2025-12-03T08:00:00Z</updated><author><name>Bob</name></author></entry></feed>");
        assertEquals(1, items.size());
        RSSItem entry = items.get(0);
        assertEquals("Entry", entry.title);
        // The self link fills the empty slot first, and the alternate then replaces it.
        assertEquals("http://a/e", entry.link);
        // Summary comes before content, and the first one found stays.
        assertEquals("Summary", entry.description);
        // Published precedes updated, so its date is the one kept.
        assertEquals("2025-12-01T08:00:00Z", entry.getPubDate());
        assertEquals("Bob", entry.author);
    }
}
