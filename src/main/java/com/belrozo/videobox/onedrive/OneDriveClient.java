/*
 * Wraps the Live SDK auth and connect clients behind a small connection state machine, and runs
 * folder listings and file downloads. login initializes the auth client when needed and starts an
 * interactive sign-in; onAuthComplete then builds the LiveConnectClient that listings and
 * downloads need. A listing runs as a ListTask background task: it resolves the folder by object
 * id or by walking a slash path from the drive root, parses the JSON children and reports to a
 * FolderListener. Started tasks and download operations are kept in lists so cancel can stop them
 * all at once.
 */
package com.belrozo.videobox.onedrive;

import android.app.Activity;
import android.content.Context;

import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveAuthListener;
import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveStatus;
import com.microsoft.live.LiveConnectClient;
import com.microsoft.live.LiveDownloadOperation;
import com.microsoft.live.LiveDownloadOperationListener;
import com.microsoft.live.LiveOperation;
import com.microsoft.live.LiveOperationException;
import com.belrozo.cmmlib.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import us.zoom.androidlib.util.BackgroundTask;
import us.zoom.androidlib.util.StringUtils;

public class OneDriveClient implements LiveAuthListener {
	
	/**
	 * Login lifecycle. INITIALED means the auth client was initialized but no sign-in has been
	 * requested yet.
	 */
	private enum ConnectionState {
		UNKNOWN,
		INITIALED,
		CONNECTING,
		CONNECTED,
		NOT_CONNECTED
	}

	/**
	 * Outcome of a ListTask. OK leads to onFolderLoaded; every other code leads to a cancel or
	 * failure callback.
	 */
	private enum ResultCode {
		OK,
		INVALID_PATH,
		NOT_AUTHED,
		CANCELED,
		FAILED,
		NOT_FOLDER,
	}
	
	public interface ConnectionListener {
		
		void onLoginStarted();
		
		void onAlreadyLoggedIn();
		
	}
	
	/**
	 * Has no methods; OneDriveManager implements it and passes itself to the constructor.
	 */
	public interface SessionCallback {
		
	}
	
	// <summary>
    // Represents a task that lists a folder's children.
    // </summary>
    private class ListTask extends BackgroundTask<Void, Void, ResultCode> {
    	
	    /**
	     * Null in an object-based task means the drive root.
	     */
	    private SkyDriveObject folder;
	    private List<SkyDriveObject> children = new ArrayList<SkyDriveObject>();
	    private FolderListener listener;
	    /**
	     * True when the task was built from a path string. It chooses how loadChildren resolves
	     * the folder and is passed on to onFolderLoaded.
	     */
	    private boolean isPathBased;
	    /**
	     * Set by the path constructor. For object-based tasks, loadChildren fills it after
	     * fetching so that callbacks and child paths have a value.
	     */
	    private String path;
	    private String mErrorMessage;
	    
	    public ListTask(SkyDriveObject folder, FolderListener listener) {
	    	super();
	    	
	    	this.folder = folder;
	    	this.listener = listener;
	    	isPathBased = false;
	    }
	    
	    public ListTask(String path, FolderListener listener) {
	    	super();
	    	
	    	this.path = path;
	    	this.listener = listener;
	    	isPathBased = true;
	    }

