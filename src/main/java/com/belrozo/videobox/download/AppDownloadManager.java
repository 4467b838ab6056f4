/*
 * Downloads an app package through the system DownloadManager, tracks its progress, checks the
 * file's MD5 against an expected checksum and then opens the package installer. One shared
 * instance holds the current download id, byte counts and a coarse state (IDLE, RUNNING, FAILED).
 * startDownload enqueues a request and registers a ContentObserver on the downloads provider. Each
 * change re-queries the task by id and forwards its state to DownloadListeners through
 * notifyStatus. On success, checkCompletedDownload reads the local URI and onDownloadFinished
 * verifies and installs it, reporting STATUS_COMPLETED or STATUS_FAILED.
 */
package com.belrozo.videobox.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.belrozo.videobox.AppContext2;
import com.belrozo.videobox.ptapp.PTApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import us.zoom.androidlib.util.StringUtils;
import us.zoom.androidlib.util.UriUtils;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.AndroidVersion;
import us.zoom.videomeetings.R;

public class AppDownloadManager {
	private static final String TAG = "a";
	
    /**
     * Obtained once, from the context passed to the first getInstance call.
     */
    private DownloadManager downloadManager;

    /**
     * Copied from the last observer query as ints; resetState sets both back to 0.
     */
    private int fileSize;
    private int downloadedBytes;
    /**
     * Coarse state from IDLE, RUNNING and FAILED, kept apart from the STATUS_* codes sent to
     * listeners.
     */
    private int status;
    /**
     * Fetched again on every startDownload; installApk compares it with the lowercase hex digest
     * from computeMd5.
     */
    private String checkSum;
    /**
     * -1 means no task is tracked; set by enqueue and cleared by resetState.
     */
    private long downloadId = -1;
    
    /**
     * Replaced on every startDownload; unregisterObserver removes whichever instance is current.
     */
    private DownloadObserver contentObserver;
    
    /**
     * Non-null only while registered, which makes registerCompleteReceiver a no-op on repeat
     * calls.
     */
    private BroadcastReceiver completeReceiver;
    private ListenerList listeners = new ListenerList();
    /**
     * The observer is registered with descendants included, so a change to any download row
     * triggers onChange, which then filters by downloadId.
     */
    private static final Uri CONTENT_URI = Uri.parse("content://downloads/");
    
    private AppDownloadManager(Context context){
        downloadManager = (DownloadManager)context.getSystemService(
        		Context.DOWNLOAD_SERVICE);
        status = IDLE;
    }
    
    private static AppDownloadManager sInstance;
    
