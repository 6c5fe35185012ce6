/*
 * Reads the outcome of a reply from its JSON body by the same rule as RomApiResponse, but with
 * "trans_code" and "trans_msg" as the fallback fields. No parsed JSON means the network-failure
 * code and message.
 */
package com.cynoto.api.net.response;

import com.cynoto.api.net.request.HwfRequest;

public class StApiResponse extends HwfResponse {

    public StApiResponse(HwfRequest request, Response response) {
        super(request, response);
    }


    /**
     * For example, {"code":406} returns 406, which HwfResponseModel treats as an expired token,
     * while {"code":0,"trans_code":0} returns 0.
     */
    @Override
    public int getErrorCode() {
        //优先处理无网络和http error，统一按照网络不畅处理
        if (responseJsonObj == null) {
            return HwfServerCode.NETWORK_NOT_OK;
        }
  
        //根据协议做处理，如果code！=0 则返回code的值，否则返回trans_code的值
        if(responseJsonObj.optInt("code")!=0){
      	  return responseJsonObj.optInt("code");
		}else{
			return responseJsonObj.optInt("trans_code");	
		}
    }

    @Override
    public String getErrorMsg() {
        if (responseJsonObj == null) {
            return HwfServerCode.NETWORK_NOT_OK_MSG;
        }
        //根据协议做处理，如果code！=0 则返回msg的值，否则返回trans_msg的值
        if(responseJsonObj.optInt("code")!=0){
        	return responseJsonObj.optString("msg");
        }else{
        	return responseJsonObj.optString("trans_msg");
        }
   
    }

    @Override
    public boolean isSuccess() {
        // Goes through getErrorCode, so a reply with no parsed JSON (code 110) never counts as a
        // success.
        return getErrorCode() == HwfServerCode.OK;
    }



}