	    /**
	     * Runs on the background thread, sends one or more blocking GET requests and hands the
	     * last response to parseChildren. "/Videos/Clips" splits into "", "Videos" and "Clips".
	     * The walk fetches me/skydrive/files and finds "Videos" there, fetches that id's files and
	     * finds "Clips", then fetches Clips' files. The first component is never looked up, so
	     * paths must start with "/".
	     */
	    protected ResultCode loadChildren(Void... params) {
	    	if (connectClient == null) {
	            return ResultCode.NOT_AUTHED;
	        }

	    	if (isCancelled()) {
	    		return ResultCode.CANCELED;
	    	}
	    	
	    	LiveOperation op = null;
	    	try {
	    		if (!isPathBased) {
		            String path;
		            if (folder == null) {
		                // get the top of the default directory.
		                path = ME_SKYDRIVE;
		            } else {
		                // get the top of the specified folder.
		                if (!folder.isFolder()) {
		                    return ResultCode.NOT_FOLDER;
		                }
		
		                path = folder.getId();
		            }
		
		            if (StringUtils.isEmptyOrNull(path)) {
		            	return ResultCode.INVALID_PATH;
		            }

		            // Children are listed by appending /files to an object id or to the root
		            // alias.
		            op = connectClient.get(path + "/files");
	    		} else {
	    			if (path.equals("/")) {
	    				op = connectClient.get(ME_SKYDRIVE + "/files");
	    			} else {
	    				String[] comps = path.split("/");
	    				SkyDriveObject child = null;
	    				String currentPath = ME_SKYDRIVE;
	    				for (int i = 0; i < comps.length; i++) {
	    					if (child != null) {
	    						currentPath = child.getId();
	    					}
	    					op = connectClient.get(currentPath + "/files");
	    					if (i < comps.length - 1) {
	    						child = findChild(op, comps[i + 1]);
	    						if (child == null) {
	    							// A missing intermediate folder ends the walk. mErrorMessage
	    							// is set only if the response carried an error object.
	    							return ResultCode.FAILED;
	    						}
	    					}
	    				}
	    			}
	    		}
	    	} catch (LiveOperationException e) {
	    		mErrorMessage = e.getLocalizedMessage();
	    		return ResultCode.FAILED;
	    	} catch (IllegalArgumentException e) {
	    		return ResultCode.INVALID_PATH;
	    	} catch (NullPointerException ex) {
	    		return ResultCode.INVALID_PATH;
	    	}

    		// Object-based tasks set the reported path only now: "/" for the root, otherwise the
    		// folder's own computed path.
    		if (!isPathBased) {
		    	if (folder == null) {
		    		path = "/";
		    	} else {
		    		path = folder.getPath();
		    	}
	    	}

	        return parseChildren(op, path);
	    }
	    
	    /**
	     * Returns the first entry whose name matches exactly, case included. Entries of unknown
	     * type are skipped, because fromJson returns null for them.
	     */
	    private SkyDriveObject findChild(LiveOperation op, String name) {
	    	if (op == null) {
	    		return null;
	    	}

    		JSONObject result = op.getResult();
    		if (result.has("error")) {
    			setErrorFromJson(result);
    			return null;
    		}
    		
    		// optJSONArray returns null when "data" is missing, and then length() throws a
    		// NullPointerException, which loadChildren maps to INVALID_PATH.
    		JSONArray data = result.optJSONArray(RESULT_DATA_TAG);
    		for (int i = 0; i < data.length(); ++i) {
    			JSONObject childJson = data.optJSONObject(i);
    			SkyDriveObject skyObj = SkyDriveObject.fromJson(childJson);
    			if (skyObj != null && name.equals(skyObj.getName())) {
    				return skyObj;
    			}
    		}
    		return null;
	    }
	    
	    /**
	     * Formats the error as code, colon, message: code "x" with message "Not found" gives
	     * "x:Not found".
	     */
	    private void setErrorFromJson(JSONObject json) {
	    	if (json == null) {
	    		return;
	    	}
	    	JSONObject mErrorMessageJson = json.optJSONObject(ERROR_TAG);
    		String message = mErrorMessageJson.optString(MESSAGE_TAG);
    		String code = mErrorMessageJson.optString(CODE_TAG);
    		mErrorMessage = code + ":" + message;
	    }
	    
	    /**
	     * Collects every child of known type into children, first giving it a path built from the
	     * listed folder's path.
	     */
	    private ResultCode parseChildren(LiveOperation op, String path) {
	    	if (op == null) {
	    		return ResultCode.FAILED;
	    	}
	        final JSONObject result = op.getResult();

	        if (result.has("error")) {
	        	setErrorFromJson(result);
	        	return ResultCode.FAILED;
	        }
	        
	        final JSONArray data = result.optJSONArray(RESULT_DATA_TAG);

	        for (int i = 0; i < data.length(); i++) {
	            final JSONObject child = data.optJSONObject(i);
	            final SkyDriveObject skyDriveObject = SkyDriveObject.fromJson(child);

	            if (skyDriveObject != null) {
	            	// With path "/Videos", a child named "a.mp4" gets the path "/Videos/a.mp4".
	            	skyDriveObject.setParentPath(path);
	                children.add(skyDriveObject);
	            }
	        }
	        
	        return ResultCode.OK;
	    }
	    
