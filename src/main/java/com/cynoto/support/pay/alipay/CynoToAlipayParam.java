/*
 * Maps Alipay SDK result status codes to fixed display messages through an enum of five known
 * codes, and defines an integer pay flag constant.
 */
package com.cynoto.support.pay.alipay;

import com.cynoto.support.log.LogUtil;

public class CynoToAlipayParam {

	public static final int SDK_PAY_FLAG = 1;

	public enum AlipayResult {
		SUCCESS("9000", "订单支付成功"),
		CONFIRMING("8000", "支付结果确认中"),
		FAIL("4000", "订单支付失败"),
		CANCEL("6001", "取消订单支付"),
		NETWORK_ERROR("6002", "网络连接出错");

		private String code;
		private String msg;

		private AlipayResult(String code, String msg) {
			this.code = code;
			this.msg = msg;
		}

		public String getCode() {
			return code;
		}

		public String getMsg() {
			return msg;
		}

		/**
		 * Compares the argument against each constant's code, calling equals on the constant side,
		 * so a null or unknown code falls through to FAIL's message; for example "6001" yields
		 * CANCEL's message. Every lookup is logged through the error-level logger.
		 */
		public static String getMsgByCode(String code) {
			String msg = FAIL.getMsg();
			if (SUCCESS.getCode().equals(code)) {
				msg = SUCCESS.getMsg();
			} else if (CONFIRMING.getCode().equals(code)) {
				msg = CONFIRMING.getMsg();
			} else if (FAIL.getCode().equals(code)) {
				msg = FAIL.getMsg();
			} else if (CANCEL.getCode().equals(code)) {
				msg = CANCEL.getMsg();
			} else if (NETWORK_ERROR.getCode().equals(code)) {
				msg = NETWORK_ERROR.getMsg();
			}
			LogUtil.logNormalError(CynoToAlipayParam.class.getSimpleName() + "－getMsgByCode=" + msg);
			return msg;
		}
	}

}
