package com.belrozo.sso;

import android.os.Bundle;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

/**
 * Callback interface for SSO post-processing.
 *
 */
public interface SsoCallback {
	/**
	 * callback when the http auth request received
	 */
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm);
	
	/**
	 * Run when SSO is successfully completed.
	 * @param bundle SSO result parameters, including the token
	 */
	public void onSuccess(Bundle bundle);

	/**
	 * Run when user press "Cancel" to close SSO web dialog
	 */
	public void onCancel();

	/**
	 * Run if error happened during authentication
	 * @param e SsoError describes what type of error is happened during SSO process
	 */
	public void onAuthError(SsoError e);
	
	/**
	 * Run if error happened during web loading
	 * @param e WebError is WebView error describing when resource loading is failed.
	 */
	public void onWebError(WebError e);

	/**
	 * Run when error or infomation happened, usually it will be related to authentication
	 * @param tag Type category
	 * @param message message to output
	 * @param e Throwable to output
	 */
	public void onLog(String tag, String message, Throwable e);
}