	    /**
	     * A non-OK result is reported as cancelled only if the task itself was cancelled.
	     * Otherwise it is reported as a failure carrying mErrorMessage, which may be null.
	     */
	    protected void onResult(ResultCode resultCode) {
	    	if (resultCode == ResultCode.OK) {
	            if (listener != null) {
	            	listener.onFolderLoaded(isPathBased, path, folder, children);
	            }
	        } else {
	        	if (isCancelled()) {
	        		if (listener != null) {
	        			listener.onLoadCancelled(path);
	        		}
	        	} else {
		            if (listener != null) {
		                listener.onLoadFailed(path, mErrorMessage);
		            }
	        	}
	        }
	    }

		@Override
		protected ResultCode doInBackground(Void... params) {
			return loadChildren(params);
		}

		@Override
		protected void onPostExecute(ResultCode resultCode) {
			onResult(resultCode);
		}
	}
    
	/**
	 * JSON keys of a listing response and of its error object.
	 */
	private static final String RESULT_DATA_TAG = "data";
	
	private static final String ERROR_TAG = "error";
	private static final String MESSAGE_TAG = "message";
	private static final String CODE_TAG = "code";
	
	/**
	 * Path alias for the signed-in user's drive root.
	 */
	private static final String ME_SKYDRIVE = "me/skydrive";
	
    private LiveAuthClient authClient;
    private LiveConnectClient connectClient;
    private ConnectionState state;
    /**
     * Three distinct objects are passed as user state, so the auth callbacks can compare them by
     * identity and tell an initialize, a login or a logout answer apart.
     */
    private Object initLock;
    private Object loginLock;
    private Object logoutLock;
    /**
     * Handed to the auth client by initialize and cleared by logout.
     */
    private String accessToken;
    private ConnectionListener listener;
    private SessionCallback sessionCallback;
    
    /**
     * Entries are removed only in cancel, so these lists grow with each listing and download until
     * cancel runs.
     */
    private List<ListTask> listTasks = new ArrayList<OneDriveClient.ListTask>();
    private List<LiveDownloadOperation> downloadOperations = new ArrayList<LiveDownloadOperation>();
    
    public OneDriveClient(Context context, SessionCallback sessionCallback) {
    	initLock = new Object();
    	loginLock = new Object();
    	logoutLock = new Object();
    	
    	// The client id comes from OneDriveConfig and may be null when none is stored.
    	authClient = new LiveAuthClient(context, OneDriveConfig.getClientId(context));
    	state = ConnectionState.UNKNOWN;
    	this.sessionCallback = sessionCallback;
    }
    
    public void setListener(ConnectionListener listener) {
    	this.listener = listener;
    }
    
    public void resume(Activity activity) {
		// A no-op while connecting. When connected, it only fires onAlreadyLoggedIn.
		login(activity);
	}
    
    public void initialize() {
    	// Only from UNKNOWN or NOT_CONNECTED; in any other state the auth client is left
    	// untouched.
    	if (state != ConnectionState.UNKNOWN && state != ConnectionState.NOT_CONNECTED) {
    		return;
    	}
    	// The result arrives later through onAuthComplete or onAuthError, tagged with initLock.
    	authClient.initialize(Arrays.asList(OneDriveConfig.SCOPES), this, initLock, accessToken);
    	
    	state = ConnectionState.INITIALED;
    }
    
    public void login(Activity activity) {
    	if (isConnected()) {
    		if (listener != null) {
    			listener.onAlreadyLoggedIn();
    		}
    		return;
    	}
    	
    	if (isConnecting()) {
    		return;
    	}
    	
    	// From INITIALED, login goes straight to the sign-in call. From UNKNOWN or NOT_CONNECTED,
    	// it initializes first.
    	if (state == ConnectionState.UNKNOWN || state == ConnectionState.NOT_CONNECTED) {
    		initialize();
    	}
    	
    	authClient.login(activity, Arrays.asList(OneDriveConfig.SCOPES), this, loginLock);
    	
    	if (listener != null) {
    		listener.onLoginStarted();
    	}
    	
    	state = ConnectionState.CONNECTING;
    }
    
    /**
     * State returns to UNKNOWN at once. connectClient is dropped later, when the auth client
     * answers with logoutLock.
     */
    public void logout() {
    	if (state == ConnectionState.UNKNOWN) {
    		return;
    	}
    	
    	authClient.logout(this, logoutLock);
    	
    	state = ConnectionState.UNKNOWN;
    	accessToken = null;
    }
    
