/*
 * Converts the response's "msg" object, whose values are message objects under arbitrary keys,
 * into a list of Message. The same list is passed to an optional OnTransformData callback before
 * it is returned. A missing response or "msg" gives null; an empty "msg" gives an empty list.
 */
package com.cynoto.domain.mapper.m;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.pushmsg.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

			JSONObject msg = response.optJSONObject("msg");
			if (msg != null) {

				messages = new ArrayList<Message>();
				// JSONObject key iteration order is not defined, so the list order need not match
				// the order the server sent.
				Iterator<String> keys = msg.keys();

				while (keys.hasNext()) {

					String key = keys.next();
					JSONObject object = msg.optJSONObject(key);
					if (object != null) {

						Message message = new Message();
						// createtime is in seconds; append "000" to get milliseconds
						String time = object.optString("createtime", "") + "000";

						message.setCreateTime(Long.parseLong(time));
						message.setMid(object.optString("mid"));
						message.setType(Integer.valueOf(object.optString("type", "0")));
						message.setRid(object.optString("rid"));
						message.setTitle(object.optString("title"));
						message.setContent(object.optString("content"));
						message.setPicUrl(object.optString("pic_url"));
						message.setUrl(object.optString("url", ""));
						// Unlike the other flags here, ignore_offline defaults to 1, so a missing
						// value means true. is_read is read as a string and compared to 1.
						message.setIgnoreOffline(object.optInt("ignore_offline",1) == 1);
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

	public interface OnTransformData {

        int MIN_MERGE = 4;

		void transformData(List<Message> messages);
	}


}
