package com.belrozo.google_login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belrozo.videobox.drive.GoogleDriveManager;

/**
 * Google sign-in in the browser: started with EXTRA_GOOGLE_CLIENT_ID and EXTRA_GOOGLE_REDIRECT_URI it
 * opens Google's consent page; started again on the redirect it hands the code (or the error) to
 * the Drive session, whose next login() picks it up.
 */
public class GoogleAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri redirect = getIntent().getData();
        if (redirect == null) {
            Uri consent = Uri.parse("https://accounts.google.com/o/oauth2/v2/auth").buildUpon()
                    .appendQueryParameter("client_id", getIntent().getStringExtra("EXTRA_GOOGLE_CLIENT_ID"))
                    .appendQueryParameter("redirect_uri", getIntent().getStringExtra("EXTRA_GOOGLE_REDIRECT_URI"))
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("scope", com.google.api.services.drive.DriveScopes.DRIVE_READONLY)
                    .build();
            startActivity(new Intent(Intent.ACTION_VIEW, consent));
        } else if (redirect.getQueryParameter("code") != null) {
            GoogleDriveManager.getInstance().getAuthSession(this).setAuthCode(redirect.getQueryParameter("code"));
        } else {
            GoogleDriveManager.getInstance().getAuthSession(this).setAuthError(redirect.getQueryParameter("error"));
        }
        finish();
    }
}
