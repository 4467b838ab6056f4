package com.belrozo.sso;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import java.util.Locale;

import us.zoom.androidlib.util.StringUtils;

/**
 * SSO Main controller class
 *
 */
public class SsoAuthorizer {
	/**
	 * Keeps the site URL, the caller's callback and the token from the last successful login.
	 */
	private static final String TAG = "b";
	private String siteUrl;
	private SsoCallback callback; 
	private String token;
	
	/**
	 * Run SSO authentication to acquire SSO token
	 * On complete parameters are returned as a Bundle object
	 * @param activity Context activity for web dialog 
	 * @param siteUrl Base URL of the site
	 * @param callback Callback to post-process SSO token
	 */
	public void authorize(Activity activity, String siteUrl, final SsoCallback callback) {
		// Missing arguments return silently, and the caller gets no callback at all.
		if(activity == null || StringUtils.isEmptyOrNull(siteUrl) || callback == null) {
			return;
		}

		this.callback = callback;
		// siteUrl is used as given, and the login path is appended directly to it.
		this.siteUrl = siteUrl;
		
		String authUrl = String.format(Locale.getDefault(),
                                       "%s/saml/login?from=client", siteUrl);
		// Logging goes through the callback, so it only works after the callback is assigned
		// above.
		logDebug(TAG, "authorize, authUrl=" + authUrl);
		
		// Wraps the caller's callback. On success it syncs cookies, stores the token and adds
		// siteUrl to the bundle. On error or cancel, it clears the session after notifying the
		// caller.
		SsoDialog sd = new SsoDialog(activity, authUrl, new SsoCallback() {
			@Override
			public void onSuccess(Bundle bundle) {
				// Flushes the cookies set during login before success is reported.
				CookieSyncManager.getInstance().sync();
				setToken(bundle.getString("token"));
				bundle.putString("siteUrl", SsoAuthorizer.this.siteUrl);
				SsoAuthorizer.this.callback.onSuccess(bundle);
			}

			@Override
			public void onAuthError(SsoError e) {
				onLog(TAG, "onGoogleError, e=" + e.toString(), null); 
				SsoAuthorizer.this.callback.onAuthError(e);
				// Runs after the caller has been notified, so the next attempt starts without old
				// cookies or credentials.
				clearSession(activity);
			}

			@Override
			public void onWebError(WebError e) {
				onLog(TAG, "onWebViewClientError, e=" + e.toString(), null); 
				SsoAuthorizer.this.callback.onWebError(e);
				clearSession(activity);
			}

			@Override
			public void onCancel() {
				onLog(TAG, "onCancel", null); 
				SsoAuthorizer.this.callback.onCancel();
				clearSession(activity);
			}

			@Override
			public void onLog(String tag, String message, Throwable e) {
				SsoAuthorizer.this.callback.onLog(tag, message, e);
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					HttpAuthHandler handler, String host, String realm) {
				SsoAuthorizer.this.callback.onReceivedHttpAuthRequest(view, handler, host, realm);
				
			}
		});
		sd.show();
	}

	/**
	 * Clear all SSO session including cookies, passwords, etc.
	 * @param context
	 */
	public void clearSession(Context context) {
		// With a null context nothing is cleared, including the stored token.
		if(context == null)
		    return;

		// CookieSyncManager.getInstance throws unless createInstance has run in this process.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// Removes every WebView cookie in the app, not only this site's cookies.
		cookieManager.removeAllCookie();

		WebViewDatabase databaseManager =
				WebViewDatabase.getInstance(context);
		if (databaseManager != null) {
			//Clear loaded http auth password
			databaseManager.clearHttpAuthUsernamePassword();
			//Clear saved text entries in forms
			databaseManager.clearFormData();
		}

		setToken(null);
	}
		
	/**
	 * Accessor for the site URL
	 * @return site URL
	 */
	public String getSiteUrl() {
		return siteUrl;
	}
	
	/**
	 * Setter for SSO token to locally maintain SSO token  
	 * @param token SSO token acquired from SSO authentication server
	 */
	public void setToken(String token) {
		this.token = token;
	}
	
	/**
	 * Getter for SSO token acquired from SSO authentication server
	 * @return SSO token used for login
	 */
	public String getToken() {
		return this.token;
	}

	/**
	 * Messages are dropped when no callback is set yet.
	 */
	private void logDebug(String tag, String message) {
		logError(tag, message, null);
	}

	private void logError(String tag, String message, Throwable e) {
		if(callback != null) {
			callback.onLog(tag, message, e);
		}
	}
}
