/*
 * Plain holder of an operator's name and telephone number as strings, with getters and setters and
 * no checks.
 */
package com.cynoto.domain.model;

/**
 * @desc 运营商联系方式
 */
public class OperatorContact {

	private String operatorName;
	
	private String telephone;

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
}
