/*
 * Holds one alarm record and converts it to and from database rows. createContentValues maps each
 * field to its column name for writing, and setFromCursor reads the same fields back by position,
 * with _id at index 0 and rec_flag at index 8.
 */
package com.cms.iermu.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public class AlminfoRow implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int MAX_LENGTH_NAME = 25;
	
	public int _id;
	public String dvr_name; // 视频机ID
	public String natid; // 视频机UUID
	public String alm_ch; // 视频机通道号
	public String alm_ch_name; // 通道名称
	public String alm_event; // 报警事件
	public String alm_time; // 报警发生时间
	public String rec_time; // 报警录像时间
	public String rec_flag; // 报警录像标志
	

	/**
	 * _id is left out, so the insert does not set it.
	 */
	public ContentValues createContentValues() {
		ContentValues values = new ContentValues();
		values.put("dvr_name", dvr_name);
		values.put("natid", natid);
		values.put("alm_ch",alm_ch);
		values.put("alm_ch_name", alm_ch_name);
		values.put("alm_event", alm_event);
		values.put("alm_time", alm_time);
		values.put("rec_time", rec_time);
		values.put("rec_flag", rec_flag);
		return values;
	}

	/**
	 * The indexes depend on the query returning the columns in this exact order; a different
	 * projection would load values into the wrong fields.
	 */
	public void setFromCursor(Cursor cursor) {
		_id = cursor.getInt(0);
		dvr_name= cursor.getString(1);
		natid = cursor.getString(2);
		alm_ch = cursor.getString(3);
		alm_ch_name = cursor.getString(4);
		alm_event = cursor.getString(5);
		alm_time = cursor.getString(6);
		rec_time = cursor.getString(7);
		rec_flag = cursor.getString(8);
	}
}
