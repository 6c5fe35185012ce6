/*
 * Judges a server response entity by two result codes. A response is a success only when both code
 * and trans_code are 0. Otherwise the outer code takes precedence when choosing the message and
 * the error code.
 */
package com.cynoto.data.net.response;

import com.cynoto.data.entity.HWFResponseEntitity;
import com.cynoto.data.net.ResponseResultComparator;

public class ServerApiV1Comparator implements ResponseResultComparator {

	@Override
	public boolean isNormalSucess(HWFResponseEntitity entity) {
		return entity!=null && entity.getCode() == 0 && entity.getTrans_code() == 0;
	}

	@Override
	public String getResponseMsg(HWFResponseEntitity entity) {
		// Expects a non-null entity. Example: code 3 returns msg whatever trans_code holds, and
		// code 0 with trans_code 5 returns trans_msg.
		return entity.getCode()!=0? entity.getMsg() : entity.getTrans_code()!=0 ? entity.getTrans_msg() : "";
	}

	@Override
	public int getErrorCode(HWFResponseEntitity entity) {
		// Example: code 0 with trans_code 7 gives 7, and both 0 gives -1.
		return entity.getCode() != 0 ? entity.getCode() : entity.getTrans_code() != 0 ? entity.getTrans_code() : -1;
	}

}
