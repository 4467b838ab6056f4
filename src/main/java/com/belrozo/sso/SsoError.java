/*
 * Holds an SSO failure as a numeric code plus message; the message is exposed only through
 * toString.
 */
package com.belrozo.sso;

public class SsoError {

	private int mErrorCode;
	private String errorMessage;
	
	public SsoError(int errorCode, String errorMessage) {
		this.mErrorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	@Override
	public String toString() {
		return "[errorCode: "+ mErrorCode + ", message: " + errorMessage + "]"; 
	}
}
