/*
 * Loads a text file from the app's assets and returns its contents prefixed with "javascript:",
 * joined line by line.
 */
package com.cynoto.gee.mvp.view.web.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class JsUtil {
	public static String readLocalJs(Context context,String jsSource) {
		AssetManager am = context.getResources().getAssets();  
		InputStreamReader inputStreamReader = null;
		BufferedReader bufReader = null;  
		StringBuffer buffer = new StringBuffer();
		// The prefix is written first, so a missing or unreadable asset still returns just
		// "javascript:", because the exception is only printed.
		buffer.append("javascript:");
		try {  
			String line = ""; 
			inputStreamReader = new InputStreamReader(am.open(jsSource), "UTF-8"); 
			bufReader = new BufferedReader(inputStreamReader);  
			while ((line = bufReader.readLine()) != null) {  
				// Each line is re-terminated with \n because readLine strips line endings; without
				// it, a // comment in the script would swallow every following line.
				buffer.append(line).append("\n"); 
			}  
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			try {
				if (inputStreamReader != null) {
					inputStreamReader.close();
				}
				if (bufReader != null) {
					bufReader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();  
	}
	
	}
