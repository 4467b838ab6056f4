/*
 * Backs a file-picker list with OneDrive. init obtains the shared client, registers for login
 * events and initializes it. openDir, folder taps and going up start listings; their
 * FolderListener results replace the list with the folders and accepted files. Tapping a file
 * starts a download into the cache path. Each request shows a waiting dialog, and cancelling that
 * dialog cancels all client work. Folder objects loaded by object are cached by path, so going up
 * can list by id instead of walking the path again.
 */
package com.belrozo.videobox.onedrive;

import android.content.DialogInterface;

import com.belrozo.cmmlib.AppUtil;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.FileListAdapter;
import us.zoom.androidlib.app.FileListItem;
import us.zoom.androidlib.app.FileListListener;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.FileNameUtils;
import us.zoom.androidlib.util.StringUtils;
import us.zoom.videomeetings.R;

public class OneDriveFileBrowser extends FileListAdapter implements OneDriveClient.ConnectionListener {
	
	private OneDriveClient client;
	private String mCurrentDir;
	private FileListListener mListener;
	/**
	 * Filled only by object-based loads; path-based loads add nothing.
	 */
	private HashMap<String, SkyDriveObject> dirCache = new HashMap<String, SkyDriveObject>();
	private String cachePath;
	
	private FolderListener folderListener = new FolderListener() {
		
		@Override
		public void onFolderLoaded(boolean isPathBased, String path, SkyDriveObject folderObject, List<SkyDriveObject> children) {
			dismissWaitingDialog();
			// For a path-based load the requested path becomes current. For an object load the
			// path comes from the object, set when its parent was listed.
			if (isPathBased) {
				mCurrentDir = path;
			} else {
				if (folderObject == null) {
					mCurrentDir = "/";
				} else {
					mCurrentDir = folderObject.getPath();
					dirCache.put(mCurrentDir, folderObject);
				}
			}
	        mFileList.clear();
	        for (SkyDriveObject child : children) {
	        	// Folders always show; files show only if acceptFileType passes on their path.
	        	if (child.isFolder() || acceptFileType(child.getPath())) {
	        		// folderObject is null for path-based loads, so those rows get a null parent.
	        		FileEntry fileEntry = new FileEntry(child, folderObject);
	        		mFileList.add(fileEntry);
	        	}
	        }
	        sortFileList();
	        notifyDataSetChanged();
	        if (mListener != null) {
	        	mListener.onRefresh();
	        }
		}
		
		@Override
		public void onLoadFailed(String path, String mErrorMessage) {
			dismissWaitingDialog();
			if (mListener != null) {
				if (StringUtils.isEmptyOrNull(mErrorMessage)) {
					// Falls back to a localized message naming the path when the task gave no
					// message.
					mErrorMessage = mActivity.getString(R.string.zm_msg_load_dir_fail, path);
				}
				mListener.onOpenDirFailed(mErrorMessage);
			}
		}

		@Override
		public void onLoadCancelled(String path) {
			dismissWaitingDialog();
		}
	};
	
	/**
	 * Dismisses the waiting dialog; the client calls it through DownloadCallbackHolder when it
	 * cancels downloads.
	 */
	private DownloadListener downloadListener = new DownloadListener() {
		
		@Override
		public void onFileDownloaded(SkyDriveObject skyDriveObject) {
			dismissWaitingDialog();
		}
	};

