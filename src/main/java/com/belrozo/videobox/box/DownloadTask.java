/*
 * Downloads one Box file to a local path on a BackgroundTask. The background step picks a notifier
 * Runnable based on the outcome, and onPostExecute runs it. That notifier calls the listener's
 * onError, onResult, or onComplete (the last one on cancellation). While the download runs, byte
 * progress from the SDK is published and passed to the listener together with the expected size
 * taken from the item.
 */
package com.belrozo.videobox.box;

import com.box.androidsdk.content.BoxApiFile;
import com.box.androidsdk.content.listeners.ProgressListener;
import com.box.androidsdk.content.requests.BoxRequestsFile;

import java.io.File;

import us.zoom.androidlib.util.BackgroundTask;
import us.zoom.androidlib.util.StringUtils;

public class DownloadTask extends BackgroundTask {

	private BoxApiFile file;
	private BoxItemInfo item;
	private String localPath;
	private BoxFileListener listener;
	
	private Exception exception;
	/**
	 * The expected size is taken once, from the item, at construction. It stays 0 if the item is
	 * null.
	 */
	private long size;

	@Override
	protected Object doInBackground(Object[] params) {
		return downloadInBackground();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Runnable) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		// values[0] is the Long passed to publishProgress by the progress listener below.
		onProgress((Long) values[0]);
	}

	public DownloadTask(BoxApiFile file, BoxItemInfo item, String localPath, BoxFileListener listener) {
		this.file = file;
		this.item = item;
		this.localPath = localPath;
		this.listener = listener;
		
		if (this.item != null) {
			this.size = this.item.getSize();
		}

	}
	
	protected Runnable downloadInBackground(Void... params) {
		exception = null;
		// Invalid input produces an error callback whose exception is null.
		if (file == null || item == null || !item.isValid() || item.isFolder() || StringUtils.isEmptyOrNull(localPath)) {
			exception = null;
			return new ErrorNotifier();
		} else {
			File cacheFile = new File(localPath);
			if (isCancelled()) {
				return new CancelledNotifier();
			}
			try {
				if (!cacheFile.exists()) {
					// An existing file at localPath is reused rather than recreated. The SDK
					// download request then writes into it.
					cacheFile.createNewFile();
				}
				BoxRequestsFile.DownloadFile request = file.getDownloadRequest(cacheFile, item.getId());
				request.setProgressListener(new ProgressListener() {
					
					@Override
					public void onProgressChanged(long current, long max) {						
						// Once the task is cancelled, further progress reports are dropped.
						if (DownloadTask.this.isCancelled()) {
							return;
						}

						try {
							// Failures while publishing progress are swallowed, so they cannot
							// abort the download.
							publishProgress(Long.valueOf(current));
						} catch (Exception e1) {

						}

					}
				});
				
				request.send();
			} catch (Exception e) {
				// An exception raised after cancellation is reported as a cancel, not an error,
				// since cancel(true) may interrupt the request.
				if (isCancelled()) {
					return new CancelledNotifier();
				}
				
				exception = e;
				return new ErrorNotifier();
			}
			// A cancel that lands after send returns is still reported as cancelled, even if the
			// file was fully written.
			if (isCancelled()) {
				return new CancelledNotifier();
			}
			
			return new SuccessNotifier();
		}
		
		
	}
	
	protected void deliverResult(Runnable notifyTask) {
		notifyTask.run();
	}
	
	private class ErrorNotifier implements Runnable {
		public void run() {
			if (listener != null) {
				listener.onError(DownloadTask.this, item, exception);
			}
		}
	}
	
	private class SuccessNotifier implements Runnable {
		public void run(){
			if (listener != null) {
				listener.onResult(DownloadTask.this, item, localPath);
			}
		}
	}
	
	private class CancelledNotifier implements Runnable {
		public void run(){
			if (listener != null) {
				listener.onComplete(DownloadTask.this, item);
			}
		}
	}	

	protected void onProgress(Long... progress) {
		long current = progress[0];
		if (listener != null) {
			// For example, with size 1000 and current 250, the listener receives onProgress(this,
			// item, 1000, 250).
			listener.onProgress(this, item, size, current);
		}
	}	
	
}
