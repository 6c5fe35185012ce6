/*
 * Reads a compiled XML resource with a pull parser into a LinkedHashMap keyed by mark_id. Each
 * item start tag creates a RouterTool, and the child tags mark_id, name, icon, tooldes and
 * isdefaulttool fill its fields through nextText. The closing item tag stores that tool. Any
 * exception is printed and the map built so far is returned, and the parser is closed in every
 * case.
 */
package com.cynoto.gee.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.cynoto.domain.model.RouterTool;

import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class RouterToolConfigHelper {

	private static final String ITEM = "item";
	private static final String MARK_ID = "mark_id";
	private static final String NAME = "name";
	private static final String ICON = "icon";
	private static final String TOOLDES = "tooldes";
	private static final String ISDEFAULTTOOL = "isdefaulttool";
	
	
	/**
	 * 读取Xml文件工具信息。
	 * @param context 
	 * @param resId XmL文件的id。
	 * */
	public static Map parseXml(Context context,int resId){
		RouterTool data = null;
		Map<String,RouterTool> dataList = new LinkedHashMap<String, RouterTool>();
		XmlResourceParser xrp = null;
		try {
			xrp = context.getResources().getXml(resId);
			int eventType = xrp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = xrp.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (ITEM.equals(tagName)) {
						data = new RouterTool();
					} else if (MARK_ID.equals(tagName)) {
						data.setMarkId(xrp.nextText());
					} else if (NAME.equals(tagName)) {
						data.setName(xrp.nextText());
					} else if (ICON.equals(tagName)) {
						data.setIcon(xrp.nextText());
					} else if (TOOLDES.equals(tagName)) {
						data.setToolDes(xrp.nextText());
					} else if (ISDEFAULTTOOL.equals(tagName)) {
						data.setDefaultTool(xrp.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (ITEM.equals(tagName)) {
						// For a repeated mark_id, the later item replaces the earlier value but
						// keeps the first one's position in the map.
						dataList.put(data.getMarkId(), data);
					}
					break;
				default:
					break;
				}
				eventType = xrp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block releases the resource parser whether parsing succeeded or failed.
			if (xrp != null) {
				xrp.close();
			}
		}
		return dataList;
	}
}
