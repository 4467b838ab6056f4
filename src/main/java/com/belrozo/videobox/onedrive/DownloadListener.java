/*
 * Callback that receives the OneDrive object of a download that has ended.
 */
package com.belrozo.videobox.onedrive;

public interface DownloadListener {

	void onFileDownloaded(SkyDriveObject skyDriveObject);
}