    public boolean isConnected() {
    	return state == ConnectionState.CONNECTED;
    }
    
    public boolean isConnecting() {
    	return state == ConnectionState.CONNECTING;
    }
    
    /**
     * Rejects null and non-folder objects right away. Otherwise it starts a task and returns true
     * even when not connected; that case then reaches the listener as onLoadFailed with
     * NOT_AUTHED.
     */
    public boolean listFolder(SkyDriveObject folder, FolderListener listener) {
    	if (folder == null || !folder.isFolder()) {
    		return false;
    	}

        ListTask task = new ListTask(folder, listener);
        listTasks.add(task);
        task.execute();
        
        return true;
    }
    
    /**
     * Any non-empty path is accepted here; a bad path only shows up later as a failure callback.
     */
    public boolean listPath(String path, FolderListener listener) {
    	if (StringUtils.isEmptyOrNull(path)) {
    		return false;
    	}
    	
    	ListTask task = new ListTask(path, listener);
    	listTasks.add(task);
    	task.execute();
    	
    	return true;
    }
    
    /**
     * Returns false without starting anything for a folder, a missing connection, an empty cache
     * path or a missing id. The destination file is named by AppUtil from cachePath and the
     * object's name. The holder travels as the operation's user state so that cancel can find the
     * listener.
     */
    public boolean downloadFile(SkyDriveObject skyDriveObject, String cachePath, DownloadListener listener) {
    	if (skyDriveObject == null || skyDriveObject.isFolder()) {
    		return false;
    	}
    	
    	if (connectClient == null) {
    		return false;
    	}
    	
    	if (StringUtils.isEmptyOrNull(cachePath)) {
    		return false;
    	}
    	
		String destPath = AppUtil.getShareCachePathByExtension(cachePath, skyDriveObject.getName());
		File destFile = new File(destPath);
    	
		String id = skyDriveObject.getId();
		if (StringUtils.isEmptyOrNull(id)) {
			return false;
		}
    	
		DownloadCallbackHolder downloadCallbackHolder = new DownloadCallbackHolder(skyDriveObject, listener, destPath);
		LiveDownloadOperation op = connectClient.downloadAsync(id + "/content", destFile, new LiveDownloadOperationListener() {
			
			@Override
			public void onDownloadProgress(int totalBytes, int bytesRemaining,
					LiveDownloadOperation operation) {
				
			}
			
			@Override
			public void onDownloadFailed(LiveOperationException exception,
					LiveDownloadOperation operation) {
				
			}
			
			@Override
			public void onDownloadCompleted(LiveDownloadOperation operation) {
				
			}
		}, downloadCallbackHolder);
		
		if (op != null) {
			downloadOperations.add(op);
		}
		return true;
    }

	/**
	 * Logs out only if a sign-in is in progress. It then cancels every tracked download, notifying
	 * each listener through its holder, cancels every list task with interruption, and empties
	 * both lists.
	 */
	public void cancel() {
		if (isConnecting()) {
			logout();
		}
		
		for (LiveDownloadOperation op : downloadOperations) {
			op.cancel();
			
			DownloadCallbackHolder downloadCallbackHolder = (DownloadCallbackHolder) op.getUserState();
			if (downloadCallbackHolder != null) {
				downloadCallbackHolder.notifyCancelled();
			}
		}
		downloadOperations.clear();
		
		for (ListTask task : listTasks) {
			task.cancel(true);
		}
		listTasks.clear();
	}

	/**
	 * Answers are told apart by their user state. A logout answer drops connectClient. Any other
	 * answer with CONNECTED status and a session builds a new connect client, so an initialize
	 * that finds an existing session connects without a sign-in. A non-connected answer changes
	 * state only for login, so an initialize without a session leaves INITIALED.
	 */
	@Override
	public void onAuthComplete(LiveStatus status, LiveConnectSession session, Object userState) {
		if (userState == logoutLock) {
			connectClient = null;
			return;
		}
		if (status == LiveStatus.CONNECTED && session != null) {
			connectClient = new LiveConnectClient(session);
			state = ConnectionState.CONNECTED;
		} else if (userState == loginLock) {
			state = ConnectionState.NOT_CONNECTED;
		}
	}

	@Override
	public void onAuthError(LiveAuthException exception, Object userState) {
		if (userState == loginLock) {
			state = ConnectionState.NOT_CONNECTED;
		}
	}

	
}
