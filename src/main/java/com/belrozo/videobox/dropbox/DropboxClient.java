/*
 * Wraps a Dropbox API v2 client to list a remote folder and download a single file on background
 * tasks, reporting each outcome through one optional callback. The constructor stores the token
 * and API client in static fields, so all instances share whichever were created last. listFolder2
 * and downloadFile start a task, record it in a per-instance list and return true once it is
 * started. When a task finishes, it reports to the callback and removes itself from its list;
 * cancel cancels every recorded task and empties both lists. Exceptions are turned into
 * TransferResult values by toTransferResult.
 */
package com.belrozo.videobox.dropbox;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.OkHttp3Requestor;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.DownloadErrorException;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.belrozo.cmmlib.AppUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import us.zoom.androidlib.util.StringUtils;
import us.zoom.androidlib.util.BackgroundTask;

public class DropboxClient {
  private static final String TAG = "f";
  /**
   * Static, so constructing a second client replaces the token and API client used by earlier
   * instances too.
   */
  private static String accessToken;
  private static DbxClientV2 dbxClient;
  /**
   * Tasks started but not yet reported; each task removes itself after its callback, and cancel
   * clears both lists at once.
   */
  private ArrayList<ListTask> listTasks = new ArrayList<>();
  private ArrayList<DownloadTask> downloadTasks = new ArrayList<>();

  /**
   * Read when a task finishes rather than when it starts, so a callback set after starting still
   * receives that task's result.
   */
  private Callback2 callback = null;

  /** callback on list or download complete. */
  public interface Callback2 {
    /**
     * called when list complete.
     * @param filePath path of the listed folder.
     */
    void onListComplete(TransferResult result, String filePath, List<Metadata> entries);

    /**
     * called when download complete.
     * @param fileName file name with out any file path segment.
     * @param localPath local file path where the file has been downloaded to.
     */
    void onDownloadComplete(TransferResult result, String fileName, String localPath);
  }

  public DropboxClient(String token) {
    accessToken = token;
    OkHttpClient httpClient = com.dropbox.core.http.OkHttp3Requestor.defaultOkHttpClient();
    DbxRequestConfig dbxRequestConfig =
        DbxRequestConfig.newBuilder("DropboxV2Client")
            .withHttpRequestor(new OkHttp3Requestor(httpClient))
            .build();
    // The API client is built once here and reused by every task until another instance is
    // constructed.
    dbxClient = new DbxClientV2(dbxRequestConfig, accessToken);
  }

  /**
   * set callback when list or download complete.
   * @param callback the callback.
   */
  public void setCallback(Callback2 callback) {
    this.callback = callback;
  }

  /**
   * @return the access token used for this client.
   */
  public String getToken() {
    return accessToken;
  }

  /**
   * @param path list Dropbox folder at the path.
   * @return false on error. use callback otherwise.
   */
  public boolean listFolder2(String path) {
    // A null or empty path is rejected before any task starts, so the root folder must be
    // requested as "/".
    if (StringUtils.isEmptyOrNull(path)) {
      return false;
    }
    startList(path);
    return true;
  }

  /**
   * cancel pending list and download tasks.
   * @return always true.
   */
  public boolean cancel() {
    // Each task is cancelled before the list is cleared; cleared tasks later find themselves
    // absent from the list and skip removal.
    if (listTasks.size() > 0) {
      for (ListTask task : listTasks) {
        task.cancel(true);
      }
      listTasks.clear();
    }
    if (downloadTasks.size() > 0) {
      for (DownloadTask task : downloadTasks) {
        task.cancel(true);
      }
      downloadTasks.clear();
    }
    return true;
  }

  /**
   * @param cloudFile the file.
   * @return false on error. use callback otherwise.
   */
  public boolean downloadFile(DropboxFile cloudFile, String optional) {
    String localPath = AppUtil.getShareCachePathByExtension(optional, cloudFile.getPath());
    // No cache location for the file means no task and no callback, only a false return.
    if (StringUtils.isEmptyOrNull(localPath)) {
      return false;
    }
    Metadata meta = cloudFile.getMetadata();
    // Folders and other non-file metadata cannot be downloaded, so they return false without
    // starting a task.
    if (meta instanceof FileMetadata) {
      DownloadTask task = new DownloadTask((FileMetadata) meta, localPath);
      downloadTasks.add(task);
      task.execute();
      return true;
    }
    return false;
  }

  private void startList(String path) {
    ListTask task = new ListTask(path);
    listTasks.add(task);
    task.execute();
  }

  /**
   * Maps a null or empty path to the root "/".
   * @param path the raw path.
   * @return the path, or "/" if it is null or empty.
   */
  protected String normalizePath(String path) {
    if (path == null || path.equals("")) {
      return "/";
    }
    return path;
  }

