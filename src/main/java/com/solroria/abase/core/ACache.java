package com.solroria.abase.core;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Strings kept in files under the app's cache folder, each until its time runs out.
 * A file holds the expiry time in milliseconds, a newline, then the value.
 */
public class ACache
{
	private File	dir;
	
	private ACache(File dir)
	{
		this.dir = dir;
		// Does nothing when the folder already exists.
		dir.mkdirs();
	}
	
	public static ACache create()
	{
		// Abase's context must be set first.
		return new ACache(new File(Abase.getContext().getCacheDir(), "ACache"));
	}
	
	public void put(String key, String value, int saveTime)
	{
		// saveTime is in seconds. For example, 60 gives an expiry one minute ahead, and 0 means
		// the entry is already expired when it is read.
		long expiry = System.currentTimeMillis() + saveTime * 1000L;
		try (FileOutputStream out = new FileOutputStream(file(key)))
		{
			// A later put under the same key overwrites the file.
			out.write((expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The value, or null when it is missing or expired.
	 */
	public String getAsString(String key)
	{
		File file = file(key);
		if (!file.exists())
		{
			return null;
		}
		byte[] data = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file)))
		{
			in.readFully(data);
			String content = new String(data, StandardCharsets.UTF_8);
			int newline = content.indexOf('\n');
			// The entry is valid only strictly before its expiry. A missing or leading newline, or
			// a bad number, counts as expired.
			if (newline > 0 && System.currentTimeMillis() < Long.parseLong(content.substring(0, newline)))
			{
				return content.substring(newline + 1);
			}
		}
		catch (IOException | NumberFormatException e)
		{
			e.printStackTrace();
		}
		// An expired or unreadable entry is deleted before null is returned.
		file.delete();
		return null;
	}
	
	private File file(String key)
	{
		// The file name is the key's hash code, so any string, such as a URL, can serve as a key.
		return new File(dir, String.valueOf(key.hashCode()));
	}
}
