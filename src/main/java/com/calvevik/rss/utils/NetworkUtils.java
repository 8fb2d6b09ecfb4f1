package com.calvevik.rss.utils;

import java.net.URLEncoder;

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
		String URL2 = "";
		if(URL.contains("https://")){
			URL2 = "https://"+URLEncoder.encode(URL.substring(8, URL.length()-1), "UTF-8");
		}
		else if(URL.contains("http://")){
			URL2 = "http://"+URLEncoder.encode(URL.substring(7, URL.length()-1), "UTF-8");
		}
		else{
			URL2 = URLEncoder.encode(URL, "UTF-8");	
		}
		return URL2;
	}
}