  private TransferResult toTransferResult(Exception exception) {
    TransferResult ret = TransferResult.INTERNAL_ERR;
    // FileNotFoundException is a subclass of IOException, so it must be tested first or it would
    // map to IO_EXCEPTION; every Dropbox error and any other exception map to INTERNAL_ERR.
    if (exception instanceof FileNotFoundException) {
      ret = TransferResult.NOT_FOUND;
    } else if (exception instanceof IOException) {
      ret = TransferResult.IO_EXCEPTION;
    } else if (exception instanceof DownloadErrorException) {
      ret = TransferResult.INTERNAL_ERR;
    } else if (exception instanceof DbxException) {
      ret = TransferResult.INTERNAL_ERR;
    }
    return ret;
  }

  private class ListTask extends BackgroundTask<Void, Void, TransferResult> {
    private String folderPath;
    private boolean mCanceled = false;
    private ArrayList<Metadata> entries = new ArrayList<>();

    public ListTask(String path) {
      folderPath = normalizePath(path);
    }

    @Override
    protected void onCancelled() {
      mCanceled = true;
    }

    @Override
    protected TransferResult doInBackground(Void... params) {
      // The cancel flag is checked before any request and again after all pages are fetched, not
      // between pages.
      if (mCanceled) {
        return TransferResult.CANCELED;
      }
      if (dbxClient == null) {
        return TransferResult.INTERNAL_ERR;
      }
      entries.clear();
      try {
        ListFolderResult result;
        // The Dropbox API v2 names the root folder with an empty string, so the normalized "/" is
        // translated back here.
        if ("/".equals(folderPath)) {
          result = dbxClient.files().listFolder("");
        } else {
          result = dbxClient.files().listFolder(folderPath);
        }
        // this will collect all folders and files.
        while (true) {
          if (!result.getEntries().isEmpty()) {
            entries.addAll(result.getEntries());
          }
          if (!result.getHasMore()) {
            break;
          }
          // Pages are fetched via the cursor until hasMore is false; pages of 2000, 2000 and 500
          // entries end as one list of 4500.
          result = dbxClient.files().listFolderContinue(result.getCursor());
        }
      } catch (Exception ex) {
        // Entries from pages already fetched stay in the list and are still passed to the callback
        // with the error result.
        return toTransferResult(ex);
      }
      if (mCanceled) {
        return TransferResult.CANCELED;
      }
      return TransferResult.OK;
    }

    @Override
    protected void onPostExecute(TransferResult result) {
      onListResult(result);
    }

    protected void onListResult(TransferResult result) {
      if (callback != null) {
        // The callback gets the task's own entries list and the normalized path, so the root is
        // reported as "/".
        callback.onListComplete(result, folderPath, entries);
      }
      if (listTasks.contains(this)) {
        listTasks.remove(this);
      }
    }
  }

  private class DownloadTask extends BackgroundTask<Void, Void, TransferResult> {
    private String mFileName;
    private FileMetadata fileMetadata;
    private String localPath;
    private boolean mCanceled = false;

    public DownloadTask(FileMetadata fileMetadata, String localPath) {
      this.localPath = localPath;
      this.fileMetadata = fileMetadata;
      this.mFileName = fileMetadata.getName();
    }

    @Override
    protected TransferResult doInBackground(Void... params) {
      if (fileMetadata == null) {
        return TransferResult.INTERNAL_ERR;
      }
      // The lowercase path is paired with the revision, so the download targets the exact revision
      // this metadata describes.
      final String dropboxFilePath = fileMetadata.getPathLower();
      if (dbxClient == null || StringUtils.isEmptyOrNull(localPath) || StringUtils.isEmptyOrNull(dropboxFilePath)) {
        return TransferResult.INTERNAL_ERR;
      }
      if (mCanceled) {
        return TransferResult.CANCELED;
      }
      TransferResult ret = TransferResult.INTERNAL_ERR;
      OutputStream outputStream = null;
      try {
        // Opening the stream creates or truncates the local file before any data is fetched.
        outputStream = new FileOutputStream(localPath);
          dbxClient.files().download(dropboxFilePath, fileMetadata.getRev()).download(outputStream);
          ret = TransferResult.OK;
      } catch (Exception e) {
        // Returning from the catch still runs the finally block, so the stream is closed on errors
        // too.
        return toTransferResult(e);
      } finally {
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (IOException ignored) {}
        }
      }
      // A cancel that arrives during the download changes the result to CANCELED even though the
      // file was fully written.
      if (mCanceled) {
        ret = TransferResult.CANCELED;
      }
      return ret;
    }

    @Override
    protected void onCancelled() {
      mCanceled = true;
    }

    @Override
    protected void onPostExecute(TransferResult result) {
      onDownloadResult(result);
    }

    protected void onDownloadResult(TransferResult result) {
      if (callback != null) {
        // mFileName is the bare file name from the metadata, without any folder segment.
        callback.onDownloadComplete(result, mFileName, localPath);
      }
      if (downloadTasks.contains(this)) {
        downloadTasks.remove(this);
      }
    }
  }
}
