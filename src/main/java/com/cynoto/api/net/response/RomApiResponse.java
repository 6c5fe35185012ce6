/*
 * Reads the outcome of a reply from its JSON body. A nonzero "code" field wins; otherwise
 * "app_code" and "app_msg" give the result, and success means the chosen code is 0. Without parsed
 * JSON, the code and message fall back to the network-failure pair. The "debug_info" object can
 * also be fetched.
 */
package com.cynoto.api.net.response;

import com.cynoto.api.net.request.HwfRequest;

import org.json.JSONObject;

public class RomApiResponse extends HwfResponse {

    private JSONObject debugJsonObj;

    public RomApiResponse(HwfRequest request, Response response) {
        super(request, response);
    }


    /**
     * optInt gives 0 for a missing field, so {"code":0,"app_code":10103} returns 10103 and is not
     * a success, while {"code":0} alone returns 0 and succeeds.
     */
    @Override
    public int getErrorCode() {
        //优先处理无网络和http error，统一按照网络不畅处理
        if (responseJsonObj == null) {
            return HwfServerCode.NETWORK_NOT_OK;
        }
        //根据协议做处理，如果code！=0 则返回code的值，否则返回app_code的值        
        if(responseJsonObj.optInt("code")!=0){
        	  return responseJsonObj.optInt("code");
        }else{
        	return responseJsonObj.optInt("app_code");        	
        }
    }

    @Override
    public String getErrorMsg() {
        if (responseJsonObj == null) {
            return HwfServerCode.NETWORK_NOT_OK_MSG;
        }
        //根据协议做处理，如果code！=0 则返回msg的值，否则返回app_msg的值     
        if(responseJsonObj.optInt("code")!=0){
        	return responseJsonObj.optString("msg");
        }else{
        	return 	responseJsonObj.optString("app_msg");
        }
    }

    @Override
    public boolean isSuccess() {
        return getErrorCode() == HwfServerCode.OK;
    }

    /**
     * Re-read on each call; with no JSON it returns the stored field, which is null unless an
     * earlier call set it.
     */
    public JSONObject getDebugJsonObj() {
        if (responseJsonObj != null) {
            debugJsonObj = responseJsonObj.optJSONObject("debug_info");
        }
        return debugJsonObj;
    }


}
