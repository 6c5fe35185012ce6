/*
 * Holds one saved camera and converts it to and from database rows. camInstance, enabled, devId
 * and bitOptions are stored in the generic columns extra1 to extra4. setFromCursor reads columns
 * by position, and bitOptions round-trips as a decimal string.
 */
package com.cms.iermu.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.cms.iermu.cmsUtils;

import java.io.Serializable;

public class CameraRow implements Serializable {
	public static final int MAX_LENGTH_NAME = 25;
	
	public int _id;
	public String name;
	public String type;
	public String url;
	public String username;
	public String password;
	public String camInstance;
	public String enabled;
	public String devId;
	public int bitOptions;
	
	public CameraRow() {
		super();
		bitOptions = 0;
	}

	/**
	 * Cuts a name to MAX_LENGTH_NAME characters: a 30-character name keeps its first 25, a
	 * 25-character name is unchanged, and null is returned as is.
	 */
	public static String filterName(String name) {
		if (name != null && name.length() >= MAX_LENGTH_NAME) {
			name = name.substring(0, MAX_LENGTH_NAME );
		}
		return name;
	}
	public ContentValues createContentValues() {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("type", type);
		values.put("url", url);
		values.put("username", username);
		values.put("password", password);
		values.put("extra1", camInstance);
		values.put("extra2", enabled);
		values.put("extra3", devId);
		// The flag mask is stored as text, for example 5 becomes "5".
		values.put("extra4", Integer.toString(bitOptions));
		return values;
	}

	public void setFromCursor(Cursor cursor) {
		_id = cursor.getInt(0);
		name = cursor.getString(1);
		type = cursor.getString(2);
		url = cursor.getString(3);
		username = cursor.getString(4);
		password = cursor.getString(5);
		camInstance = cursor.getString(6);
		enabled = cursor.getString(7);
		devId = cursor.getString(8);
		// Column 9 is the text that createContentValues wrote, turned back into an int through
		// cmsUtils.toint with 0 as its second argument.
		bitOptions = cmsUtils.toint(cursor.getString(9), 0);
	}

	/**
	 * Stores the mask that cmsUtils.setOption returns and hands it back to the caller.
	 */
	public int setOption(int bitMask, boolean isEnabled) {
		bitOptions = cmsUtils.setOption(bitOptions, bitMask, isEnabled);
		return bitOptions;
	}
}
