/*
 * Strips every colon from a string; null passes through unchanged.
 */
package com.cynoto.domain.surport;

public class StringUtil {
	
	public static String removeColon(String result) {
		String nr = null;
		if(result != null && result.contains(":")) {
			nr = result.replace(":", "");
		} else {
			nr = result;
		}
		return nr;
	}

}
