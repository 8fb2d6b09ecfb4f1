/*
 * Builds one RSSItem per item or entry element from SAX callbacks. startElement opens an item and
 * reads links and images carried in attributes, characters gathers text, and endElement stores the
 * trimmed text in the matching field and passes the finished item on. Only the current item and
 * the text buffer carry state between callbacks, and anything outside an item, such as a channel
 * title, is dropped.
 */
package com.calvevik.rss.services;

import com.calvevik.activity.IEntryList;
import com.calvevik.rss.utils.Regex;
import com.lstudio.entity.RSSItem;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads RSS 2.0 items and Atom entries and hands each one to the list as an RSSItem.
 * The parser factory is not namespace-aware, so elements are matched on their qualified names.
 */
public class RssAtomParser extends DefaultHandler {

	private IEntryList iEntryList;
	private RSSItem item;
	private StringBuilder text = new StringBuilder();

	public RssAtomParser(IEntryList iEntryList) {
		this.iEntryList = iEntryList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Cleared at each start so a parent's text before its child is not mixed into the child's
		// value.
		text.setLength(0);
		if (qName.equals("item") || qName.equals("entry")) {
			item = new RSSItem();
		} else if (item == null) {
			return;
		} else if (qName.equals("link") && attributes.getValue("href") != null) {
			// Atom: the alternate link (rel left out means alternate) is the article
			String rel = attributes.getValue("rel");
			// A link with no rel or with rel alternate overwrites any earlier one, while other
			// rels only fill an empty slot, so self followed by alternate ends on alternate.
			if (item.link == null || rel == null || "alternate".equals(rel)) {
				item.link = attributes.getValue("href");
			}
		} else if (qName.equals("enclosure") || qName.equals("media:content") || qName.equals("media:thumbnail")) {
			String type = attributes.getValue("type");
			// The first untyped or image-typed URL wins, and an audio enclosure is skipped.
			if (item.mainImageURL == null && (type == null || type.startsWith("image"))) {
				item.mainImageURL = attributes.getValue("url");
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		text.setLength(0);
		if (item == null) {
			return;
		}
		if (qName.equals("item") || qName.equals("entry")) {
			// Fallback: the first img src in the description, quoted with either single or double
			// quotes.
			if (item.mainImageURL == null && item.description != null) {
				item.mainImageURL = Regex.getMatch(item.description, "<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']");
			}
			iEntryList.addItem(item);
			item = null;
		} else if (value.length() == 0) {
			return;
		} else if (qName.equals("title")) {
			item.title = value;
		} else if (qName.equals("link") && item.link == null) {
			item.link = value;
		} else if (qName.equals("description") || qName.equals("summary") || qName.equals("content")) {
			if (item.description == null) {
				item.description = value;
			}
		} else if (qName.equals("pubDate") || qName.equals("published") || qName.equals("updated") || qName.equals("dc:date")) {
			if (item.getPubDate().length() == 0) {
				item.setPubDate(value);
			}
		} else if (qName.equals("author") || qName.equals("dc:creator") || qName.equals("name")) {
			item.author = value;
		}
	}
}
