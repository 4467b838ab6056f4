/*
 * Exchanges an OAuth authorization code for a Google Credential on a background task and reports
 * success, error or cancellation through TokenExchangeCallback. exchangeAuthCode flags all tracked
 * tasks as cancelled, then starts one new TokenExchangeTask kept in pendingTasks. The task first
 * tries a credential already held under a fixed user key and requests tokens only when none is
 * found. doInBackground returns the outcome as a Runnable, and finish removes the task from
 * pendingTasks before running it, so the callback fires after the list is updated. The
 * refresh-listener methods are empty.
 */
package com.belrozo.videobox.drive;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialRefreshListener;
import com.google.api.client.auth.oauth2.TokenErrorResponse;
import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeTokenRequest;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.util.BackgroundTask;
import us.zoom.androidlib.util.StringUtils;

public class DriveTokenExchanger implements CredentialRefreshListener {

    /**
     * Tasks started and not yet finished; exchangeAuthCode adds, finish removes and cancel empties
     * it.
     */
    private List<TokenExchangeTask> pendingTasks = new ArrayList<>();

    private String clientId;

    private GoogleAuthorizationCodeFlow authFlow;

    private TokenExchangeCallback callback;

    public DriveTokenExchanger(String clientId, String clientSecret,
                               String[] scopes, TokenExchangeCallback callback) {
        this.clientId = clientId;
        this.callback = callback;
        // The flow uses the Android HTTP transport, the JSON factory picked by
        // JsonFactoryProvider, and registers this object as its refresh listener.
        authFlow = new GoogleAuthorizationCodeFlow.Builder(AndroidHttp.newCompatibleTransport(),
                JsonFactoryProvider.getJsonFactory(), clientId, clientSecret, Arrays.asList(scopes)).addRefreshListener(this).build();
    }

    public void exchangeAuthCode(String authCode, String redirectUri) {
        // Returns without starting a task or calling the callback when the code or client id is
        // empty.
        if (StringUtils.isEmptyOrNull(authCode)
                || StringUtils.isEmptyOrNull(clientId)) {
            return;
        }

        // Earlier exchanges get their cancelled flag set, so at their next check they produce a
        // CancelledResult instead of success.
        cancel();

        TokenExchangeTask task = new TokenExchangeTask(authCode, redirectUri);
        pendingTasks.add(task);
        task.execute();
    }

    public void cancel() {
        for (TokenExchangeTask task : pendingTasks) {
            task.cancelled = true;
            task.cancel(true);
        }
        pendingTasks.clear();
    }

    @Override
    public void onTokenResponse(Credential credential, TokenResponse tokenResponse) throws IOException {
    }

    @Override
    public void onTokenErrorResponse(Credential credential, TokenErrorResponse tokenErrorResponse) throws IOException {
    }

    private class TokenExchangeTask extends BackgroundTask<Void, Void, Runnable> {
        private String authCode;

        private Credential credential;

        /**
         * Volatile because cancel sets it on the caller's thread while doInBackground reads it on
         * the background thread.
         */
        private volatile boolean cancelled = false;

        private String redirectUri;

        public TokenExchangeTask(String authCode, String redirectUri) {
            this.authCode = authCode;
            this.redirectUri = redirectUri;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            cancelled = true;
            finish(new CancelledResult());
        }

        @Override
        protected Runnable doInBackground(Void... voids) {
            // Produces an ErrorResult rather than throwing, so the caller learns of the bad input
            // through onError.
            if (StringUtils.isEmptyOrNull(authCode) || authFlow == null) {
                return new ErrorResult(new Exception("The parameter is invalid!"));
            }

            if (cancelled) {
                return new CancelledResult();
            }

            try {
                // The local variable shadows the field, so the field is set explicitly; when a
                // credential is found under this key the auth code is not used at all, and an
                // IOException here falls through to a fresh exchange.
                Credential credential = authFlow.loadCredential("googleAuthClientId");
                if (credential != null) {
                    this.credential = credential;
                    return new SuccessResult();
                }
            } catch (IOException e) {
            }

            GoogleAuthorizationCodeTokenRequest tokenRequest = authFlow.newTokenRequest(authCode);
            // OAuth requires the same redirect URI that was used when the code was issued.
            tokenRequest.setRedirectUri(redirectUri);
            GoogleTokenResponse tokenResponse = null;
            try {
                tokenResponse = tokenRequest.execute();
                // Stored under the same key that loadCredential reads above.
                credential = authFlow.createAndStoreCredential(tokenResponse, "googleAuthClientId");
            } catch (IOException e) {
                // A failure after cancellation is reported as a cancel, not an error.
                if (cancelled) {
                    return new CancelledResult();
                }
                return new ErrorResult(e);
            }

            // Checked again because the network call may take long enough for cancel to arrive.
            if (cancelled) {
                return new CancelledResult();
            }
            return new SuccessResult();
        }

        @Override
        protected void onPostExecute(Runnable runnable) {
            finish(runnable);
        }

        protected void finish(Runnable runnable) {
            pendingTasks.remove(this);
            runnable.run();
        }

        /**
         * Each result Runnable looks up the outer callback when it runs and does nothing if it is
         * null.
         */
        private class CancelledResult implements Runnable {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }

        private class SuccessResult implements Runnable {
            @Override
            public void run() {
                if (callback != null) {
                    // Reads the task's credential field at run time, which doInBackground set on
                    // either path to success.
                    callback.onSuccess(credential);
                }
            }
        }

        private class ErrorResult implements Runnable {

            private Exception error;

            public ErrorResult(Exception error) {
                this.error = error;
            }

            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }
    }

    public interface TokenExchangeCallback {
        void onSuccess(Credential credential);

        void onError(Exception e);

        void onCancel();
    }
}
