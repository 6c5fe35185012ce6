/*
 * Stand-in for the camera maker's SDK's com.cms.iermu.baidu.pcsErr: the error a Baidu PCS call
 * reports (code 0: the call succeeded).
 */
package com.cms.iermu.baidu;

public class pcsErr {

    private int errCode;
    private String errMsg;

    public pcsErr(int errCode, String errMsg) {
        set(errCode, errMsg);
    }

    public void set(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
