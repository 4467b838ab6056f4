/*
 * Manages Google Drive sign-in as a small state machine and, once signed in, runs background tasks
 * that list folders and download files. login() moves the state forward: INITIAL opens the auth
 * activity, AUTHCODING checks the code stored by setAuthCode or setAuthError, and AUTHCODED hands
 * that code to DriveTokenExchanger. The exchanger's callbacks post back through the attached
 * Handler, and on success they build the Drive service and set CREDENTIALED. attach must run
 * before login so that the activity, handler and listener exist. The task classes read the shared
 * driveService and report through Runnables run from onPostExecute, and onDestroy cancels any
 * pending auth step and all running tasks.
 */
package com.belrozo.videobox.drive;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.belrozo.cmmlib.AppUtil;
import com.belrozo.google_login.GoogleAuthActivity;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.LogUtil;
import us.zoom.androidlib.util.StringUtils;
import us.zoom.androidlib.util.BackgroundTask;
import us.zoom.videomeetings.R;

/**
 * Google Drive授权登录管理器.
 * 
 * <p>主要功能：
 * <ul>
 * <li>登录/退出/是否已登录 - 对应{@link #isAuthorized()}，{@link #login()}，{@link #resetAndLogin()}和{@link #logout()}，{@link #cancelAuth()}.</li>
 * <li>生命周期 - {@link #attach(ZMActivity, Handler, DriveAuthListener)}，{@link #onDestroy()}.</li>
 * <li>文件列表 - 对应{@link #listFiles(String, String, DriveAuthManager.FileListCallback)}</li>
 * <li>文件下载 - 对应{@link #downloadFile(DriveFileItem, String, DriveAuthManager.DownloadCallback)}</li>
 * </ul>
 * </p>
 * 
 */
public class DriveAuthManager {
    private static final String TAG = "a";
    
    /**
     * 退出回调接口 - 如果通过{@link DriveAuthManager#logout()}退出登录, 通过本接口回调通知.
     * 
     */
    public static interface LogoutListener {
        void onSessionReleased(DriveAuthManager sender);
    }
    
    /**
     * 登录回调接口 - 通过本接口回调登录状态变化.
     * 
     */
    public static interface DriveAuthListener {

        void onLoginStart();

        void onTimeout();

        void onCredentialing();

        void onCredentialed();

        void onReset();

        void onError(String errorMsg);
    }
    
    /** 内部状态 */
    private enum AuthState {
        /**
         * Normal order is INITIAL, AUTHCODING (auth activity launched), AUTHCODED (code held),
         * CREDENTIALING (exchange running), CREDENTIALED. ERROR is set by setError or by the
         * timeout, and the next login() resets it to INITIAL.
         */
        INITIAL, AUTHCODING, AUTHCODED, CREDENTIALING, CREDENTIALED, ERROR
    }

    /**
     * 加载Drive文件列表回调接口.
     * 
     */
    public static interface FileListCallback {

        void onCancelled(FileListTask task, String folderId);

        void onError(FileListTask task, String folderId, Exception e);

        void onSuccess(FileListTask task, String folderId, ArrayList<DriveFileItem> fileList);

        /**
         * Called with the request's path and folder ID only when retryOnError is set and a list
         * error occurs, just before resetAndLogin restarts sign-in.
         */
        void onAuthRequired(String path, String id);
    }

    /**
     * 下载文件回调接口.
     * 
     */
    public static interface DownloadCallback {

        void onProgress(String fileId, String fileName, long totalSize, long downloadedSize);

        void onError(String fileId, String fileName, Exception e);

        void onCancelled(String fileId, String fileName);

        void onSuccess(String fileId, String fileName, String localPath);

        /**
         * Called only when retryOnError is set and a download error occurs, just before
         * resetAndLogin restarts sign-in.
         */
        void onAuthRequired(String fileId, String fileName, String localPath);
    }

    /**
     * 下载缓冲区大小.
     */
    private static int BUFFER_SIZE = 1024;
    
