package com.belrozo.videobox.util;

/**
 * Facebook related permission configurations.
 */
public class FacebookPermissions {
	/**
	 * Facebook permission names kept together in one shared array.
	 */
	public static final String[] PERMISSIONS = { "email", "public_profile", "user_friends" };
}
