/*
 * Checks that getFormattedURL percent-encodes a space as %20 and é as its UTF-8 bytes, and leaves
 * slashes, question marks and ampersands alone.
 */
package com.calvevik.rss.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetworkUtilsTest {

    @Test
    public void aFormattedUrlKeepsItsPartsAndQuotesTheRest() throws Exception {
        assertEquals("https://site.test/a%20b/c?q=1&r=%C3%A9", NetworkUtils.getFormattedURL("https://site.test/a b/c?q=1&r=é"));
        assertEquals("http://site.test/news/", NetworkUtils.getFormattedURL("http://site.test/news/"));
    }
}
