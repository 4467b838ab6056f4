/*
 * Uploads a file to Qiniu cloud storage using a token kept in preferences. Each upload first
 * compares the stored expiry with the current time. If the token has expired, requestToken fetches
 * and stores a new token and expiry before doUpload runs. doUpload reads the token from
 * preferences and puts the file through a shared UploadManager. The caller hears the result
 * through UploadCallback, and a failed token fetch arrives there as an upload failure message.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.RespTokenEntity;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 七牛上传工具类
 */
public class QiniuUploader {

	/**
	 * Created on the first upload and reused afterwards, so timeout or host settings built in
	 * later doUpload calls do not reach it.
	 */
	private static UploadManager uploadManager;

	public static void upload(final Activity activity, final File file,
                              final UploadCallback callback) {
		uploadWithExpiryCheck(activity, file, null, callback);
	}

	public static void upload(final Activity activity, final File file, final String prefix,
							  final UploadCallback callback) {
		uploadWithExpiryCheck(activity, file, prefix, callback);
	}

	public static void uploadWithExpiryCheck(final Activity activity, final File file,
											 final String prefix, final UploadCallback callback) {
		// The stored expiry is compared directly with System.currentTimeMillis, so it has to be
		// saved in epoch milliseconds for this check to hold. A missing value defaults to 0, which
		// always counts as expired.
		boolean hasExpired = System.currentTimeMillis() > PrefsUtils.getLong("qiniu_token_expire", 0);
		if (hasExpired) {
			requestToken(activity, new TokenCallback() {
				@Override
				public void onSuccess() {
					doUpload(activity, file, prefix, callback);
				}

				@Override
				public void onFailure() {
					callback.onUploadFailure("获取上传凭证失败");
				}
			});
		} else {
			doUpload(activity, file, prefix, callback);
		}
	}

	private static void doUpload(final Activity activity, final File file, final String prefix,
								 final UploadCallback callback) {
		String uploadToken = PrefsUtils.getString("qiniu_token", "");
		Configuration.Builder builder = new Configuration.Builder()
				.connectTimeout(10)
				.responseTimeout(60);
		// An upload host (host:port) set in the prefs replaces the SDK's own zone.
		String uploadHost = PrefsUtils.getString("qiniuUploadHost", "");
		if (!TextUtils.isEmpty(uploadHost)) {
			builder.zone(new FixedZone(new String[]{uploadHost}));
		}
		Configuration config = builder.build();
		if (uploadManager == null) {
			uploadManager = new UploadManager(config);
		}
		// The key is the file name with the prefix in front when one is given, with no separator
		// added: prefix avatar/ and photo.jpg give avatar/photo.jpg.
		String key = TextUtils.isEmpty(prefix) ? file.getName() : prefix + file.getName();
		uploadManager.put(file, key, uploadToken, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				if (activity instanceof BaseActivity) {
				}
				// On success the second argument, named uptoken in the interface, receives a fixed
				// message, not a token. On failure the SDK's error text is passed on.
				if (info.isOK()) {
					callback.onUploadSuccess(key, "上传成功");
				} else {
					callback.onUploadFailure(info.error);
				}
			}
		}, null);
	}

	public static void requestToken(final Activity activity, final TokenCallback callback) {
		// With no network this reports failure without sending a request.
		if (!AppUtils.isNetworkAvailable(BaseApplication.getInstance().getApplicationContext())) {
			callback.onFailure();
			return;
		}
		Map<String, Object> params = new HashMap<>();
		HttpClient.postRequest("getQiNiuToken", ApiPaths.configGetQiniuToken, params, new HttpCallback() {
			@Override
			public void onSuccess(String tag, Object value) {
				RespTokenEntity resp = (RespTokenEntity) value;
				if (resp.isResult()) {
					PrefsUtils.put("qiniu_token", resp.getToken());
					// The expiry string must be a decimal number. It is stored as a long and read
					// back by uploadWithExpiryCheck.
					PrefsUtils.put("qiniu_token_expire", Long.parseLong(resp.getExpire()));
					callback.onSuccess();
				} else {
					// Appending an empty string makes a null message show as the text null.
					ToastHelper.showToast(resp.getMsg() + "");
					callback.onFailure();
				}
			}

			@Override
			public void onFailure(String tag, String errorNo, Exception e, Object value) {
				ToastHelper.showToast("连接服务器失败");
				callback.onFailure();
			}

			@Override
			public void onFinish(String tag) {

			}

			@Override
			public void onStart(String tag) {
			}
		},RespTokenEntity.class,BaseApplication.getInstance());
	}

	public interface UploadCallback {
		void onUploadSuccess(String key, String uptoken);

		void onUploadFailure(String errorInfo);
	}

	/**
	 * Package-private, so only code in this package can implement it to call requestToken.
	 */
	interface TokenCallback {
		void onSuccess();

		void onFailure();
	}
}