	private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		
		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancels every listing and download the client tracks, not just the request that
			// opened this dialog.
			client.cancel();
		}
	};

	@Override
	public void init(ZMActivity activity, FileListListener listener) {
		super.init(activity, listener);
		
		mListener = listener;
		
		cachePath = AppUtil.getCachePath();
		
		// The client is shared app-wide through OneDriveManager, so this browser sets itself as
		// its listener here and clears that in onDestroy.
		client = OneDriveManager.getInstance(activity.getApplicationContext()).getClient();
		client.setListener(this);
		client.initialize();
	}
	
	@Override
	public void login() {
		client.login(mActivity);
	}
	
	@Override
	public void logout() {
		client.logout();
	}
	
	@Override
	public void onResume() {
		client.resume(mActivity);
	}
	
	@Override
	public void onDestroy() {
		cancel();
        client.setListener(null);
	}
	
	@Override
	public boolean onBackPressed() {
		cancel();
		return super.onBackPressed();
	}
	
	private void cancel() {
		client.cancel();
	}
	
	@Override
	public boolean openDir(String drivePath) {
		String path = drivePath;
		// An empty or null path opens the drive root.
		if (StringUtils.isEmptyOrNull(path)) {
			path = "/";
		}
		
		boolean res = client.listPath(path, folderListener);
		if (res) {
			showWaitingDialog(mActivity.getString(R.string.zm_msg_loading), cancelListener);
		}
		return res;
	}
	
	@Override
	protected void openDir(FileListItem dir) {
        if (dir != null && dir.isDir())
        {
        	if (!(dir instanceof FileEntry)) {
        		return;
        	}
        	FileEntry fileEntry = (FileEntry) dir;
        	boolean res = client.listFolder(fileEntry.getSkyDriveObject(), folderListener);
        	if (res) {
        		showWaitingDialog(mActivity.getString(R.string.zm_msg_loading), cancelListener);
        	}
        }
    }
	
	@Override
	protected void openFile(FileListItem file) {
		if (file == null) {
			return;
		}
		
		// Free space is checked against the row's recorded size, which is 0 for types without a
		// size.
		if (!AppUtil.hasEnoughDiskSpace(cachePath, file.getFileSize())) {
        	alertMemoryNotEnough(mActivity.getString(R.string.zm_title_error), mActivity.getString(R.string.zm_msg_memory_size_insufficient));
        	return;
        }
		
		if (!(file instanceof FileEntry)) {
    		return;
    	}
		
		SkyDriveObject skyDriveObject = ((FileEntry) file).getSkyDriveObject();
		if (skyDriveObject == null) {
			return;
		}
		
    	if (skyDriveObject.isFolder() || !acceptFileType(skyDriveObject.getPath())) {
    		return;
    	}
    	
    	boolean res = client.downloadFile(skyDriveObject, cachePath, downloadListener);
    	if (res) {
    		showWaitingDialog(mActivity.getString(R.string.zm_msg_download_file_progress, 0), cancelListener);
    	}
    }

	@Override
	public boolean isRootDir() {
		// A null current directory, before any load, counts as the root.
		if (mCurrentDir == null || mCurrentDir.equals("/")) {
			return true;
		}
		
		return false;
	}

	@Override
	public String getCurrentDirName() {
		if (StringUtils.isEmptyOrNull(mCurrentDir)) {
			return "";
		}
		return FileNameUtils.getFileName(mCurrentDir);
	}

	@Override
	public String getCurrentDirPath() {
		if (StringUtils.isEmptyOrNull(mCurrentDir)) {
			return "";
		}
		return mCurrentDir;
	}
	
	/**
	 * Going up from "/Videos/Clips" takes the text up to the last slash, "/Videos/", and strips
	 * the trailing slash to get "/Videos". From "/Videos" the parent stays "/". A cached folder
	 * object is listed by id; otherwise the parent path is walked from the root.
	 */
	@Override
	protected void gotoParentDir() {
		if (isRootDir() || mCurrentDir == null) {
			return;
		}
		if (!client.isConnected()) {
			return;
		}
		
		String path = new StringBuilder(getCurrentDirPath()).toString();
		
		String parentDirPath;
        if (path.endsWith("/")) {
        	path = path.substring(0, path.lastIndexOf('/'));
        }
        parentDirPath = path.substring(0, path.lastIndexOf("/") + 1);
        if (parentDirPath.equals(getCurrentDirName())) {
        	return;
        }
        
        if (!parentDirPath.equals("/") && parentDirPath.endsWith("/")) {
        	parentDirPath = parentDirPath.substring(0, parentDirPath.length() - 1);
        }
        
        SkyDriveObject parent = null;
        if (dirCache.containsKey(parentDirPath)) {
        	parent = dirCache.get(parentDirPath);
        }
        
        boolean res;
        if (parent == null) {
        	res = client.listPath(parentDirPath, folderListener);
        } else {
        	res = client.listFolder(parent, folderListener);
        }
        if (res) {
    		showWaitingDialog(mActivity.getString(R.string.zm_msg_loading), cancelListener);
    	}
	}

	@Override
	public boolean isNeedAuth() {
		// Always true: this browser requires sign-in.
		return true;
	}

	@Override
	public void onLoginStarted() {
		if (mListener != null) {
			mListener.onStartLogin();
		}
	}

	@Override
	public void onAlreadyLoggedIn() {
		if (mListener != null) {
			mListener.onLoginResult(true, null);
		}
	}

}
