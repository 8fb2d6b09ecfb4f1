package com.calvevik.rss.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class HtmlUtils {

	/**
	 * The text of an HTML fragment, without its tags.
	 */
	public static String html2String(String html) {
		// Tags are dropped and entities decoded, so "&amp;" becomes "&".
		return Jsoup.parse(html).text();
	}

	/**
	 * Makes every image source absolute against the page the fragment came from.
	 */
	public static String replaceImageURLs(String html, String pageUrl) {
		return absolutize(html, pageUrl, "img[src]", "src");
	}

	/**
	 * Makes every link absolute against the site.
	 */
	public static String improveHtmlContent(String html, String baseUrl) {
		return absolutize(html, baseUrl, "a[href]", "href");
	}

	private static String absolutize(String html, String baseUrl, String query, String attribute) {
		// Relative URLs resolve against baseUrl.
		Document document = Jsoup.parseBodyFragment(html, baseUrl);
		// keep the article's own layout
		document.outputSettings().prettyPrint(false);
		for (Element element : document.select(query)) {
			// An attribute that cannot be resolved is replaced by jsoup's empty result.
			element.attr(attribute, element.absUrl(attribute));
		}
		// Only the body's inner HTML is returned, so no html or head wrapper is added.
		return document.body().html();
	}
}
