package com.belrozo.videobox.util;

/**
 * The Drive scopes asked for: the files are only listed and downloaded.
 */
public class DriveScopes {
    public static final String[] MAIN_APP_SCOPES = {com.google.api.services.drive.DriveScopes.DRIVE_READONLY};
    public static final String[] CUSTOM_APP_SCOPES = {com.google.api.services.drive.DriveScopes.DRIVE_READONLY};
}
