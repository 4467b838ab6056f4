/*
 * A Throwable for a WebView load failure: the description becomes its message, kept with the error
 * code and failing URL, though toString prints only code and URL.
 */
package com.belrozo.sso;

public class WebError extends Throwable {

	private static final long serialVersionUID = 1L;
	private int mErrorCode;
	private String failingUrl;
	
	public WebError(String msg, int errorCode, String failingUrl) {
		super(msg);
		this.mErrorCode = errorCode;
		this.failingUrl = failingUrl;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	@Override
	public String toString() {
		return "[errorCode: "+ mErrorCode + ", mFailingUrl: " + failingUrl + "]"; 
	}
}
