/*
 * Reads a JavaScript asset as UTF-8 and returns it prefixed with javascript:, with each line
 * ending in a newline. A one-line asset a(); becomes javascript:a();\n.
 */
package com.cynoto.ui.web.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class JSUtil {

	public static String readLocalJs(Context context,String jsName){
		 AssetManager assetManager = context.getResources().getAssets();
		
		 StringBuffer js = new StringBuffer();
		 js.append("javascript:");		
		 InputStreamReader read = null;
		 BufferedReader bufferedReader = null;
		 try {
			 	read = new InputStreamReader(assetManager.open(jsName),"UTF-8");
				bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				while((lineTxt = bufferedReader.readLine())!=null){
					js.append(lineTxt).append("\n");				
				}
				 
			} catch (Exception e) {
				// Any read failure is only logged. A missing asset yields just javascript:, and a
				// partial read keeps the lines read so far.
				e.printStackTrace();
			}finally{
				try {
					if(read != null)read.close();
					if(bufferedReader != null)bufferedReader.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		return js.toString();
		
	}
}
