/*
 * Fetches RSS XML and streams it through a caller-supplied SAX DefaultHandler, which receives the
 * items. There are three parse entry points: a blocking HTTP fetch that also caches the raw text
 * under the feed URL, a parse of that cached text, and a background-thread download. The blocking
 * fetch and the cache parse notify IEntryList when they finish, and the background download
 * neither caches nor notifies. Each entry point turns off external entities on its reader before
 * parsing.
 */
package com.calvevik.rss.services;

import com.calvevik.activity.IEntryList;
import com.solroria.abase.core.ACache;
import com.solroria.abase.kit.network.DownLoadKit;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class NewsListObtainFromXml {

	public IEntryList iEntryList;// 声明接口列表

	static int TIME_OUT = 10 * 1000;

	/**
	 * 7 * 24 * 3600 = 604800, seven days counted in seconds, the lifetime given to each cached
	 * feed.
	 */
	static int CACHE_TIME = 7 * 24 * 3600;

	public NewsListObtainFromXml(IEntryList iEntryList) {
		this.iEntryList = iEntryList;
	}

	private DefaultHandler mRssHandler;

	// Remote feeds must not pull in external entities; ignored if the parser lacks the feature
	private static void disableExternalEntities(XMLReader reader) {
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns at once. The worker reads mRssHandler only when it parses, so it uses whichever
	 * handler was stored last, and its errors are only printed.
	 */
	public void newsListObtainBackground(final String RssUrl, DefaultHandler rssHandler) {
		this.mRssHandler = rssHandler;

    new Thread(new Runnable(){
      @Override
      public void run(){
        try {
          String content= DownLoadKit.downloadString(RssUrl);
          SAXParserFactory fac = SAXParserFactory.newInstance();
          SAXParser parser = fac.newSAXParser();
          XMLReader reader = parser.getXMLReader();
          disableExternalEntities(reader);
          reader.setContentHandler(mRssHandler);
          reader.parse(new InputSource(new StringReader(content)));
        } catch (Exception e) {
          e.printStackTrace();
        }}
    }).start();

	}

	/**
	 * Does nothing when no non-empty text is cached for the URL. sendCacheEmptyMessage fires after
	 * an IOException in the parse, but not after a SAXException or a parser setup failure.
	 */
	public void newsListObtainCache(String RssUrl, DefaultHandler rssHandler) {

		ACache cache = ACache.create();
		String content = cache.getAsString(RssUrl);
		if (content != null && content.length() > 0) {
			try {
				SAXParserFactory fac = SAXParserFactory.newInstance();
				SAXParser parser = fac.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				disableExternalEntities(reader);
				reader.setContentHandler(rssHandler);
				try {
					reader.parse(new InputSource(new StringReader(content)));
				} catch (IOException e) {
					e.printStackTrace();
				}
				iEntryList.sendCacheEmptyMessage();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Blocks the calling thread. encoding must be non-null, and any value other than "UTF-8"
	 * becomes the response charset.
	 */
	public void newsListObtain(final String RssUrl, DefaultHandler rssHandler, String encoding) {
		HttpUtils http = new HttpUtils(TIME_OUT,null);
		try {

		 
			if (!encoding.equals("UTF-8")) {
			
				http.configResponseTextCharset(encoding);
			}
			
			ResponseStream stream = http.sendSync(HttpRequest.HttpMethod.GET,RssUrl);
			String content = stream.readString();

			// Only non-empty responses are stored, so an empty reply leaves the previous cached
			// copy in place.
			if (content.length() > 0) {
				ACache.create().put(RssUrl, content, CACHE_TIME);
			}

			// 创建解析工厂
			SAXParserFactory fac = SAXParserFactory.newInstance();
			// 创建解析器
			SAXParser parser = fac.newSAXParser();
			// 获取解析后的xml文件
			XMLReader reader = parser.getXMLReader();
			disableExternalEntities(reader);
			// 将需要的handler设置进去
			reader.setContentHandler(rssHandler);
			// 解析
			try {
				// A malformed feed is caught here, so sendMsgEmptyMessage still runs. A failed
				// request jumps to the outer catch, and no callback is sent.
				reader.parse(new InputSource(new StringReader(content)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			iEntryList.sendMsgEmptyMessage();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Reads UTF-8 lines and ends each with '\n'. It stops early when the thread is interrupted,
	 * returns "" for a null stream and closes any non-null stream.
	 */
	public String toString(InputStream inputStream) throws Exception {

		StringBuilder outputBuilder = new StringBuilder();

		try {

			if (inputStream != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

				while (true) {
					String string = reader.readLine();
					if (string == null || Thread.interrupted()) {
						break;
					}
					outputBuilder.append(string).append('\n');
				}
			}
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return outputBuilder.toString();

	}

}
