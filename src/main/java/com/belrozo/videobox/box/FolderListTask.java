/*
 * Lists the children of a Box folder, found either by its item info (its id) or by a
 * slash-separated path walked down from the root id "0". The background step returns a notifier
 * Runnable, and onPostExecute runs it. The notifier reports bad input, errors, loaded children, or
 * cancellation (through onSuccess) to the listener. getPath gives the path this task is loading,
 * which BoxFileManager uses to refuse duplicate listings.
 */
package com.belrozo.videobox.box;

import com.box.androidsdk.content.BoxApiFolder;
import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxListItems;
import com.box.androidsdk.content.requests.BoxRequestsFolder;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.BackgroundTask;
import us.zoom.androidlib.util.StringUtils;

public class FolderListTask extends BackgroundTask {

	private BoxApiFolder folderApi;
	private BoxItemInfo folder;
	private BoxFolderListener listener;
	private Exception exception;
	private List<BoxItemInfo> children = new ArrayList<BoxItemInfo>();

	private String path;
	/**
	 * byPath records which constructor was used, and so whether path or folder identifies the
	 * target.
	 */
	private boolean byPath;

	@Override
	protected Object doInBackground(Object[] params) {
		return loadInBackground();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Runnable) result);
	}

	public FolderListTask(BoxApiFolder folderApi, BoxItemInfo folder, BoxFolderListener listener) {
		this.folderApi = folderApi;
		this.folder = folder;
		this.listener = listener;
		this.byPath = false;
	}

	public FolderListTask(BoxApiFolder folderApi, String path, BoxFolderListener listener) {
		this.folderApi = folderApi;
		this.path = path;
		this.listener = listener;
		this.byPath = true;
	}
	
	public String getPath() {
		if (byPath) {
			return path;
		} else if (folder != null) {
			return folder.getPath();
		}
		
		return null;
	}
	
	protected Runnable loadInBackground(Void... params) {
		// Bad input is reported through onError with a null exception. In item mode the item must
		// be a folder; in path mode the path must be non-empty.
		if(this.folderApi == null || (!this.byPath && (this.folder == null || !this.folder.isFolder()))
				|| (this.byPath && StringUtils.isEmptyOrNull(path))) {
			return new NullResultNotifier();
		}
		
		if (isCancelled()) {
			return new CancelledNotifier();
		}
		BoxListItems items = null;
		try {
			if (!byPath) {
				// path is taken from the folder so the notifiers and each child BoxItemInfo carry
				// the folder's path.
				path = this.folder.getPath();
				BoxRequestsFolder.GetFolderItems request = this.folderApi.getItemsRequest(this.folder.getId())
						.setFields(new String[]{"size", "name", "id", "modified_at", "created_at"});
				items = request.send();
			} else if (path.equals("/")) {
				// "/" maps directly to the root folder id "0".
				BoxRequestsFolder.GetFolderItems request = this.folderApi.getItemsRequest("0")
						.setFields(new String[]{"size", "name", "id", "modified_at", "created_at"});
				items = request.send();
			} else {
				// Walk the path from the root folder ("0") one segment at a time.
				String[] folders = path.split("/");
				BoxItem boxFolder = null;
				String parent = "0";
				for (int index = 0; index < folders.length; index++) {
					if (boxFolder != null) {
						parent = boxFolder.getId();
					}
					BoxRequestsFolder.GetFolderItems request = folderApi.getItemsRequest(parent)
							.setFields(new String[]{"size", "name", "id", "modified_at", "created_at"});
					items = request.send();

					// For example, "/Docs/Work" splits into "", "Docs" and "Work". Step 0 lists
					// root and finds Docs, step 1 lists Docs and finds Work, and step 2 lists
					// Work, whose items are kept. The first segment is never looked up, so paths
					// must start with "/".
					if (index < folders.length - 1) {
						boxFolder = findFolder(items, folders[index + 1]);
						if (boxFolder == null) {
							// A missing segment ends the walk with an error whose exception is
							// null.
							return new ErrorNotifier();
						}
					}
					
					if (isCancelled()) {
						return new CancelledNotifier();
					}
				}
			}
		} catch (Exception e) {
			exception = e;
			return new ErrorNotifier();
		}
		
		if (isCancelled()) {
			return new CancelledNotifier();
		}
		
		// Children are built only when the walk and all its checks succeed. Each child is given
		// the listed path as its parent path.
		fillItems(items, path);
		return new ResultNotifier();
	}
	
	protected void deliverResult(Runnable notifyTask) {
		notifyTask.run();
	}
	
	private class NullResultNotifier implements Runnable {
		public void run() {
			if (listener != null) {
				listener.onError(FolderListTask.this, path, null);
			}
		}
	}
	
	private class ErrorNotifier implements Runnable {
		public void run() {
			if (listener != null) {
				listener.onError(FolderListTask.this, path, exception);
			}
		}
	}
	
	private class ResultNotifier implements Runnable {
		public void run(){
			if (listener != null) {
				listener.onItemsLoaded(FolderListTask.this, byPath, path, folder, children);
			}
		}
	}
	
	/**
	 * Cancellation reaches the listener as onSuccess with only the path, and no items.
	 */
	private class CancelledNotifier implements Runnable {
		public void run() {
			if (listener != null) {
				listener.onSuccess(FolderListTask.this, path);
			}
		}
	}

	
	private void fillItems(BoxListItems items, String path) {
		if (items == null || StringUtils.isEmptyOrNull(path)) {
			return;
		}
		
		// The list is cleared before filling, so children only ever holds the latest result.
		children.clear();
		for(BoxItem item : items) {
			BoxItemInfo info = new BoxItemInfo(path, item);
			children.add(info);
		}
	}

	private BoxItem findFolder(BoxListItems items, String name) {
		if (items == null || StringUtils.isEmptyOrNull(name)) {
			return null;
		}
		
		for(BoxItem item : items) {
			// Only folders match, and names are compared case-sensitively. The first matching
			// folder wins; later folders with the same name are ignored.
			if (item instanceof BoxFolder) {
				if (name.equals(item.getName())) {
					return item;
				}
			}
		}
		
		return null;
	}
	
}
