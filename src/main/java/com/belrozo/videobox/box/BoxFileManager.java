/*
 * Manages a Box SDK session for browsing and downloading files. login reads the app key, secret
 * and redirect URL from BoxSessionManager, writes them into the global BoxConfig, and starts
 * authentication. The auth callbacks then build the folder and file API objects that isReady
 * requires. Folder listings and downloads run as background tasks kept in two lists, so cancel can
 * stop them all and a second listing of a path already loading is refused. Callers must remove
 * finished tasks through removeFolderTask and removeDownloadTask.
 */
package com.belrozo.videobox.box;

import android.content.Intent;
import android.os.Handler;

import com.box.androidsdk.content.BoxApiFile;
import com.box.androidsdk.content.BoxApiFolder;
import com.box.androidsdk.content.BoxConfig;
import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.models.BoxSession;
import com.belrozo.cmmlib.AppUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.StringUtils;

public class BoxFileManager implements BoxAuthentication.AuthListener {

	private Handler mHandler;
	
	private AuthHost host;
	private BoxSession session;
	private String clientId;
	private String clientSecret;
	private String redirectUrl;
	private BoxApiFolder rootFolder;
	private BoxApiFile currentFile;

	private List<DownloadTask> downloadTasks = new ArrayList<DownloadTask>();
	private List<FolderListTask> folderTasks = new ArrayList<FolderListTask>();
	private OnAuthStartListener authListener;
	

	public interface OnAuthStartListener {
		public void onAuthStart();
	}
	
	public interface AuthHost {
	}	
	
	public BoxFileManager(AuthHost host) {
		this.host = host;
		
		// new Handler() binds to the calling thread's Looper, so the manager must be built on a
		// thread that has one.
		mHandler = new Handler();

	}
	
	public void setAuthListener(OnAuthStartListener listener) {
		this.authListener = listener;
	}
	
	public void login(ZMActivity activity) {
		if (activity == null) {
			return;
		}
		
		authenticate(activity);
	}
	
	public void logout() {
	    if (session != null) {
	        session.logout();
	    }
		// Clearing the session and API objects makes isReady return false until a new login
		// finishes authentication.
		session = null;
		clientId = null;
		clientSecret = null;
		rootFolder = null;
		currentFile = null;
	}
	
	public void closeAuthActivity(ZMActivity activity) {
		if (activity == null) {
			return;
		}
		
		// This finishes whatever activity this activity started for result with request code 9000.
		activity.finishActivity(9000);
	}
	
	/**
	 * Tasks are cancelled with interruption allowed, then dropped from tracking. The result is
	 * always true.
	 */
	public boolean cancel() {
		for (FolderListTask task : folderTasks) {
			task.cancel(true);
		}
		
		folderTasks.clear();
		
		for (DownloadTask task : downloadTasks) {
			task.cancel(true);
		}
		
		downloadTasks.clear();

		return true;
	}

	public boolean downloadFile(BoxItemInfo file, String localPath, BoxFileListener listener) {
		if(!isReady() || file == null || !file.isValid() || file.isFolder() || StringUtils.isEmptyOrNull(localPath)) {
			return false;
		}

		// localPath is replaced by a share-cache path built from it and the file's name. The task
		// writes to that new path.
		localPath = AppUtil.getShareCachePathByExtension(localPath, file.getName());
		// The task keeps the file API object current at this moment, so a later refresh does not
		// change a download already running.
		DownloadTask task = new DownloadTask(currentFile, file, localPath, listener);
		downloadTasks.add(task);
		task.execute();
		
		return true;
	}
	public boolean listFolder(BoxItemInfo folder, BoxFolderListener listener) {
		if(!isReady() || folder == null || !folder.isValid() || !folder.isFolder()) {
			return false;
		}
		
		// Only one non-cancelled listing per path may run. For example, a second call for "/Docs"
		// while the first is still tracked returns false.
		if (isFolderLoading(folder.getPath())) {
			return false;
		}
		
		FolderListTask task = new FolderListTask(rootFolder, folder, listener);
		folderTasks.add(task);
		task.execute();
		
		return true;
	}
	
	public boolean listFolderByPath(String path, BoxFolderListener listener) {
		if(!isReady() || StringUtils.isEmptyOrNull(path)) {
			return false;
		}
		
		if (isFolderLoading(path)) {
			return false;
		}
		
		FolderListTask task = new FolderListTask(rootFolder, path, listener);
		folderTasks.add(task);
		task.execute();
		
		return true;
	}	

	private boolean isFolderLoading(String path) {
		// An empty or null path never counts as loading.
		if (StringUtils.isEmptyOrNull(path)) {
			return false;
		}
		
		for (FolderListTask task : folderTasks) {
			if (!task.isCancelled() && path.equals(task.getPath())) {
				return true;
			}
		}
		
		return false;
	}
	
	public void removeFolderTask(FolderListTask task) {
		if (task == null) {
			return;
		}
		
		// A task stays in the list until it is removed here. A finished task that was never
		// removed still blocks new listings of its path, because isCancelled stays false.
		folderTasks.remove(task);
	}
	
	public void removeDownloadTask(DownloadTask task) {
		if (task == null) {
			return;
		}
		
		downloadTasks.remove(task);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}	
	
	private void authenticate(ZMActivity activity) {
		clientId = BoxSessionManager.getAppKey(activity);
		clientSecret = BoxSessionManager.getAppSecret(activity);
		redirectUrl = BoxSessionManager.getRedirectUrl(activity);
		
		// If any of the three values is empty, login stops silently, and the start listener is not
		// called.
		if(StringUtils.isEmptyOrNull(clientId) || StringUtils.isEmptyOrNull(clientSecret) || StringUtils.isEmptyOrNull(redirectUrl)) {
			return;
		}
		
		if (authListener != null) {
			authListener.onAuthStart();
		}

		// BoxConfig fields are static and shared by the whole process. They must be set before the
		// BoxSession is created.
		BoxConfig.CLIENT_ID = clientId;
		BoxConfig.CLIENT_SECRET = clientSecret;
		BoxConfig.REDIRECT_URL = redirectUrl;

		session = new BoxSession(activity);
		session.setSessionAuthListener(this);
		// Authentication finishes later through the AuthListener callbacks. Until onAuthCreated
		// runs, the API objects stay null and isReady is false.
		session.authenticate();
	}

	@Override
	public void onAuthCreated(BoxAuthentication.BoxAuthenticationInfo info) {
		// The session check keeps a callback that arrives after logout from rebuilding the API
		// objects.
		if (session != null) {
			rootFolder = new BoxApiFolder(session);
			currentFile = new BoxApiFile(session);
		}
	}

	@Override
	public void onRefreshed(BoxAuthentication.BoxAuthenticationInfo info) {
		if (session != null) {
			rootFolder = new BoxApiFolder(session);
			currentFile = new BoxApiFile(session);
		}
	}

	@Override
	public void onAuthFailure(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
	}

	@Override
	public void onLoggedOut(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
	}
	
	public boolean isReady() {
		if (session == null) {
			return false;
		}
		
		if (currentFile == null || rootFolder == null) {
			return false;
		}
		
		return true;
	}

}
