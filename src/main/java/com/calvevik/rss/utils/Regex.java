/*
 * Returns capture group 1 of the first match or of every match, compiled with DOTALL and
 * MULTILINE; a blank or uncompilable expression gives null from getMatch and an empty list from
 * getMatches instead of throwing.
 */
package com.calvevik.rss.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {

	public static String getMatch(String src, String expression) {
		String res = null;
		Matcher m = getMatcher(src, expression);
		if (m != null) {
			// Only group 1 is read, so the expression needs at least one capturing group or
			// group(1) throws.
			if (m.find())
				res = m.group(1);
		}

		return res;
	}

	public static Matcher getMatcher(String src, String expression) {
		Matcher m = null;
		// The expression must be non-null, since trim runs before the emptiness check.
		if (!TextUtils.isEmpty(expression.trim())) {

			Pattern p = null;
			try {
				p = Pattern.compile(expression, Pattern.DOTALL | Pattern.MULTILINE);
			} catch (Exception e) {
				return null;
			}
			m = p.matcher(src);
		}
		return m;
	}

	public static List<String> getMatches(String datastream, String regularExpression) {
		Matcher m = getMatcher(datastream, regularExpression);
		if (m == null)
			return new ArrayList<String>();

		List<String> matches = new ArrayList<String>();
		while (m.find()) {
			matches.add(m.group(1));

		}
		return matches;
	}
}
