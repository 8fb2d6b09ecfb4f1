/*
 * Checks text extraction and that each absolutizing method rewrites only its own attribute.
 */
package com.calvevik.rss.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlUtilsTest {

    /**
     * Mixes relative and absolute sources and links, so each test shows which attribute changes
     * and that absolute ones stay.
     */
    static final String HTML = "<img src=\"a.jpg\"><img src=\"http://cdn.test/b.jpg\"><a href=\"/p\">x</a><a href=\"https://o.test/q\">y</a>";

    @Test
    public void html2StringKeepsOnlyTheText() {
        assertEquals("Hello world & all", HtmlUtils.html2String("<p>Hello <b>world</b> &amp; all</p>"));
    }

    @Test
    public void imageSourcesBecomeAbsoluteAgainstThePage() {
        // a.jpg resolves against the page's folder, giving /news/a.jpg, while the links stay
        // relative.
        assertEquals("<img src=\"http://site.test/news/a.jpg\"><img src=\"http://cdn.test/b.jpg\"><a href=\"/p\">x</a><a href=\"https://o.test/q\">y</a>",
                HtmlUtils.replaceImageURLs(HTML, "http://site.test/news/story.html"));
    }

    @Test
    public void linksBecomeAbsoluteAgainstTheSite() {
        // /p resolves against the site root, while the image sources stay as they were.
        assertEquals("<img src=\"a.jpg\"><img src=\"http://cdn.test/b.jpg\"><a href=\"http://site.test/p\">x</a><a href=\"https://o.test/q\">y</a>",
                HtmlUtils.improveHtmlContent(HTML, "http://site.test"));
    }
}
