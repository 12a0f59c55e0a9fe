/*
 * Stand-in for the UMeng social SDK: a failed sign-in.
 */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

	public SocializeException(String message) {
		super(message);
	}
}
