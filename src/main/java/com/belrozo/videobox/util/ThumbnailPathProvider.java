package com.belrozo.videobox.util;

import android.content.Context;

/**
 * Every method takes the same parameters, so one set of thumbnail inputs can yield the request
 * URL, the cached thumbnail path, the download temp path and the full file path.
 */
public interface ThumbnailPathProvider {
  /**
   * Provider should build a url with params input.
   */
  String buildUrl(Context context, long width, String sessionId, String identity, String sizeFlag,
      String sharePath);

  /**
   * Provider should return a thumbnail cache file path.
   */
  String buildThumbnailPath(Context context, long width, String sessionId, String identity,
      String sizeFlag, String sharePath);

  /**
   * Provider should return a temp cache file path used when downloading a thumbnail.
   */
  String buildCachePath(Context context, long width, String sessionId, String identity,
      String sizeFlag, String sharePath);

  /**
   * Provider should return the full file path.
   */
  String buildFilePath(Context context, long width, String sessionId, String identity,
      String sizeFlag, String sharePath);
}
