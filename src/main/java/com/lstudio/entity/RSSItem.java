package com.lstudio.entity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One headline of a feed; items sort newest first.
 */
public class RSSItem implements Comparable<RSSItem> {

	// RSS 2.0 dates (RFC 822) and Atom dates (RFC 3339)
	private static final String[] DATE_FORMATS = { "EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z", "d MMM yyyy HH:mm:ss Z",
			"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX" };

	public String title;
	public String link;
	public String description;
	public String author;
	public String mainImageURL;

	/**
	 * The date text exactly as the feed gave it; date is its parsed form.
	 */
	private String pubDate;
	private Date date;

	public String getPubDate() {
		return pubDate == null ? "" : pubDate;
	}

	public void setPubDate(String text) {
		pubDate = text;
		// Text that fits no format leaves date null, so the item sorts as undated.
		date = null;
		for (String format : DATE_FORMATS) {
			try {
				// Locale.US lets English day and month names parse whatever the device locale is.
				// The first format that fits ends the loop.
				date = new SimpleDateFormat(format, Locale.US).parse(text);
				return;
			} catch (ParseException e) {
				// try the next format
			}
		}
	}

	@Override
	public int compareTo(RSSItem other) {
		// undated items go last
		if (date == null || other.date == null) {
			// Undated items sort after dated ones, and two undated items are equal.
			return date == null ? (other.date == null ? 0 : 1) : -1;
		}
		// The order is reversed, so newer dates come first.
		return other.date.compareTo(date);
	}
}
