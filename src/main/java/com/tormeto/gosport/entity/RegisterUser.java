/*
 * Holds tel, pwd and code for registration, all set by its one constructor.
 */
package com.tormeto.gosport.entity;

public class RegisterUser extends BaseBean {

	public String tel = "";
	public String pwd = "";
	public String code = "";

	public RegisterUser(String tel, String pwd, String code) {
		this.tel = tel;
		this.pwd = pwd;
		this.code = code;
	}

}
