/*
 * Runs background work for the app and stops itself when all of that work has ended. Each start
 * intent names a "downType": "Subject" posts a request and saves the JSON reply as a ServiceDetail
 * row, "Image" downloads a JSON list of image URLs, each on its own thread, into a folder under
 * downloadDir named by the flag, and "encrypt" encrypts one file on a background thread. The
 * activeTasks counter goes up as each piece of work begins, and finishTask lowers it and stops the
 * service at zero. downloadSucceeded starts true and is cleared by a failed request, a JSON parse
 * error or a failed file download. onDestroy saves it to preferences and broadcasts it.
 */
package cn.mitevo.cgaapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.mitevo.cgaapp.base.AppPaths;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.ImgGroup;
import cn.mitevo.cgaapp.bean.ImgSingle;
import cn.mitevo.cgaapp.bean.User;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.model.ServiceDetail;
import cn.mitevo.cgaapp.utils.FileCipher;
import cn.mitevo.cgaapp.utils.JsonUtils;
import cn.mitevo.cgaapp.utils.LogUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义Service服务类，用户在后台静默下载资源
 */

public class DownloadService extends Service{
    public static final String downloadDir = AppPaths.imageDir;
    /**
     * Written from several worker threads and callbacks, and read once in onDestroy. Once set to
     * false it is never set back to true in this instance.
     */
    private boolean downloadSucceeded = true;
    /**
     * Number of requests, downloads and encryptions still running. The service stops when it
     * drops to zero.
     */
    private final AtomicInteger activeTasks = new AtomicInteger();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only driven through start
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("onStartCommand","下载资源");
        if (intent!=null){
            // A missing intent, or a type that matches none of the three branches, starts no work,
            // so the counter is never raised for it.
            String downType = intent.getStringExtra("downType");
            if ("Subject".equals(downType)) {
                boolean isUpdate = intent.getBooleanExtra("isUpdate", false);
                String flag = intent.getStringExtra("flag");
                User.DataBean.Value value = (User.DataBean.Value) intent.getSerializableExtra("value");
                ServiceDetail subject = (ServiceDetail) intent.getSerializableExtra("subject");
                String category = intent.getStringExtra("category");
                // The two request bodies differ only in how the flag is sent: for "baseInfo" it
                // goes inside a one-element list under "type", otherwise as a plain string under
                // "norm". Both send "clientType" as "1".
                if ("baseInfo".equals(category)) {
                    Map<String, Object> map = new HashMap<>();
                    ArrayList<String> typeValue = new ArrayList<>();
                    typeValue.add(flag);
                    map.put("type", typeValue);
                    map.put("clientType", "1");
                    requestSubject(ApiPaths.configGetCacheAgedBaseInfo, map, subject, value, isUpdate);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("norm", flag);
                    map.put("clientType", "1");
                    requestSubject(ApiPaths.assmtItemGetAllForApp, map, subject, value, isUpdate);
                }

            } else if ("Image".equals(downType)) {
                String imgValue = intent.getStringExtra("imgValue");
                String flag = intent.getStringExtra("flag");
                LogUtils.e("DownloadService图片开始下载:" + flag);
                // This extra task holds the count above zero while the download threads are being
                // started, so one that finishes early cannot stop the service before the rest are
                // counted. With two URLs the count goes 1, 2, 3; the threads bring it to 1, and
                // the finishTask call below brings it to 0.
                activeTasks.incrementAndGet();
                if ("picSlideshow".equals(flag)) {
                    // A slideshow reply is a list of lists. Every inner list is saved into the
                    // same flag folder.
                    ImgGroup imgGroup = JsonUtils.fromJson2(imgValue, ImgGroup.class);
                    List<List<String>> value = imgGroup.getImgValue();
                    for (List<String> list : value) {
                        downloadImages(list, flag);
                    }
                } else {
                    ImgSingle imgSingle = JsonUtils.fromJson2(imgValue, ImgSingle.class);
                    List<String> imgUrl = imgSingle.getImgValue();
                    downloadImages(imgUrl, flag);
                }
                finishTask();

            } else if ("encrypt".equals(downType)) {
                final String filePath = intent.getStringExtra("filePath");
                // The task ends when encryption ends, so the service waits for it.
                activeTasks.incrementAndGet();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileCipher.encryptFile(filePath, new FileCipher.ProgressListener2() {
                                @Override
                                public void onProgress(long progress, long totalSize) {
                                    LogUtils.e("加密进度" + progress + ":" + totalSize);
                                }
                            });
                        } finally {
                            finishTask();
                        }
                    }
                });
                thread.start();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The task is counted before the request is posted, so a callback that arrives quickly still
     * has a matching increment to cancel.
     */
    private void requestSubject(String url, Map<String, Object> map, final ServiceDetail subject, final User.DataBean.Value value, boolean isUpdate) {
        activeTasks.incrementAndGet();
        HttpClient.postRequest("downloadCache", url, map, new HttpCallback() {
            @Override
            public void onSuccess(String result, Object objects) {
                JSONObject jsonObject = null;
                try {
                    // The reply object is turned into a JSON string with fastjson and parsed again
                    // with org.json, so that the boolean "result" can be read and the whole reply
                    // stored as text.
                    jsonObject = new JSONObject(com.alibaba.fastjson.JSON.toJSONString(objects));
                    boolean bean = jsonObject.getBoolean("result");
                    // When "result" is false nothing is stored and downloadSucceeded stays
                    // unchanged. Only a JSONException marks the request as failed.
                    if (bean){
                        // With no existing subject, a new row is built from value, with the full
                        // reply as its code. Otherwise the row with the subject's recordId is
                        // overwritten with the same fields.
                        if (subject==null){
                            ServiceDetail service=new ServiceDetail();
                            service.setFlag(value.getFlag());
                            service.setSummary(value.getName());
                            service.setCategory(value.getType());
                            service.setCode(jsonObject.toString());
                            service.setLevel(value.getVersion());
                            BaseApplication.getInstance().getDaoSession().getServiceDetailDao().insert(service);
                        }else {
                            long recordId = subject.getRecordId();
                            BaseApplication.getInstance().getDaoSession().getServiceDetailDao().update(new ServiceDetail(recordId, value.getVersion(),jsonObject.toString(), value.getType(), value.getName(), value.getFlag()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    downloadSucceeded = false;
                }
                // Both the success and the failure path end this task.
                finishTask();
            }

            @Override
            public void onFailure(String result, String msg, Exception e, Object objects) {
                downloadSucceeded =false;
                finishTask();
            }

            @Override
            public void onStart(String result) {
            }

            @Override
            public void onFinish(String result) {
            }
        }, Object.class, this);
    }

    //批量下载图片
    public void downloadImages(List<String> imgValue, String flag) {
        // A URL that fails to start downloading is logged and skipped, and the loop goes on with
        // the next one.
        for (int i = 0; i < imgValue.size(); i++) {
            String url = imgValue.get(i);
            // The saved file name is the last path segment, so "a/b/c.png" becomes "c.png". split
            // drops trailing empty strings, so "a/b/" gives "b".
            String[] split = url.split("/");
            String file = split[split.length - 1];
            try {
                downloadFile(url, flag, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //下载文件
    public void downloadFile(final String url, final String flag, final String name) {
        File dir = new File(downloadDir);
        if (!dir.exists()) {
            // mkdir creates only the last directory level, so it fails if the parent of
            // downloadDir is missing.
            dir.mkdir();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                OutputStream os = null;
                try {
                    File baseDir = new File(downloadDir);
                    File targetFold = new File(downloadDir + flag);
                    File targetFile = new File(targetFold, name);
                    // The folder must be downloadDir itself or lie inside it, and the file must
                    // lie strictly inside the folder. A flag or name containing ".." that resolves
                    // elsewhere throws here; the catch below then counts it as a failed download.
                    if (!isWithin(baseDir, targetFold, true) || !isWithin(targetFold, targetFile, false)) {
                        throw new IOException("Invalid download path: " + flag + "/" + name);
                    }
                    URL u = new URL(url);
                    conn = (HttpURLConnection) u.openConnection();
                    conn.setRequestMethod("GET");
                    // Only connecting is limited to 5000 ms; reading uses the connection's default
                    // timeout.
                    conn.setConnectTimeout(5000);
                    is = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    String foldName = downloadDir + flag;
                    File fold = new File(foldName);
                    if (!fold.exists()) {
                        fold.mkdir();
                    }
                    // An empty ".nomedia" file tells the Android media scanner to keep this
                    // folder's images out of gallery apps. It is written once per folder.
                    File file=new File(fold,".nomedia");
                    if (!file.exists()){
                        FileWriter fileWriter=new FileWriter(file.getPath(), true);
                        BufferedWriter bw=new BufferedWriter(fileWriter);
                        bw.append("");
                        bw.close();
                    }
                    File savedFile = new File(fold, name);
                    // FileOutputStream replaces any earlier file with the same name in this
                    // folder.
                    os = new FileOutputStream(savedFile);
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    downloadSucceeded =false;
                } finally {
                    try {
                        if (os != null) os.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (is != null) is.close();
                    } catch (IOException ignored) {
                    }
                    if (conn != null) conn.disconnect();
                }
                // Every download thread ends its task when it ends, success or not. The service
                // stops only when no other task is still running.
                finishTask();
            }
        });
        // The count is raised on the calling thread before the worker starts, so the worker's
        // finishTask always follows its own increment and cannot drive the count below the number
        // of live tasks.
        activeTasks.incrementAndGet();
        thread.start();
    }

    private void finishTask() {
        // decrementAndGet is atomic, so two tasks ending at once still see distinct counts, and
        // only the one that reaches zero stops the service.
        if (activeTasks.decrementAndGet() <= 0) {
            stopSelf();
        }
    }

    private static boolean isWithin(File base, File target, boolean allowSame) throws IOException {
        // Canonical paths resolve "." and ".." and symbolic links, so a path cannot pass by
        // looking nested while pointing elsewhere.
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (allowSame && targetPath.equals(basePath)) {
            return true;
        }
        // The trailing separator keeps a sibling such as "/img2" from matching the base "/img" by
        // a plain string prefix.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("DownLoadService:服务关闭");
        Intent intent = new Intent();
        intent.setAction("com.down.finish");
        // The result is kept under "isDownAll" for later reads and sent as "isAllDownloadSuccess"
        // with the action "com.down.finish".
        PrefsUtils.put("isDownAll", downloadSucceeded);
        intent.putExtra("isAllDownloadSuccess", downloadSucceeded);
        sendBroadcast(intent);
    }
}
