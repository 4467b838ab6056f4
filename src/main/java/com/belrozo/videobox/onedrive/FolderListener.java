/*
 * Receives the outcome of a folder listing: the loaded children, a failure with an optional
 * message, or a cancellation.
 */
package com.belrozo.videobox.onedrive;

import java.util.List;

public interface FolderListener {

	void onFolderLoaded(boolean isPathBased, String path, SkyDriveObject folderObject, List<SkyDriveObject> children);
	
	void onLoadFailed(String path, String mErrorMessage);
	
	void onLoadCancelled(String path);
}