    /**
     * Synchronized so concurrent first calls build one instance; only the first caller's context
     * is used.
     */
    public synchronized static AppDownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppDownloadManager(context);

        }
        return sInstance;
    }
    
    public static interface DownloadListener extends IListener {
        public void onDownloadStatus(int status, int downloadedBytes, int fileSize);
    }
    
    public synchronized void addListener(DownloadListener listener) {
        listeners.add(listener);
    }
    
    public synchronized void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * A terminal status unregisters the notification-click receiver before any listener runs.
     * Listeners are called while the instance lock is held.
     */
    private synchronized void notifyStatus(final int status, final int downloadedBytes,
            final int filesize) {
        if (status == STATUS_FAILED
                || status == STATUS_COMPLETED) {
            unregisterCompleteReceiver(AppContext2.getGlobalContext());
        }

        IListener[] lisArray = listeners.getAll();
        for (IListener l : lisArray) {
            DownloadListener dl = (DownloadListener)l;
            dl.onDownloadStatus(status, downloadedBytes, filesize);
        }
    }
    
    @SuppressLint("NewApi")
    public boolean startDownload(final Context context, final String version) {
        if (context == null) {
            return false;
        }
        
        checkSum = getExpectedChecksum();
        String downloadUrl =  getDownloadUrl(version);
        if (StringUtils.isEmptyOrNull(downloadUrl) || StringUtils.isEmptyOrNull(checkSum)) {
            return false;
        }
        
        Uri url;
        try {
            url = Uri.parse(downloadUrl);
        }catch(Exception e) {
            return false;
        }
        
        // Only a task last tracked as RUNNING is looked up, so a paused, pending or running task
        // is reused instead of being enqueued twice. IDLE and FAILED go straight to a new request.
        if (status == RUNNING) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            
            if (c != null) {
                boolean foundTask = false;
                if (c.getCount() == 1) {
                    if (c.moveToFirst()) {
                        foundTask = true;
                        int st = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (st == DownloadManager.STATUS_PAUSED) {
                            c.close();
                            return true;
                        } else if(st == DownloadManager.STATUS_PENDING
                                || st == DownloadManager.STATUS_RUNNING) {
                            c.close();
                            return true;
                        } else if (st == DownloadManager.STATUS_SUCCESSFUL) {
                            // A task that finished with nobody observing goes straight to
                            // verification and install.
                            onDownloadFinished(Uri.parse(
                            		c.getString(c.getColumnIndex(
                            		DownloadManager.COLUMN_LOCAL_URI))));
                            c.close();
                            return true;
                        } else if (st == DownloadManager.STATUS_FAILED) {
                            // Listeners are told it failed, then control falls through and a new
                            // request is enqueued.
                            downloadedBytes = 0;
                            fileSize = 0;
                            notifyStatus(STATUS_FAILED, 0, 0);
                            // when failed, continue download
                        }
                    }
                }

                // Zero rows or several rows count as a lost task, and a new one is enqueued below.
                if (!foundTask) {
                    c.close();
                    // error case, try to restart the task.
                }else {
                    c.close();
                }
            }
        }
        
        Request req;
        try {
            req = new Request(url);
        }catch(Exception e) {
            status = IDLE;
            return false;
        }
        req.setAllowedNetworkTypes(Request.NETWORK_MOBILE
                | Request.NETWORK_WIFI);
        
        // Null when the version, the package name or the public directory is unavailable.
        String dstPathName = generateFileName(Environment.DIRECTORY_DOWNLOADS);
        if (dstPathName == null) {
            return false;
        }
        req.setDestinationInExternalPublicDir(
        		Environment.DIRECTORY_DOWNLOADS, dstPathName);
        req.setMimeType("application/vnd.android.package-archive");
        req.setVisibleInDownloadsUi(true);
        req.setTitle(context.getString(R.string.zm_app_full_name));
        contentObserver = new DownloadObserver();
        context.getContentResolver().registerContentObserver(CONTENT_URI, true, contentObserver);
        // Status becomes RUNNING before enqueue. If enqueue throws, it goes back to IDLE and the
        // observer is removed again.
        status = RUNNING;
        try {
            downloadId = downloadManager.enqueue(req);
        }catch(Throwable e) {
            status = IDLE;
            unregisterObserver();
            return false;
        }
        registerCompleteReceiver(context.getApplicationContext());
        return true;
    }
    
    /**
     * Returns only a file name, never a path. Example: package "app.apk" and version "5.2" give
     * "app", then it tries "app-5.2.apk", "app-5.2(1).apk", "app-5.2(2).apk" and so on, until no
     * such file exists in the directory. The loop stops only on a free name.
     */
    private String generateFileName(String dst) {
        String version = PTApp.getInstance().getLatestVersionString();
        String apkName = PTApp.getInstance().getPackageName();
        
        if (StringUtils.isEmptyOrNull(apkName) || StringUtils.isEmptyOrNull(version)) {
            return null;
        }
        
        File path = null;
        try {
            // Any exception here leaves path null, and the method then returns null.
            path = Environment.getExternalStoragePublicDirectory(dst);
        }catch(Exception e) {
        }
        if (path == null) {
            return null;
        }
        
        final String tailStr =  ".apk";
        // The suffix is stripped so it is not doubled when tailStr is appended again.
        boolean containsTail = apkName.endsWith(tailStr);
        if (containsTail) {
            apkName = apkName.substring(0,apkName.length() - tailStr.length());
        }
        String ret = null;
        int index = 0;
        do{
            if (index == 0) {
                ret = apkName + "-" + version + tailStr;
            }else {
                ret = apkName + "-" + version + "(" + index + ")" +  tailStr;
            }
            
            String pn = path.toString() + "/" + ret;
            File f = new File(pn);
            if (!f.exists()) {
                break;
            }
            index++;
        }while(true);
        
        return ret;
    }
    
    /**
     * With a null Handler, onChange is not posted to any Looper.
     */
    private class DownloadObserver extends ContentObserver {
        /**
         * Last DownloadManager status seen, used to spot a task that vanished while running.
         */
        private int lastStatus;
        public DownloadObserver() {
            super(null);
        }
        
        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            
            if ((cursor != null) && (cursor.moveToFirst())) {
                int downloadStatus = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                
                int filesizeIdx = cursor
                        .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int downloadedIdx = cursor
                        .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                // The total size may be -1 until the server reports it.
                fileSize = cursor.getInt(filesizeIdx);
                downloadedBytes = cursor.getInt(downloadedIdx);
                lastStatus = downloadStatus;
                
                // Maps DownloadManager states to this class's STATUS_* codes; only RUNNING carries
                // byte counts, the others send 0, 0.
                switch (downloadStatus) {
                    case DownloadManager.STATUS_FAILED:
                        status = FAILED;
                        notifyStatus(STATUS_FAILED, 0, 0);
                        // Once it is removed, no further changes arrive until the next
                        // startDownload.
                        unregisterObserver();
                        break;
                    case DownloadManager.STATUS_PAUSED: {
                        notifyStatus(STATUS_PAUSED, 0, 0);
                    }
                        break;
                    case DownloadManager.STATUS_PENDING:
                        notifyStatus(STATUS_PENDING, 0, 0);
                        break;
                    case DownloadManager.STATUS_RUNNING: {
                        status = RUNNING;
                        notifyStatus(STATUS_RUNNING, downloadedBytes,
                        		fileSize);
                    }
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL: {
                        // Unregistering first means later updates to the row do not trigger a
                        // second verification and install.
                        unregisterObserver();
                        checkCompletedDownload();
                    }
                        break;
                    default:
                        break;
                }
                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // The row disappeared. This counts as failure only if it was last seen running;
                // otherwise nothing is reported.
                if (lastStatus == DownloadManager.STATUS_RUNNING) {
                    status = FAILED;
                    unregisterObserver();
                    notifyStatus(STATUS_FAILED, 0, 0);
                }
            }// end else
        }// end onChange
    }
    
    /**
     * Listens only for notification clicks and opens the system downloads list.
     */
    private void registerCompleteReceiver(Context context) {
        if (completeReceiver != null) {
            return;
        }
        completeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                    try {
                        Intent viewDownloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                        // NEW_TASK is required because the receiver's context is not an Activity.
                        viewDownloads.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(viewDownloads);
                    }catch(Exception e) {
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        context.registerReceiver(completeReceiver, filter);
    }
    
    private void unregisterCompleteReceiver(Context context) {
        if (completeReceiver != null) {
            // An error, for example when the receiver was never registered on this context, is
            // ignored. The field is cleared either way so a later register works.
            try {
                context.unregisterReceiver(completeReceiver);
            }catch(Exception e) {}
            completeReceiver = null;
        }
    }
    
    /**
     * Leaves status and checkSum untouched.
     */
    private void resetState() {
        downloadId = -1;
        downloadedBytes = 0;
        fileSize = 0;
    }
    
    /**
     * Launches the installer only for an existing file whose MD5 equals checkSum; otherwise
     * returns false. From Android N onward the URI is turned into a FileProvider content URI with
     * a read grant, since file URIs may not be exposed to other apps there.
     */
    private boolean installApk(Uri localUri) {
        if (localUri == null) {
            return false;
        }
        long sTime = System.currentTimeMillis();
        String md5 = computeMd5(localUri);
        if (md5 == null) {
            return false;
        }
        
        if (!StringUtils.isSameString(md5, checkSum)) {
            return false;
        }
        
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(AndroidVersion.isAtLeastN()){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String path = UriUtils.getPathFromUri(AppContext2.getGlobalContext(), localUri);
            localUri = FileProvider.getUriForFile(
                    AppContext2.getGlobalContext(),
                    "us.zoom.videomeetings.fileprovider",
                    new File(path));

        }
        intent.setDataAndType(localUri, "application/vnd.android.package-archive");

        AppContext2.getGlobalContext().startActivity(intent);
        return true;
    }
    
    /**
     * startDownload treats an empty or null URL, like an empty checksum, as failure.
     */
    public static String getDownloadUrl(String version) {
    	return PTApp.getInstance().getPackageDownloadUrl();
    }
    
    private static String getExpectedChecksum() {
    	return PTApp.getInstance().getPackageCheckSum();
    }
    
    /**
     * getStatus returns one of these three. Listeners receive the STATUS_* values below, and the
     * two sets share numbers, so compare each only within its own set.
     */
    public static final int IDLE = 1;
    public static final int RUNNING = 2;
    public static final int FAILED = 3;
    
    public static final int STATUS_PENDING = 3;
    public static final int STATUS_RUNNING = 4;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_COMPLETED = 5;
     
    public int getFileSize() {
        return fileSize;
    }
    
    public int getDownloadedBytes() {
        return downloadedBytes;
    }
    
    /**
     * Errors are ignored, so the failure, success and cancel paths may each call it.
     */
    private void unregisterObserver() {
        ContentResolver resolver = AppContext2.getGlobalContext()
                .getContentResolver();
        if (resolver != null) {
            try {
                resolver.unregisterContentObserver(contentObserver);
            }catch(Exception e) {}
        }
    }
    
    /**
     * Removes the system task and its file, swallowing any error such as an id of -1. It then
     * resets to IDLE without notifying listeners.
     */
    public void cancel(Context context) {
        if (context != null) {
            unregisterCompleteReceiver(context.getApplicationContext());
        }
        unregisterObserver();
        try {
            downloadManager.remove(downloadId);
        }catch(Exception e){
            
        }
        status = IDLE;
        resetState();
    }
    
    public int getStatus() {
        return status;
    }
    
    /**
     * Needs exactly one matching row; otherwise uri stays null and onDownloadFinished reports
     * failure.
     */
    public void checkCompletedDownload() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        Uri uri = null;
        if ((cursor != null) && (cursor.getCount() == 1)
                && (cursor.moveToFirst())) {
            String localUri = cursor.getString(cursor
                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            uri = Uri.parse(localUri);
        }
        if (cursor != null) {
            cursor.close();
        }
        onDownloadFinished(uri);
    }
    
    private void onDownloadFinished(Uri uri) {
        // The id is cleared before listeners run, so a listener calling startDownload starts
        // fresh.
        resetState();
        boolean bInstall = uri != null;
        if (bInstall) {
            bInstall = installApk(uri);
        }
    
        if (bInstall) {
            status = IDLE;
            notifyStatus(STATUS_COMPLETED, 0, 0);
        }else {
            status = FAILED;
            notifyStatus(STATUS_FAILED, 0, 0);
        }
    }
    
    /**
     * Hashes the file at the URI's path. Returns null if the file is missing or if any read or
     * digest error occurs.
     */
    private String computeMd5(Uri uri) {
        File f = new File(uri.getPath());
        if (!f.exists()) {
            return null;
        }
        
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9','a', 'b', 'c', 'd', 'e', 'f' };
        
        InputStream in = null;
        try {
            MessageDigest messageDigest = MessageDigest
                    .getInstance("MD5");
            byte[] buffer = new byte[10240];
            in = new FileInputStream(f);
            while (true) {
                // read returns -1 at end of file; a return of 0 also ends the loop.
                int len = in.read(buffer);
                if (len > 0) {
                    messageDigest.update(buffer, 0, len);
                }
                if (len <= 0) {
                    break;
                }
            }
            byte[] bs = messageDigest.digest();
            char[] cs = new char[bs.length * 2];
            int k = 0;
            for (int i = 0; i < bs.length; i++) {
                byte b = bs[i];
                // Each byte becomes two lowercase hex characters, high nibble first. For example
                // 0xA3 (-93) gives (b >>> 4) & 0xf = 10, which is 'a', and b & 0xf = 3, giving
                // "a3". MD5's 16 bytes make 32 characters.
                cs[k++] = hexDigits[(b >>> 4) & 0xf];
                cs[k++] = hexDigits[b & 0xf];
            }
            return new String(cs);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {}
            }
        }
    }
}
