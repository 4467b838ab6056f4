// Stand-in for the meeting SDK's file-picker adapter (us.zoom.androidlib.app.FileListAdapter, not in the tree):
// the fields and hooks its cloud subclasses use; the list view and dialogs themselves are not rebuilt.
package us.zoom.androidlib.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activity and file list; init stores only the activity, login and logout do nothing,
 * and onBackPressed goes to the parent directory unless already at the root.
 */
public abstract class FileListAdapter {
    protected ZMActivity mActivity;
    protected List<FileListItem> mFileList = new ArrayList<FileListItem>();
    private ProgressDialog waitingDialog;

    public void init(ZMActivity activity, FileListListener listener) { mActivity = activity; }
    public void login() {}
    public void logout() {}
    public void onResume() {}
    public void onDestroy() {}
    public boolean onBackPressed() { if (isRootDir()) return false; gotoParentDir(); return true; }
    public abstract boolean openDir(String path);
    protected abstract void openDir(FileListItem dir);
    protected abstract void openFile(FileListItem file);
    public abstract boolean isRootDir();
    public abstract String getCurrentDirName();
    public abstract String getCurrentDirPath();
    protected abstract void gotoParentDir();
    public boolean isNeedAuth() { return false; }
    public List<FileListItem> getFileList() { return mFileList; }

    protected boolean acceptFileType(String path) { return true; }
    protected void sortFileList() {}
    public void notifyDataSetChanged() {}

    protected void showWaitingDialog(String message, DialogInterface.OnCancelListener cancelListener) {
        dismissWaitingDialog();
        waitingDialog = new ProgressDialog(mActivity);
        waitingDialog.setMessage(message);
        waitingDialog.setOnCancelListener(cancelListener);
        waitingDialog.show();
    }

    protected void dismissWaitingDialog() {
        if (waitingDialog != null) waitingDialog.dismiss();
        waitingDialog = null;
    }

    protected void alertMemoryNotEnough(String title, String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }
}
