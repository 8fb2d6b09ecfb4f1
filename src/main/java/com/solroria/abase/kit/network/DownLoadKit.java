package com.solroria.abase.kit.network;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

public class DownLoadKit
{
	/**
	 * Thirty seconds, in milliseconds.
	 */
	static int	TIME_OUT	= 30 * 1000;
	
	/**
	 * GETs the url and gives the body as text.
	 */
	public static String downloadString(String url) throws IOException
	{
		// Blocks until the whole body is read, so callers run it off the main thread.
		return new HttpUtils(TIME_OUT, null).sendSync(HttpRequest.HttpMethod.GET, url).readString();
	}
}
