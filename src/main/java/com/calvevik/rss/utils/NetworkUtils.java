/*
 * Derives a URL's scheme-and-host prefix and percent-encodes URLs to ASCII, keeping any http or
 * https prefix outside the encoding.
 */
package com.calvevik.rss.utils;

import java.net.URI;

public class NetworkUtils {

	private static final String PROTOCOL_SEPARATOR = "://";

	public static String getBaseURL(String url) {
		// skip http:// or https:// and consider the first following / as the end of the root domain
		String baseURL = url;
		int separatorIndex = baseURL.indexOf('/', 8);
		if (separatorIndex > -1)
			baseURL = baseURL.substring(0, separatorIndex);
		return baseURL;
	}
	public static String getFormattedURL(String URL)throws Exception{
		String formattedURL = "";
		if(URL.contains("https://")){
			formattedURL = "https://"+new URI(null, URL.substring(8), null).toASCIIString();
		}
		else if(URL.contains("http://")){
			formattedURL = "http://"+new URI(null, URL.substring(7), null).toASCIIString();
		}
		else{
			formattedURL = new URI(null, URL, null).toASCIIString();	
		}
		return formattedURL;
	}
}
