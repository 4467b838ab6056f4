package com.belrozo.videobox.util;

/**
 * Facebook session info
 */
public class FacebookSession {
	/**
	 * Null when no token was stored.
	 */
	public String token;
	/**
	 * 0 when no expiry was stored.
	 */
	public long expiresIn;
}
