/*
 * Strategy for judging a parsed response: whether it succeeded, its message and its error code.
 * ApiTool picks the implementation from the request type.
 */
package com.cynoto.data.net;

import com.cynoto.data.entity.HWFResponseEntitity;

public interface ResponseResultComparator {

    /**
     * 是否是成功请求
     */
    boolean isNormalSucess(HWFResponseEntitity responseInfo);

    /**
     * 获取响应提示信息
     */
    String getResponseMsg(HWFResponseEntitity responseInfo);

    /**
     * 获取错误码
     */
    int getErrorCode(HWFResponseEntitity responseInfo);
}
