/*
 * Builds a MessageDetail from the response's "message" object. When a listener is set, it then
 * hands the listener that object's raw "trans_data" string. It returns null when the response or
 * its "message" object is missing.
 */
package com.cynoto.domain.mapper.m;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.pushmsg.MessageDetail;

import org.json.JSONObject;

public class MessageDetailMapper implements ApiMapper<MessageDetail> {

	/**
	 * The listener is optional: it is set through the constructor or setListener, and the
	 * no-argument constructor leaves it null, in which case no callback is made.
	 */
	private onParseTransDataListener listener;

	public MessageDetailMapper() {

	}
	
	public MessageDetailMapper(onParseTransDataListener listener) {

		this.listener = listener;
	}

	public void setListener(onParseTransDataListener listener) {
		this.listener = listener;
	}

	@Override
	public MessageDetail transform(JSONObject response) {

		MessageDetail message = null;
		if (response != null && response.optJSONObject("message") != null) {

			JSONObject object = response.optJSONObject("message");
			message = new MessageDetail();
			// Absent string fields become empty strings and absent flags false. "type" is read as
			// a string and converted with Integer.valueOf, defaulting to 0.
			message.setUid(object.optString("uid", ""))
					.setRid(object.optString("rid", ""))
					.setMid(object.optString("mid", ""))
					.setTitle(object.optString("title", ""))
					.setContent(object.optString("content", ""))
					.setRank(object.optString("rank", ""))
					.setType(Integer.valueOf(object.optString("type", "0")))
					.setIsPush(object.optInt("is_push", 0) == 1)
					.setActTime(object.optString("act_time", ""))
					.setActPushTimeout(object.optString("act_push_timeout", ""))
					.setIsRead(object.optInt("is_read", 0) == 1)
					.setSid(object.optString("sid", ""))
					.setCreateTime(object.optLong("createtime", 0))
					.setUpdateTime(object.optLong("updatetime", 0))
					.setMonth(object.optString("month", ""))
					.setIsIgnoreOffline(object.optInt("ignore_offline", 0) == 1)
					.setPartDate(object.optString("part_date", ""));

			message.setTransData(object.optString("trans_data"));

			if (listener != null) {
				listener.onParseTransData(object.optString("trans_data"));
			}
		}

		return message;
	}

    public interface onParseTransDataListener {

		void onParseTransData(String transData);
	}
}
