// Stand-in for the meeting SDK's file-picker callbacks (us.zoom.androidlib.app.FileListListener, not in the tree).
package us.zoom.androidlib.app;

public interface FileListListener {
    void onRefresh();
    void onOpenDirFailed(String message);
    void onStartLogin();
    void onLoginResult(boolean success, String message);
}
