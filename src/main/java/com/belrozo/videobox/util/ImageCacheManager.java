/*
 * Lazily created singleton that serves still images and GIFs into views from a disk FileCache
 * under the app temp path, and downloads through UrlDownloadTask on a miss. Each load method first
 * tries the cached file and shows it at once. Otherwise it tags the view with the URL, starts a
 * download, and lets an anonymous listener display the result. The listener compares the finished
 * URL with the view's current tag, so a view rebound to another URL meanwhile is left alone.
 */
package com.belrozo.videobox.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.view.ZMGifView;

import us.zoom.androidlib.cache.store.FileCache;
import us.zoom.androidlib.util.UrlDownloadTask;
import us.zoom.androidlib.util.UrlDownloadTask.DownloadListener;

import java.io.File;

public class ImageCacheManager {
  private static ImageCacheManager instance = null;
  private File cacheDir;
  private FileCache fileCache;

  private ImageCacheManager()
  {
    String str = AppUtil.getTempPath() + "/imgcache";
    this.cacheDir = new File(str);
    this.fileCache = new FileCache(this.cacheDir, 604800L);
  }

  /**
   * Synchronized so that concurrent first calls still construct only one instance and one
   * FileCache.
   */
  public static synchronized ImageCacheManager getInstance()
  {
    if (instance == null)
      instance = new ImageCacheManager();
    return instance;
  }

  /**
   * Returns null for a null or empty URL; otherwise returns whatever file the cache maps, which
   * need not exist on disk yet.
   */
  public File getCachedFile(String url)
  {
    if (TextUtils.isEmpty(url))
      return null;
    return this.fileCache.getFile(url);
  }

  public void loadGif(final ZMGifView gifView, final View placeholderView, String url)
  {
    if ((gifView == null) || (TextUtils.isEmpty(url)))
      return;
    File file = this.fileCache.getFile(url);
    // A mapped file that is not on disk counts as a miss and falls through to downloading.
    if ((file != null) && (file.exists()))
    {
      if (placeholderView != null)
        placeholderView.setVisibility(8);
      if (gifView.getVisibility() != 0)
        gifView.setVisibility(0);
      // The tag is set on a hit too, so a download still pending for an earlier URL on this view
      // is ignored when it finishes.
      gifView.setTag(url);
      gifView.setGifResourse(file.getAbsolutePath());
      return;
    }
    DownloadListener listener = new DownloadListener()
    {
      @Override
      public void onCancelled(UrlDownloadTask task, String downloadUrl)
      {
      }

      @Override
      public void onComplete(UrlDownloadTask task, String downloadUrl, FileCache cache)
      {
        // skip results for a view that has since been bound to another URL
        if ((downloadUrl == null) || (!downloadUrl.equals(gifView.getTag())))
          return;
        File downloaded = cache.getFile(downloadUrl);
        if (downloaded == null)
          return;
        if (placeholderView != null)
          placeholderView.setVisibility(8);
        if (gifView.getVisibility() != 0)
          gifView.setVisibility(0);
        gifView.setGifResourse(downloaded.getAbsolutePath());
      }

      @Override
      public void onError(UrlDownloadTask task, String downloadUrl)
      {
      }

      @Override
      public void onProgress(UrlDownloadTask task, int progress, int total)
      {
      }
    };
    // Set before the task starts, so the tag check in onComplete can never see the previous URL
    // for this request.
    gifView.setTag(url);
    downloadImage(url, listener);
  }

  public void loadImage(final ImageView imageView, String url, final int maxSize)
  {
    if ((imageView == null) || (TextUtils.isEmpty(url)))
      return;
    File file = this.fileCache.getFile(url);
    if ((file != null) && (file.exists()))
    {
      imageView.setTag(url);
      // The cacheable decode is tried first and the size-limited decode second; if both return
      // null, the image is downloaded again.
      Bitmap bitmap = FileBitmapDecoder.decodeCacheable(file.getAbsolutePath(), true);
      if (bitmap != null)
      {
        imageView.setImageBitmap(bitmap);
        return;
      }
      Bitmap scaled = FileBitmapDecoder.decodeScaled(file.getAbsolutePath(), maxSize);
      if (scaled != null)
      {
        imageView.setImageBitmap(scaled);
        return;
      }
    }
    // Cancel, error and progress are ignored, so on failure the view keeps whatever it showed
    // before.
    DownloadListener listener = new DownloadListener()
    {
      @Override
      public void onCancelled(UrlDownloadTask task, String downloadUrl)
      {
      }

      @Override
      public void onComplete(UrlDownloadTask task, String downloadUrl, FileCache cache)
      {
        // skip results for a view that has since been bound to another URL
        if ((downloadUrl == null) || (!downloadUrl.equals(imageView.getTag())))
          return;
        File downloaded = cache.getFile(downloadUrl);
        if (downloaded == null)
          return;
        // Downloaded files go only through the size-limited decode, bounded by maxSize.
        Bitmap bitmap = FileBitmapDecoder.decodeScaled(downloaded.getAbsolutePath(), maxSize);
        if (bitmap != null)
          imageView.setImageBitmap(bitmap);
      }

      @Override
      public void onError(UrlDownloadTask task, String downloadUrl)
      {
      }

      @Override
      public void onProgress(UrlDownloadTask task, int progress, int total)
      {
      }
    };
    imageView.setTag(url);
    downloadImage(url, listener);
  }

  public void downloadImage(String url, DownloadListener listener)
  {
    if (TextUtils.isEmpty(url))
      return;
    // Each call starts its own task, so two loads of one URL start two downloads into the shared
    // cache.
    new UrlDownloadTask(listener, url, this.fileCache).execute(new Void[0]);
  }
}
