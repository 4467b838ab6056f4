/*
 * Downloads the resource at a URI into a local file and reports progress and the outcome to an
 * optional listener. The background step copies the URL's input stream into the file in
 * BUFFER_SIZE chunks and publishes (totalSize, downloadedBytes) after each chunk, which
 * onProgressUpdate forwards. It returns a success, failure or cancel notifier Runnable that
 * onPostExecute runs.
 */
package us.zoom.androidlib.util;

import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FileDownloadTask extends BackgroundTask<Void, Long, Runnable> {
	private static int BUFFER_SIZE = 1 * 1024;

	private Uri uri;
	private long totalSize;
	private long downloadedBytes;
	private String filePath;
	private DownloadListener listener;

	public FileDownloadTask(Uri uri, long totalLength, String filePath, DownloadListener listener) {
		this.uri = uri;
		this.filePath = filePath;
		this.listener = listener;
		totalSize = totalLength;
		downloadedBytes = 0;
	}

	@Override
	protected Runnable doInBackground(Void... params) {
		if (uri == null || StringUtils.isEmpty(filePath)) {
			return new FailureNotifier();
		}

		if (isCancelled()) {
			return new CancelNotifier();
		}

		InputStream is;
		try {
			is = (new URL(uri.toString())).openConnection().getInputStream();
		} catch (Exception e) {
			return new FailureNotifier();
		}
		byte[] buffer = new byte[BUFFER_SIZE];
		int bytesRead;
		BufferedOutputStream out;
		try {
			out = new BufferedOutputStream(new FileOutputStream(filePath));
		} catch (FileNotFoundException e) {
			// The input stream is already open at this point, so it has to be closed before giving
			// up.
			closeSilently(is);
			return new FailureNotifier();
		}

		// Cancellation is checked before each chunk is written. The finally block closes both
		// streams on every exit, including the cancel and failure returns.
		try {
			while ((bytesRead = is.read(buffer)) != -1) {
				if (isCancelled()) {
					return new CancelNotifier();
				}

				out.write(buffer, 0, bytesRead);
				downloadedBytes += bytesRead;
				// Index 0 is the total and index 1 is the running count; for example, three full
				// 1024-byte reads publish 1024, 2048 and then 3072.
				publishProgress(totalSize, downloadedBytes);
			}
		} catch (IOException e) {
			return new FailureNotifier();
		} finally {
			closeSilently(is);
			closeSilently(out);
		}

		// A cancel that arrives after the last chunk still reports cancellation rather than
		// success.
		if (isCancelled()) {
			return new CancelNotifier();
		}

		return new SuccessNotifier();
	}

	@Override
	protected void onPostExecute(Runnable result) {
		result.run();
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		long total = values[0];
		long downloaded = values[1];
		if (listener != null) {
			listener.onDownloadProgress(this, total, downloaded);
		}
	}

	private void closeSilently(Closeable x) {
		try {
			x.close();
		} catch (Exception e) {}
	}

	private class SuccessNotifier implements Runnable {
		@Override
		public void run() {
			if (listener != null) {
				listener.onDownloadCompleted(FileDownloadTask.this, uri, filePath);
			}
		}
	}

	private class FailureNotifier implements Runnable {
		@Override
		public void run() {
			if (listener != null) {
				listener.onDownloadFailed(FileDownloadTask.this, uri);
			}
		}
	}

	private class CancelNotifier implements Runnable {
		@Override
		public void run() {
			if (listener != null) {
				listener.onDownloadCanceled(FileDownloadTask.this, uri);
			}
		}
	}

}
