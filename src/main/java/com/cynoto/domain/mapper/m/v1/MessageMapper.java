/*
 * Turns the trans_data array of a response into a list of Message objects. It then hands that same
 * list to an optional OnTransformData callback before returning it, so callers receive whatever
 * the callback leaves in the list. The callback is stored through setOnTransformData and runs only
 * when the array has entries.
 */
package com.cynoto.domain.mapper.m.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.pushmsg.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageMapper implements ApiMapper<List<Message>> {

	private OnTransformData onTransformData;

	public void setOnTransformData(OnTransformData onTransformData) {
		this.onTransformData = onTransformData;
	}

	@Override
	public List<Message> transform(JSONObject response) {
		List<Message> messages = null;
		if (response != null) {

			final JSONArray msgs = response.optJSONArray("trans_data");

			// A missing or empty array leaves the result null rather than an empty list.
			if ((msgs != null) && (msgs.length() > 0)) {

				messages = new ArrayList<Message>();

				for (int i = 0; i < msgs.length(); i++) {
					JSONObject object = null;
					try {
						object = msgs.getJSONObject(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (object != null) {
						Message message = new Message();
						// Appending three zeros multiplies the value by 1000, so a createtime of
						// 12 becomes 12000, and a missing one becomes "000", which parses to 0.
						String time = object.optString("createtime", "") + "000";
						message.setCreateTime(Long.parseLong(time));
						message.setMid(object.optString("mid"));
						message.setType(Integer.valueOf(object.optString("type", "0")));
						message.setRid(object.optString("rid"));
						message.setTitle(object.optString("title"));
						message.setContent(object.optString("content"));
						message.setUrl(object.optString("url", ""));
						message.setPicUrl(object.optString("pic_url"));
						// Unlike is_read, a missing ignore_offline counts as true, because its
						// default is 1.
						message.setIgnoreOffline(object.optInt("ignore_offline", 1) == 1);
						message.setReaded(Integer.valueOf(object.optString("is_read", "0")) == 1);

						messages.add(message);
					}
				}

				if (onTransformData != null) {
					onTransformData.transformData(messages);
				}
			}
		}

		return messages;
	}

	public static interface OnTransformData {
		/* 合并最小数 */
		public static final int MIN_MERGE = 4;

		void transformData(List<Message> messages);
	}
}
