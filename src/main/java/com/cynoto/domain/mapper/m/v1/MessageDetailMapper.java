/*
 * Builds one MessageDetail from the trans_data object of a response, or returns null when the
 * response or that object is missing; each field falls back to an empty string, zero or false when
 * its key is absent.
 */
package com.cynoto.domain.mapper.m.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.pushmsg.MessageDetail;

import org.json.JSONObject;

public class MessageDetailMapper implements ApiMapper<MessageDetail> {

	@Override
	public MessageDetail transform(JSONObject response) {
		if (null != response && null != response.optJSONObject("trans_data")) {
			JSONObject object = response.optJSONObject("trans_data");
			MessageDetail detail = new MessageDetail();
			// The flags is_push, is_read and ignore_offline are true only for exactly 1, and type
			// arrives as a string that is parsed to an integer, so a missing type becomes 0.
			detail.setUid(object.optString("uid", ""))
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
					.setCreateTime(object.optLong("create_ts", 0))
					.setUpdateTime(object.optLong("update_ts", 0))
					.setMonth(object.optString("month", ""))
					.setIsIgnoreOffline(object.optInt("ignore_offline", 0) == 1)
					.setPartDate(object.optString("part_date", ""));
			// The nested trans_data value is kept as its raw text, and optString yields an empty
			// string when the key is missing.
			detail.setTransData(object.optString("trans_data"));
			return detail;
		}
		return null;
	}
	
}
