package com.belrozo.google_login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belrozo.videobox.drive.GoogleDriveManager;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Google sign-in in the browser: started with EXTRA_GOOGLE_CLIENT_ID and EXTRA_GOOGLE_REDIRECT_URI it
 * opens Google's consent page with a random state; started again on the redirect it hands the code
 * to the Drive session only when the redirect brings that state back (else the error), and the
 * session's next login() picks it up.
 */
public class GoogleAuthActivity extends Activity {
    private static String requestState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri redirect = getIntent().getData();
        if (redirect == null) {
            requestState = new BigInteger(130, new SecureRandom()).toString(32);
            Uri consent = Uri.parse("https://accounts.google.com/o/oauth2/v2/auth").buildUpon()
                    .appendQueryParameter("client_id", getIntent().getStringExtra("EXTRA_GOOGLE_CLIENT_ID"))
                    .appendQueryParameter("redirect_uri", getIntent().getStringExtra("EXTRA_GOOGLE_REDIRECT_URI"))
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("scope", com.google.api.services.drive.DriveScopes.DRIVE_READONLY)
                    .appendQueryParameter("state", requestState)
                    .build();
            startActivity(new Intent(Intent.ACTION_VIEW, consent));
        } else if (redirect.getQueryParameter("code") != null && requestState != null
                && requestState.equals(redirect.getQueryParameter("state"))) {
            GoogleDriveManager.getInstance().getAuthSession(this).setAuthCode(redirect.getQueryParameter("code"));
        } else {
            GoogleDriveManager.getInstance().getAuthSession(this).setAuthError(redirect.getQueryParameter("error"));
        }
        finish();
    }
}
