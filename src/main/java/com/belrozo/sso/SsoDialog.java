/*
 * Shows a translucent full-screen dialog whose WebView loads the login URL and inspects every page
 * start to decide when sign-in is over. onCreate builds a progress spinner and the layout, and
 * setupWebView starts loading; from then on SsoWebViewClient drives the flow. A success-path page
 * on the starting host ends with the token, a failure-path page ends with a parsed SsoError, and
 * any other page shows the spinner until it finishes. Each ending dismisses the dialog before
 * reporting to the SsoCallback.
 */
package com.belrozo.sso;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import us.zoom.videomeetings.R;

/**
 * SSO web dialog
 *
 */
public class SsoDialog extends Dialog {
	private static final String TAG = "c";

	/**
	 * Both markers end in '?', so they only match when a query string follows the path.
	 */
	private String failurePath;
	private String successPath;
	private String url;
	
	/**
	 * Created in onCreate, so it is null until the dialog is first shown; hideProgress checks for
	 * that.
	 */
	private ProgressDialog progressDialog;
	private WebView webView;
	private FrameLayout rootLayout;
	private SsoCallback callback;
	
	private class SsoWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			logDebug("WebViewClient", "onReceivedError: "+errorCode+": "+description);
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			// The error is reported first, then dismiss hides the spinner and stops loading.
			callback.onWebError(new WebError(description, errorCode, failingUrl));				
			dismiss();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			logDebug("WebViewClient", "Webview loading URL: " + url);
			// Because of the host check, a success path reached on a different host than the
			// starting URL does not take this branch and goes on to the failure check or the
			// spinner.
			if (url.indexOf(successPath) >= 0 && isSiteUrl(url)) {
				dismiss();
				String token = extractToken(url);
				if(token != null) {
					Bundle bundle = new Bundle();
					bundle.putString("token", token);
					callback.onSuccess(bundle);
				} else {
					// A success URL without a token parameter still ends the flow, as an auth
					// error with code -1.
					SsoError ssoError = new SsoError(-1, "token not found");
					callback.onAuthError(ssoError);
				}
			} else if (url.indexOf(failurePath) >= 0) {
				dismiss();
				Uri uri = Uri.parse(url);
				// For "/saml/client_failure?error=401&errorMessage=Denied", parseErrorCode turns
				// "401" into 401 and the message is passed as is; either may be absent.
				String error = uri.getQueryParameter("error");
				String errorMessage = uri.getQueryParameter("errorMessage");
				SsoError ssoError = new SsoError(parseErrorCode(error), errorMessage);
				callback.onAuthError(ssoError);
			} else {
				super.onPageStarted(view, url, favicon);
				showProgress();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			logDebug("WebViewClient", "onPageFinished: " + url);
			super.onPageFinished(view, url);

			hideProgress();
			rootLayout.setBackgroundColor(Color.TRANSPARENT);
			// The WebView starts invisible, so the first finished page is what reveals it over the
			// now transparent background.
			webView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			logDebug("WebViewClient", "onReceivedSslError: " + error);
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			logDebug("WebViewClient", "onReceivedHttpAuthRequest: host="+host+", realm="+realm);
			// super is not called, so answering or cancelling the handler is left to the callback.
			callback.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
	}

	/**
	 * Constructor requiring context and call-back
	 * @param context Activity context (e.g. activity)
	 * @param url Target url
	 * @param callback SsoCallback receiving the result
	 */
	public SsoDialog (Context context, String url, SsoCallback callback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.failurePath="/saml/client_failure?";
		this.successPath="/saml/client_success?";
		this.url = url;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Also set on the progress dialog, so a back press on the spinner closes this dialog and
		// reports onCancel too.
		OnCancelListener cancelListener = new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismiss();
				callback.onCancel();
			}
		};

		setOnCancelListener(cancelListener);
		
		progressDialog = new ProgressDialog(getContext());
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage(getContext().getString(R.string.zm_msg_loading));
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.setCanceledOnTouchOutside(false);

		// Window features must be requested before content is added, hence before addContentView
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = new FrameLayout(getContext());
		int margin = 0;
        setupWebView(margin);
		addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	private void setupWebView(int margin) {
        LinearLayout webViewContainer = new LinearLayout(getContext());

		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new SsoWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// hidden until the first page has finished loading
		webView.setVisibility(View.INVISIBLE);
		webView.getSettings().setSavePassword(false);

		webViewContainer.setPadding(margin, margin, margin, margin);
		webViewContainer.addView(webView);
		rootLayout.addView(webViewContainer);
	}

	private void showProgress()
	{
		// Keeps the spinner from appearing for a page event that arrives while this dialog is not
		// showing, such as after dismiss.
		if (isShowing() == false)
			return;

	    try {
			progressDialog.show();
		} catch( Exception e ) {
			//do nothing
		}
	}

	private void hideProgress()
	{
		if(progressDialog != null && progressDialog.isShowing())
        {
            try {
                progressDialog.dismiss();
            } catch( Exception e ) {
                //do nothing
            }
        }
	}

	/**
	 * Dismiss SSO webView
	 */
	@Override
	public void dismiss() {
		// The spinner is hidden and loading stopped before the dialog goes away; any exception
		// from super.dismiss is swallowed.
		hideProgress();

		if(webView != null)
            webView.stopLoading();

		try {
			super.dismiss();
		} catch (Exception e) {
			//do nothing
		}
	}

	/**
	 * An absent value gives 0, unparsable text such as "abc" gives -1, and "401" gives 401.
	 */
	private static final int parseErrorCode(String value) {
		if(value == null) {
			return 0;
		}
		int result = -1;
		try {
			result = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			//do nothing
		}
		return result;
	}

	/**
	 * Returns the text after param up to the next '&', or to the end; for "?token=abc&x=1" with
	 * "?token=" this yields "abc", and null when param is absent.
	 */
	private String extractParam(String url, String param) {
		int start = url.indexOf(param);
		if(start < 0) {
			return null;
		}
		String result = url.substring(start + param.length());
		int nextParam = result.indexOf('&');
		if(nextParam > 0) {
			result = result.substring(0, nextParam);
		}
		return result;
	}

	private boolean isSiteUrl(String pageUrl) {
		// Hosts are compared case-insensitively; a starting URL without a host never matches.
		String siteHost = Uri.parse(url).getHost();
		String pageHost = Uri.parse(pageUrl).getHost();
		return siteHost != null && siteHost.equalsIgnoreCase(pageHost);
	}

	private String extractToken(String url) {
		// The '?' form finds the token as the first parameter, the '&' form as a later one, so
		// "?a=1&token=xyz" gives "xyz".
		String token = extractParam(url, "?token=");
		if(token == null) {
			token = extractParam(url, "&token=");
		}
		return token;
	}

	private void logDebug(String tag, String message) {
		logError(tag, message, null);
	}

	private void logError(String tag, String message, Throwable e) {
		callback.onLog(tag, message, e);
	}
}
