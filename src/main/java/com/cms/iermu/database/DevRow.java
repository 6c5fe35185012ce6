package com.cms.iermu.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * One camera device of the devs table: how it is reached (address, port, login, relay) and
 * whether its alarms are on.
 */
public class DevRow implements Serializable {
	private static final long serialVersionUID = 1L;

	public int _id;
	public String name;
	public String url;
	public String type;
	public String username;
	public String password;
	public String port;
	public String ch_num; // 通道数
	public String nat_id; // 穿透ID
	public String nat_server;
	public String nat_port;
	public String nat_on;
	public String alarm_on;

	/**
	 * _id is not written here; the table gives it.
	 */
	public ContentValues createContentValues() {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("url", url);
		values.put("type", type);
		values.put("username", username);
		values.put("password", password);
		values.put("port", port);
		values.put("ch_num", ch_num);
		values.put("nat_id", nat_id);
		values.put("nat_server", nat_server);
		values.put("nat_port", nat_port);
		values.put("nat_on", nat_on);
		values.put("alarm_on", alarm_on);
		return values;
	}

	/**
	 * Column indexes follow WebCamCamerasDb's device columns: _id first, then the fields in the
	 * order of createContentValues.
	 */
	public void setFromCursor(Cursor cursor) {
		_id = cursor.getInt(0);
		name = cursor.getString(1);
		url = cursor.getString(2);
		type = cursor.getString(3);
		username = cursor.getString(4);
		password = cursor.getString(5);
		port = cursor.getString(6);
		ch_num = cursor.getString(7);
		nat_id = cursor.getString(8);
		nat_server = cursor.getString(9);
		nat_port = cursor.getString(10);
		nat_on = cursor.getString(11);
		alarm_on = cursor.getString(12);
	}
}
