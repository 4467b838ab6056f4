// Stand-in for the meeting SDK's file-list row (us.zoom.androidlib.app.FileListItem, not in the tree).
package us.zoom.androidlib.app;

public class FileListItem extends BaseFileItem {
}
