/*
 * API server stand-in: a refused request, answered {"code":500,"msg":"<reason>"}.
 */
package com.tormeto.gosport.server;

public class ApiException extends Exception {

	public ApiException(String reason) {
		super(reason);
	}
}
