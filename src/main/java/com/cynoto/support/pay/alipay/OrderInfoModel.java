/*
 * Serializable holder for one order's id, product name, description, price and notify URL, all
 * kept as strings; each setter returns this so calls chain.
 */
package com.cynoto.support.pay.alipay;

import java.io.Serializable;

public class OrderInfoModel implements Serializable {

	/**
	 * Fixed id keeps serialized instances readable across builds as long as the value is left
	 * unchanged.
	 */
	private static final long serialVersionUID = -6877979969548663694L;

	private String orderId;
	private String productName;
	private String productDesc;
	/**
	 * Price stays a String; nothing here parses, formats or checks it.
	 */
	private String productPrice;

	private String notifyUrl;


	// ------------- GET/SET ----------------------

	public String getOrderId() {
		return orderId;
	}

	/**
	 * Chained use, e.g. new OrderInfoModel().setOrderId(id).setProductPrice(p), builds the whole
	 * order in one expression.
	 */
	public OrderInfoModel setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public String getProductName() {
		return productName;
	}

	public OrderInfoModel setProductName(String productName) {
		this.productName = productName;
		return this;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public OrderInfoModel setProductDesc(String productDesc) {
		this.productDesc = productDesc;
		return this;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public OrderInfoModel setProductPrice(String productPrice) {
		this.productPrice = productPrice;
		return this;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public OrderInfoModel setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
		return this;
	}
}
