/*
 * Builds a self-contained HTML page for one article of a given category. It writes a styled header
 * holding the cleaned title and the escaped date, then downloads the article. It cuts the body out
 * with the category's selector or regex, strips unwanted attributes and elements, and passes the
 * result through HtmlUtils before closing the page. If the download or a processing step fails,
 * the page keeps the header and has an empty body. A category with an empty regex_content gets an
 * empty string.
 */
package com.calvevik.rss.services;

import android.text.TextUtils;
import android.util.Log;

import com.calvevik.rss.models.Category;
import com.calvevik.rss.utils.HtmlUtils;
import com.calvevik.rss.utils.NetworkUtils;
import com.calvevik.rss.utils.Regex;
import com.solroria.abase.kit.network.DownLoadKit;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Random;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;

public class NewsContentService {

	/**
	 * Pages whose base URL equals one of these entries are fetched as a raw string through
	 * DownLoadKit instead of Jsoup.
	 */
	private String[] SPECIAL_DOMAIN = { "http://www.posttoday.com" };
	private String[] HEADER_COLORS = { "#0D4F8B", "#5E2605", "#971B10", "#5B7222", "#8B668B", "#333333" };
	public ArrayList<String> specialDomainArr;

	private Category category;

	public NewsContentService(Category category) {
		this.category = category;
		specialDomainArr = new ArrayList<String>();
		for (String s : SPECIAL_DOMAIN) {
			specialDomainArr.add(s);
		}
	}

	/**
	 * Only adds a leading slash: "feed.xml" becomes "/feed.xml", while "/feed.xml" is returned
	 * unchanged.
	 */
	public String getFeedBaseURL(String url) {
		if (!url.startsWith("/")) {
			url = "/" + url;
		}
		return url;
	}

	public String getNewsDetails(String url, String news_title, String news_date) {
		return getNewsDetails(url, news_title, news_date, false);
	}

	public String getNewsDetails(String url, String news_title, String news_date, boolean isMobileSite) {
		String data = "";

		String html = "";
		// Picks one of the six header colors at random, so the same article can show a different
		// header each time.
		int color_index = new Random().nextInt(HEADER_COLORS.length);
		if (!category.regex_content.equals("")) {

			data = new StringBuffer().append("<html><head>")
					.append(TextUtils.isEmpty(category.encoding) ? "<meta http-equiv=\"Content-Type\" content=\"text/html\" charset=\"utf-8\" />"
							: "<meta http-equiv=\"Content-Type\" content=\"text/html\" charset=\"" + category.encoding
									+ "\" />")
					.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"  /><style type='text/css'>")
					.append("html{padding:0px;}")
					.append("body{color:#000;font-size:18px;padding:0px;margin:0px;line-height:150%;}")
					.append("img{display: block; height: auto; max-width: 100%;width:100%;}")
					.append("ul,ol,li{list-style:none;}").append("div{padding:8px;}").append("a:link{color:#666666;}")
					.append("</style></head>")
					.append("<body style='padding:0px;margin:0px;'><h2 style=\"font-size:22px;display:block;padding:20px;color:#FFFFFF;text-align:left;background:")
					.append(HEADER_COLORS[color_index]).append(";\">").append(news_title == null ? "" : Jsoup.clean(news_title, Whitelist.basic()))
					.append("<br /><br /><span style='font-size:10px;color:#FFFFFF;'>" + (news_date == null ? "" : TextUtils.htmlEncode(news_date)) + "</span>")
					.append("</h2>").append("<div style='padding:20px'>").toString();

			try {
				// Get full HTML
				String baseURL = NetworkUtils.getBaseURL(url);

				if (specialDomainArr.contains(baseURL)) {
					html = DownLoadKit.downloadString(url);
				} else {
					Document document;
					// Mobile sites are requested with the device's http.agent user agent and
					// explicit redirect following. Both paths allow 30 seconds.
					if (isMobileSite) {
						Log.v("T", System.getProperty("http.agent"));
						Connection.Response response = Jsoup.connect(url).timeout(30 * 1000).userAgent(System.getProperty("http.agent")).followRedirects(true).execute();
						document = response.parse();
					} else {
						document = Jsoup.connect(url).timeout(30 * 1000).get();
					}
					html = document.toString();
				}

				// Extraction runs first, on the full page, so filtering only touches the extracted
				// fragment. Image URLs are then rewritten against the article URL before
				// improveHtmlContent gets the site's base URL.
				html = processResult(category.regex_content, html);
				html = filterHTML(html);
				html = HtmlUtils.replaceImageURLs(html, url);
				html = HtmlUtils.improveHtmlContent(html, NetworkUtils.getBaseURL(url));

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			data += html + "</div>" + "</div></body></html>";
		}

		return data;
	}

	/**
	 * Collects regex patterns and deletes every match. "(?s)" lets the dot span newlines, so a
	 * multi-line script block is removed whole. The built-in patterns drop style, height and width
	 * attributes such as width="300", and whole script, noscript, iframe, object, embed, h1, h2
	 * and ul elements.
	 */
	private String filterHTML(String html) {

		ArrayList<String> filterList = new ArrayList<String>();
		String[] defaultTagFilters = "style,height,width".split(",");
		for (String str : defaultTagFilters) {
			filterList.add(str + "[\\s]*=[\\s]*[\"'].*?[\"']");
		}

		String[] defaultNodeFilters = "script,noscript,iframe,object,embed,h1,h2,ul".split(",");
		for (String str : defaultNodeFilters) {
			filterList.add("<" + str + ".*?</" + str + ">");
		}

		// The filter string is URL-decoded and split on ";". An item such as "@aside" becomes the
		// element pattern <aside.*?</aside>, and any other item is used as a raw regex.
		if (!TextUtils.isEmpty(category.regex_content_filter)) {
			String[] regex_content_filter = URLDecoder.decode(category.regex_content_filter).split(";");
			for (int i = 0; i < regex_content_filter.length; i++) {
				String content_filter_item = regex_content_filter[i];
				// Tag name
				if (content_filter_item.startsWith("@")) {
					String str = content_filter_item.substring(1);
					filterList.add("<" + str + ".*?</" + str + ">");

				}// Regex
				else {
					filterList.add(content_filter_item);
				}
			}
		}
		// Filter
		for (String filter : filterList) {
			html = html.replaceAll("(?s)" + filter, "");
		}

		return html;
	}

	public String processResult(String regex_content, String content) {
		// Empty
		if (regex_content == null)
			return content;

		String regexResult = "";
		String regex = "";
		// "@" prefix: CSS selector, otherwise regex
		if (!TextUtils.isEmpty(category.regex_content)) {
			try {
				regex = URLDecoder.decode(category.regex_content, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (regex.startsWith("@")) {
				Document document = Jsoup.parse(content);

				Element element = document.select(regex.substring(1)).first();
				if (element != null) {
					regexResult = element.html();
				}
			}// Regex
			else {
				regexResult = Regex.getMatch(content, regex);
			}
		}

		if (!TextUtils.isEmpty(regexResult)) {
			content = regexResult;
		}

		return content;
	}
}
