// Stand-in for the meeting SDK's file-picker row (us.zoom.androidlib.app.BaseFileItem, not in the tree): the fields its subclasses set and read.
package us.zoom.androidlib.app;

import java.util.Date;

/**
 * Holds the row's fields; setDir, setIsDir and setFolder all write one flag, and a null Date
 * stores 0.
 */
public class BaseFileItem {
    private String path;
    private String displayName;
    private long date;
    private boolean dir;
    private long fileSize;

    public void setPath(String path) { this.path = path; }
    public String getPath() { return path; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDisplayName() { return displayName; }
    public void setDate(long date) { this.date = date; }
    public void setDate(Date date) { this.date = date == null ? 0 : date.getTime(); }
    public long getDate() { return date; }
    public void setDir(boolean dir) { this.dir = dir; }
    public void setIsDir(boolean dir) { this.dir = dir; }
    public void setFolder(boolean dir) { this.dir = dir; }
    public boolean isDir() { return dir; }
    public boolean isFolder() { return dir; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getFileSize() { return fileSize; }
}
