/*
 * Reports whether the account is bound to WeChat: true only when "data.isbind" equals 1, and false
 * for a null response, missing data or any other value.
 */
package com.cynoto.domain.mapper.openapi;

import com.cynoto.domain.mapper.ApiMapper;

import org.json.JSONObject;

/**
 * 
 * @description 用户和第三方（微信） 是否存在绑定关系
 */
public class CheckBindWechatMapper implements ApiMapper<Boolean>{

	@Override
	public Boolean transform(JSONObject response) {
		boolean isExistBindWeChat = false; 	//不存在
		if(response != null && response.optJSONObject("data") != null){
			int isBind = response.optJSONObject("data").optInt("isbind", 0); //1：bind
			isExistBindWeChat = isBind == 1 ? true : false;
		}
		
		return isExistBindWeChat;
	}

}
