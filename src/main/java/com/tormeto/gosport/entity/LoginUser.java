/*
 * Login credentials and a device udid, all held as strings.
 */
package com.tormeto.gosport.entity;

public class LoginUser extends BaseBean {

	public String tel = "";
	public String pwd = "";
	public String udid = "";

	/**
	 * Declaring only this constructor removes the implicit no-arg one, so callers must pass all
	 * three values. A null argument replaces the empty-string default with null.
	 */
	public LoginUser(String tel, String pwd, String udid) {
		this.tel = tel;
		this.pwd = pwd;
		this.udid = udid;
	}

}
