/*
 * Stores a Facebook access token and its expiry in the private "facebook-session" preferences
 * file, and copies them back into a Facebook object. saveSession and loadSession use the same
 * keys. restoreSession reads through loadSession and returns whether the restored session is
 * valid, and clearSession empties the whole file.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/**
 * Facebook session
 */
public class FacebookSessionStore {
	public static boolean saveSession(Facebook fb, Context ctx) {
		if (ctx == null || fb == null) {
			return false;
		}

		SharedPreferences.Editor editor = ctx.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit();
		editor.putString("access_token", fb.getAccessToken());
		editor.putLong("expires_in", fb.getAccessExpires());

		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	public static boolean restoreSession(Facebook fb, Context ctx) {
		if (ctx == null || fb == null) {
			return false;
		}
		
		FacebookSession session = loadSession(ctx);
		if (session == null) {
			return false;
		}

		fb.setAccessToken(session.token);
		fb.setAccessExpires(session.expiresIn);

		return fb.isSessionValid();
	}

	public static void clearSession(Context ctx) {
		if (ctx == null) {
			return;
		}

		SharedPreferences.Editor editor = ctx.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	
	public static FacebookSession loadSession(Context ctx) {
		if (ctx == null) {
			return null;
		}
		
		FacebookSession session = new FacebookSession();
		
		SharedPreferences sp = ctx.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
		session.token = sp.getString("access_token", null);
		// Missing values give a null token and an expiry of 0; for any non-null context, a session
		// object is returned.
		session.expiresIn = sp.getLong("expires_in", 0);
		
		return session;
	}
}
