/*
 * Carries a download's object and listener as the user state of a Live download operation.
 * OneDriveClient.cancel reads it back from the operation and notifies the listener.
 */
package com.belrozo.videobox.onedrive;

public class DownloadCallbackHolder {
	
	private SkyDriveObject skyDriveObject;
	@SuppressWarnings("unused")
	private String localPath;
	private DownloadListener listener;
	private transient boolean finished;
	
	public DownloadCallbackHolder(SkyDriveObject skyDriveObject, DownloadListener listener, String localPath) {
		super();
		
		this.skyDriveObject = skyDriveObject;
		this.listener = listener;
		this.localPath = localPath;
		
		finished = false;
	}
	
	public void notifyCancelled() {
		if (listener != null) {
			listener.onFileDownloaded(skyDriveObject);
		}
		
		finished = true;
	}

}