    /**
     * CREDENTIALED is the only value for which isAuthorized returns true, and listFiles and
     * downloadFile check that before starting.
     */
    private AuthState state;
    
    /**
     * Filled from outside via setAuthCode after the auth activity finishes; checkAuthCodeResult
     * treats null or empty as a failed sign-in.
     */
    private String authCode;
    private String clientId;
    private String clientSecret;
    private String redirectUri;
    private String[] scopes;
    
    /**
     * Both the credential and the service built from it are cleared by resetState and setError, so
     * tasks created afterwards capture a null service.
     */
    private Credential credential;
    
    private Drive driveService;
    
    /**
     * When true, list and download failures become onAuthRequired plus resetAndLogin instead of
     * onError; resetState sets it back to false.
     */
    private boolean retryOnError = false;
    
    private Handler mHandler;
    private ZMActivity mActivity;
    private DriveAuthListener listener;
    private LogoutListener logoutListener;
    private String authError;
    
    /**
     * Running tasks. Each task removes itself in deliverResult, and cancelTasks cancels and clears
     * both lists.
     */
    private List<FileListTask> fileTasks = new ArrayList<>();
    private List<DownloadTask> downloadTasks = new ArrayList<>();
    
    /**
     * Posted by scheduleTimeout when login() is called while the token exchange is still running;
     * it marks the state ERROR so the next login() starts over.
     */
    private Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            state = AuthState.ERROR;
            if (listener != null) {
                listener.onTimeout();
            }
        }
    };
    
    /**
     * Drops the auth code and returns to INITIAL; cancelTimeouts removes it from the handler
     * together with timeoutRunnable.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            authCode = null;
            state = AuthState.INITIAL;
            if (listener != null) {
                listener.onReset();
            }
        }
    };
    
    private DriveTokenExchanger authHelper;
    /**
     * Each callback posts its work to mHandler, so state changes and listener calls happen on that
     * handler's thread; this requires attach() to have supplied a handler first.
     */
    private DriveTokenExchanger.TokenExchangeCallback authCallback = new DriveTokenExchanger.TokenExchangeCallback() {

        @Override
        public void onSuccess(final Credential newCredential) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    credential = newCredential;
                    // A successful exchange that yields no credential is still treated as an auth
                    // failure.
                    if (credential == null) {
                        state = AuthState.ERROR;
                        if (listener != null) {
                            listener.onError(mActivity.getString(R.string.zm_alert_auth_token_failed_msg));
                        }
                    } else {
                        driveService = createDriveService(credential);
                        state = AuthState.CREDENTIALED;
                        if (listener != null) {
                            listener.onCredentialed();
                        }
                    }
                }
            });
        }

        @Override
        public void onCancel() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Goes back to AUTHCODED while keeping authCode, so the next login() retries
                    // the exchange with the same code.
                    state = AuthState.AUTHCODED;
                    if (listener != null) {
                        listener.onReset();
                    }
                }
            });
        }

        @Override
        public void onError(final Exception e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (e != null) {
                        // setError passes the message to the listener, or null when the exception
                        // is missing.
                        setError(e.getMessage());
                    } else {
                        setError(null);
                    }
                }
            });
        }
    };
    
    /**
     * Stores the OAuth settings and creates the token exchanger once; no activity or handler
     * exists until attach is called.
     */
    public DriveAuthManager(String clientId, String clientSecret, String[] scopes, String redirectUri,
            LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.scopes = scopes;
        this.redirectUri = redirectUri;
        state = AuthState.INITIAL;
        authHelper = new DriveTokenExchanger(this.clientId, this.clientSecret, this.scopes, this.authCallback);
        }
        
    public void attach(ZMActivity activity, Handler handler, DriveAuthListener authListener) {
        // Runs against the previous handler before it is replaced, so timeouts posted to the old
        // handler do not fire later.
        cancelTimeouts();
            mActivity = activity;
            mHandler = handler;
            listener = authListener;
        }
        
    public boolean isAuthorized() {
        if (state.equals(AuthState.CREDENTIALED)) {
            return true;
        }
        return false;
    }

    /**
     * Example: after the auth activity returns and setAuthCode("x") is called, the state is
     * AUTHCODING, so this goes to checkAuthCodeResult, then AUTHCODED, then requestCredential,
     * which sets CREDENTIALING and starts the exchange.
     */
    public void login() {
        if (isAuthorized()) {
            return;
        }
        // ERROR is cleared first so that this same call falls into the INITIAL branch and
        // relaunches the auth activity.
        if (state.equals(AuthState.ERROR)) {
            resetState();
            cancelTimeouts();
        }
        if (listener != null) {
            listener.onLoginStart();
        }
        if (state.equals(AuthState.INITIAL)) {
            beginAuth();
        } else if (state.equals(AuthState.AUTHCODING)) {
            checkAuthCodeResult();
        } else if (state.equals(AuthState.AUTHCODED)) {
            requestCredential();
        } else {
            // Only CREDENTIALING reaches this branch: CREDENTIALED returned above, and ERROR was
            // reset to INITIAL.
            scheduleTimeout();
        }
    }
    
    /**
     * Wipes the code, credential and service, then runs login() from INITIAL whatever the prior
     * state was.
     */
    public void resetAndLogin() {
        resetState();
        cancelTimeouts();
        login();
    }
    
    private void scheduleTimeout() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeCallbacks(timeoutRunnable);
        // 1 * 60 * 1000 = 60000 ms. Any pending copy is removed first, so repeated calls restart
        // the minute instead of stacking.
        mHandler.postDelayed(timeoutRunnable, 1 * 60 * 1000);
    }
    
    /**
     * Touches neither the listener nor the handler, so callers pair it with cancelTimeouts.
     */
    private void resetState() {
        authCode = null;
        authError = null;
        credential = null;
        driveService = null;
        retryOnError = false;
        state = AuthState.INITIAL;
    }

    private void beginAuth() {
        if (!state.equals(AuthState.INITIAL)) {
            return;
        }
        state = AuthState.AUTHCODING;
        launchAuthActivity();
    }
        
    /**
     * Errors from startActivity are swallowed and the state stays AUTHCODING. The next login()
     * then finds no code and reports an error through setError.
     */
    public void launchAuthActivity() {
        if (mActivity == null) {
            return;
        }
        Intent intent = new Intent(mActivity, GoogleAuthActivity.class);
        intent.putExtra("EXTRA_GOOGLE_CLIENT_ID", clientId);
        intent.putExtra("EXTRA_GOOGLE_REDIRECT_URI", this.redirectUri);
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }
    
    private void checkAuthCodeResult() {
        if (mActivity == null) {
            return;
        }
        // With no code, the stored authError (if any) is reported; either way the state becomes
        // ERROR.
        if (StringUtils.isEmptyOrNull(authCode)) {
            if (!StringUtils.isEmptyOrNull(authError)) {
                setError(authError);
            } else {
                setError(null);
            }
            return;
        }
        state = AuthState.AUTHCODED;
        requestCredential();
    }
    
    /**
     * The guard makes repeated calls harmless; the result arrives later through authCallback.
     */
    private void requestCredential() {
        if (!state.equals(AuthState.AUTHCODED)) {
            return;
        }
        state = AuthState.CREDENTIALING;
        if (listener != null) {
            listener.onCredentialing();
        }
        authHelper.exchangeAuthCode(this.authCode, this.redirectUri);
    }
        
    /** 注销本次授权. */
    public void logout() {
        // The listener is notified before anything is cleared, so it still sees the manager in its
        // signed-in state.
        if (logoutListener != null) {
            logoutListener.onSessionReleased(this);
        }
        resetState();
        cancelTimeouts();
    }
    
    public void onDestroy() {
        cancelAuth();
        cancelTasks();
    }
    
    /**
     * AUTHCODING returns to INITIAL, and CREDENTIALING cancels the exchange and returns to
     * AUTHCODED. Other states are left unchanged, and the result is always true.
     */
    public boolean cancelAuth() {
        if (state.equals(AuthState.AUTHCODING)) {
            state = AuthState.INITIAL;
        } else if (state.equals(AuthState.CREDENTIALING)) {
            if (authHelper != null) {
                authHelper.cancel();
                state = AuthState.AUTHCODED;
            }
        }
        return true;
    }
    
    /**
     * Tasks are cancelled with true, unlike listFiles, which passes false; both lists are then
     * emptied.
     */
    private void cancelTasks() {
        for (FileListTask task : fileTasks) {
            task.cancel(true);
        }
        fileTasks.clear();
        for (DownloadTask task : downloadTasks) {
            task.cancel(true);
        }
        downloadTasks.clear();
    }
    
    /**
     * Used by downloadFile to add a suffix, looked up from the MIME type, to names that have no
     * extension.
     */
    private String encodeForPath(String path) {
        return LogUtil.getExtensionForMimeType(path);
    }

    /**
     * 下载文件
     * 
     * @param srcFile 文件源信息
     * @param destDirPath 存储文件的目录
     * @param callback 结果回调
     */
    public boolean downloadFile(final DriveFileItem srcFile, final String destDirPath, final DownloadCallback callback) {
        // Each rejection returns false without calling the callback, so callers must check the
        // return value.
        if (srcFile == null) return false;
        if (srcFile.isFolder()) return false;
        if (StringUtils.isEmptyOrNull(destDirPath)) return false;
        if (!isAuthorized()) return false;
        // Example: a display name "notes" has no extension, so the suffix looked up for its MIME
        // type is appended to the cache path.
        String filePath = AppUtil.getShareCachePathByExtension(destDirPath, srcFile.getDisplayName());
        String extension = LogUtil.getFileExtension(srcFile.getDisplayName());
        if (StringUtils.isEmptyOrNull(extension)) {
            filePath += encodeForPath(srcFile.getMimeType());
        }
        final String fileId = srcFile.getId();
        if (StringUtils.isEmptyOrNull(fileId)) return false;

        DownloadTask task = new DownloadTask(fileId, srcFile.getDisplayName(), filePath, callback);
        // Tracked so that onDestroy can cancel it; the outcome arrives only through the callback.
        downloadTasks.add(task);
        task.execute(new Void[0]);
        return true;
    }
    
    /**
     * 查询目录下的文件列表.
     * 
     * @param path 目录的路径.
     * 示例(“a/b/c”)，folderId为空时使用本参数。
     * 
     * @param folderId 请传入目录的ID，示例("abcdefghjklmno")，如果没有这个ID，请直接传入NULL。
     * 
     * @param listener 参照本类型定义。
     * @return 是否已开始查询
     */
    public boolean listFiles(String path, String folderId, final FileListCallback listener) {
        if (!isAuthorized()) return false;
        // Either a folder ID or a path is required; with both given, the folder ID is used.
        if (StringUtils.isEmptyOrNull(folderId) && StringUtils.isEmptyOrNull(path)) return false;

        // Earlier list tasks are cancelled without interruption and dropped from tracking, so only
        // the newest request stays tracked.
        for (FileListTask task : fileTasks) {
            task.cancel(false);
        }
        fileTasks.clear();
        FileListTask newTask = new FileListTask(path, folderId, listener);
        fileTasks.add(newTask);
        newTask.execute(new Void[0]);
        return true;
    }
    
    /**
     * Builds the Drive client from an Android HTTP transport and the shared JSON factory, with
     * every request authorized by the credential.
     */
    private Drive createDriveService(Credential credential) {
        if (credential == null) return null;
        Drive service = new Drive.Builder(AndroidHttp.newCompatibleTransport(), JsonFactoryProvider.getJsonFactory(),
                credential).build();
        return service;
    }
    
    public void setAuthCode(String code) {
        this.authCode = code;
    }
    
    public void setAuthError(String err) {
        this.authError = err;
    }
    
    /**
     * Clears the code, credential and service so that nothing from the failed attempt is reused;
     * an empty message reaches the listener as null.
     */
    private void setError(String err) {
        state = AuthState.ERROR;
        authCode = null;
        authError = null;
        credential = null;
        driveService = null;
        if (listener != null) {
            if (!StringUtils.isEmptyOrNull(err)) {
                listener.onError(err);
            } else {
                listener.onError(null);
            }
        }
    }
    
    private void cancelTimeouts() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeCallbacks(resetRunnable);
        mHandler.removeCallbacks(timeoutRunnable);
    }
    
    /**
     * Returns true if any activity resolves a VIEW intent for an https URL with
     * MATCH_DEFAULT_ONLY; a null package manager gives false.
     */
    public static boolean isBrowserAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        String url = "https://www.example.com";
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        List<ResolveInfo> infos = packageManager.queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos != null) {
            if (infos.size() > 0) {
                return true;
            }
        }
        return false;
    }
    
    public class FileListTask extends BackgroundTask {
        private String folderId;
        private String path;
        /**
         * Set when no folder ID was given, so fetchFiles resolves the path segment by segment.
         */
        private boolean pathBased = false;
        private ArrayList<DriveFileItem> fileList = new ArrayList<>();
        private FileListCallback callback;
        /**
         * Captured when the task is created; later changes to driveService do not reach this task.
         */
        private Drive service = driveService;

        public FileListTask(String path, String folderId, FileListCallback callback) {
            super();
            this.folderId = folderId;
            this.callback = callback;
            this.path = path;
            if (StringUtils.isEmptyOrNull(this.folderId)) {
                this.pathBased = true;
            }
        }

        public String getPath() {
            return this.path;
        }

        // 'root'是指用户Drive的根目录.
        private FileList queryChildren(String parent) throws IOException {
            // Selects children of the parent that are not trashed and are plain text, PDF, BMP,
            // GIF, JPEG or PNG files, or folders. Any other type is left out of the listing.
            String q = "'" + parent
                    + "' in parents and trashed=false and (mimeType = 'text/plain'or mimeType = 'application/pdf'or mimeType = 'image/bmp'or mimeType = 'image/gif'or mimeType = 'image/jpeg'or mimeType = 'image/png'or mimeType = 'application/vnd.google-apps.folder')";
            // One list call is made, and no page token is passed.
            return service.files().list().setQ(q).execute();
        }

        /**
         * Example: path "/a/b" splits into "", "a", "b". The first pass queries root and finds
         * folder "a", the second queries a's ID and finds "b", and the last lists b's children and
         * sets folderId to b's ID. The first segment is never matched, so "a/b" would look for "b"
         * directly under root.
         */
        protected Runnable fetchFiles(Void... params) {
            if (driveService == null || (pathBased && StringUtils.isEmptyOrNull(this.path))) {
                // The message gets an empty path argument because this check covers the
                // missing-service case as well.
                return new ListErrorRunnable(new Exception(mActivity.getString(R.string.zm_msg_load_dir_fail, "")));
            }
            if (isCancelled()) return new CancelledListRunnable();
            FileList children = null;
            try {
                if (!pathBased) {
                    children = queryChildren(folderId);
                } else {
                    // An empty path was already rejected above, so in practice this branch handles
                    // "/", and folderId becomes "root" for the callbacks.
                    if (StringUtils.isEmptyOrNull(path) || path.equals("/")) {
                        this.folderId = "root";
                        children = queryChildren("root");
                    } else {
                        String[] pathSegs = path.split("/");
                        String currentId = "root";
                        File currentFile = null;
                        for (int ii = 0; ii < pathSegs.length; ii++) {
                            if (currentFile != null) {
                                currentId = currentFile.getId();
                            }
                            children = queryChildren(currentId);
                            // Cancellation is checked after every network query, so a long walk
                            // stops between segments.
                            if (isCancelled()) return new CancelledListRunnable();
                            if (ii < pathSegs.length - 1) {
                                currentFile = findChild(children, pathSegs[ii + 1]);
                                // A missing intermediate folder ends the walk with an error that
                                // names the full requested path.
                                if (currentFile == null) {
                                    return new ListErrorRunnable(new Exception(mActivity.getString(R.string.zm_msg_load_dir_fail,
                                            path)));
                                }
                            }
                        }
                        this.folderId = currentId;
                    }
                }

                if (isCancelled()) return new CancelledListRunnable();
                if (children == null) {
                    return new ListErrorRunnable(new Exception(mActivity
                            .getString(R.string.zm_msg_load_dir_fail, path)));
                }
                // Each item records the requested path, not the resolved folder ID; null entries
                // are skipped.
                for (File oneFile : children.getItems()) {
                    if (oneFile == null) continue;
                    DriveFileItem oneItem = new DriveFileItem(this.path, oneFile);
                    fileList.add(oneItem);
                }
            } catch (UserRecoverableAuthIOException e) {
                return new AuthRequiredRunnable();
            } catch (IOException e) {
                return new ListErrorRunnable(e);
            }
            return new ListSuccessRunnable();
        }

        /**
         * Returns the first folder, in list order, whose title equals the name exactly. Files with
         * the same name are ignored, and duplicate folder names resolve to the first one found.
         */
        private File findChild(FileList root, String child) {
            if (root == null || StringUtils.isEmptyOrNull(child)) return null;
            for (File oneFile : root.getItems()) {
                if (DriveFileTypes.isFolder(oneFile)) {
                    if (child.equals(oneFile.getTitle())) {
                        return oneFile;
                    }
                }
            }
            return null;
        }

        protected void deliverResult(Runnable uiEvent) {
            // Removal happens before the event runs, so a callback that starts a new listFiles
            // does not see this task as running.
            fileTasks.remove(this);
            if (uiEvent == null) return;
            uiEvent.run();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchFiles((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            deliverResult((Runnable) result);
        }

        public class CancelledListRunnable implements Runnable {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onCancelled(FileListTask.this, folderId);
                }
            }
        }

        /**
         * Gives no callback to the caller; it only resets and restarts sign-in.
         */
        public class AuthRequiredRunnable implements Runnable {

            @Override
            public void run() {
                resetAndLogin();
            }
        }

        /**
         * Reports the resolved folderId, which is "root" or the walked folder's ID in path mode.
         */
        public class ListSuccessRunnable implements Runnable {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(FileListTask.this, folderId, fileList);
                }
            }
        }

        public class ListErrorRunnable implements Runnable {

            private Exception exception;

            public ListErrorRunnable(Exception e) {
                super();
                exception = e;
            }

            /**
             * The retry flag turns an ordinary list error into a full sign-in restart.
             */
            @Override
            public void run() {
                if (retryOnError) {
                    if (callback != null) {
                        callback.onAuthRequired(path, folderId);
                    }
                    resetAndLogin();
                    return;
                }
                if (callback != null) {
                    callback.onError(FileListTask.this, folderId, exception);
                }
            }
        }

    }

    public class DownloadTask extends BackgroundTask {
        private String fileId;
        private String mFileName;
        private String localPath;
        private DownloadCallback callback;
        /**
         * Captured at construction, like FileListTask; downloadContent checks the shared
         * driveService but sends requests through this copy.
         */
        private Drive service = driveService;

        public DownloadTask(String fileId, String localName, String localPath, DownloadCallback callback) {
            super();
            this.fileId = fileId;
            this.localPath = localPath;
            this.callback = callback;
            this.mFileName = localName;
        }

        /**
         * Fetches the file metadata, requires a positive size and a download URL, then streams the
         * body into localPath in BUFFER_SIZE chunks, publishing progress after each write.
         */
        protected Runnable downloadContent(Void... params) {
            if (driveService == null || StringUtils.isEmptyOrNull(fileId) || StringUtils.isEmptyOrNull(localPath)) {
                return new DownloadErrorRunnable();
            }
            if (isCancelled()) return new DownloadCancelledRunnable();

            File info = null;
            try {
                Drive.Files.Get get = service.files().get(fileId);
                info = get.execute();
            } catch (IOException e) {
                return new DownloadErrorRunnable();
            }
            if (isCancelled()) return new DownloadCancelledRunnable();
            long filesize = info.getFileSize();
            String downloadUrl = info.getDownloadUrl();
            // Files of zero size, and files with no download URL (which includes native Drive
            // documents), end with an error.
            if (filesize <= 0 || StringUtils.isEmptyOrNull(downloadUrl)) {
                return new DownloadErrorRunnable();
            }
            InputStream in = null;
            try {
                // 通过Drive服务的请求工厂下载, 以携带授权信息.
                GenericUrl genericUrl = new GenericUrl(downloadUrl);
                HttpResponse response = service.getRequestFactory().buildGetRequest(genericUrl).execute();
                in = response.getContent();
            } catch (IOException e) {
                return new DownloadErrorRunnable();
            }
            // The response stream is closed here because the finally block below has not been
            // reached yet.
            if (isCancelled()) {
                closeSilently(in);
                return new DownloadCancelledRunnable();
            }

            byte[] buffer = new byte[BUFFER_SIZE];
            OutputStream out = null;
            long totalSize = filesize;
            long filledSize = 0;
            try {
                // Opening the output creates or overwrites the file at localPath; if it cannot be
                // opened, the input is closed before returning.
                out = new BufferedOutputStream(new FileOutputStream(localPath));
            } catch (FileNotFoundException e) {
                closeSilently(in);
                return new DownloadErrorRunnable();
            }
            try {
                int length;
                while ((length = in.read(buffer)) != -1) {
                    // A cancelled download returns at once; the finally block still closes both
                    // streams, and the partly written file stays at localPath.
                    if (isCancelled()) return new DownloadCancelledRunnable();
                    out.write(buffer, 0, length);
                    filledSize += length;
                    // Example: a 2500-byte file read in full 1024-byte chunks reports 1024, 2048,
                    // then 2500 against a total of 2500.
                    publishProgress(new Long[] { totalSize, filledSize });
                }
            } catch (IOException e) {
                return new DownloadErrorRunnable();
            } finally {
                closeSilently(in);
                closeSilently(out);
            }
            if (isCancelled()) return new DownloadCancelledRunnable();
            return new DownloadSuccessRunnable();
        }

        protected void deliverResult(Runnable uiEvent) {
            downloadTasks.remove(this);
            // Unlike the list task, there is no null check; downloadContent always returns a
            // Runnable.
            uiEvent.run();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadContent((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            deliverResult((Runnable) result);
        }

        /**
         * params[0] is the metadata size and params[1] the bytes written so far, in the order they
         * were published.
         */
        protected void onDownloadProgress(Long... params) {
            long filesize = params[0];
            long written = params[1];
            if (callback != null) {
                callback.onProgress(fileId, mFileName, filesize, written);
            }
            super.onProgressUpdate(params);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            onDownloadProgress((Long[]) values);
        }

        private class DownloadErrorRunnable implements Runnable {

            private Exception exception = null;

            public DownloadErrorRunnable() {
            }

            @Override
            public void run() {
                // Same rule as the list error: the retry flag turns the failure into
                // onAuthRequired and a sign-in restart.
                if (retryOnError) {
                    if (callback != null) {
                        callback.onAuthRequired(fileId, mFileName, localPath);
                    }
                    resetAndLogin();
                    return;
                }
                if (callback != null) {
                    callback.onError(fileId, mFileName, this.exception);
                }
            }
        }

        private class DownloadCancelledRunnable implements Runnable {

            @Override
            public void run() {
                if (callback != null) {
                    callback.onCancelled(fileId, mFileName);
                }
            }
        }

        private class DownloadSuccessRunnable implements Runnable {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(fileId, mFileName, localPath);
                }
            }
        }

        /**
         * Close errors are swallowed, so a failure while flushing the output is not reported as a
         * download error.
         */
        private void closeSilently(Closeable c) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }
}
