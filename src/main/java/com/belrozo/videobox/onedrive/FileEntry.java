/*
 * Turns a SkyDriveObject into a file-list row. The constructor copies the object's path and name,
 * takes its updated time (falling back to its created time) and parses that with a shared
 * timestamp format. It then sets either the directory flag or a file size. The size comes from
 * whichever sized subclass the object is; other types give 0. A null object leaves the row with
 * the base-class defaults.
 */
package com.belrozo.videobox.onedrive;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import us.zoom.androidlib.app.FileListItem;
import us.zoom.androidlib.util.StringUtils;

public class FileEntry extends FileListItem {
    private static final String TAG = "f";
    
    /**
     * One SimpleDateFormat is shared by every parseDate call, and SimpleDateFormat keeps state
     * while parsing, so calls must not overlap across threads. Pattern Z expects a numeric offset
     * such as "+0000".
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    
    private SkyDriveObject skyDriveObject;
    private SkyDriveObject parentObject;
    
    public FileEntry(SkyDriveObject skyDriveObject, SkyDriveObject parent) {
    	super();
    	
    	this.skyDriveObject = skyDriveObject;
    	this.parentObject = parent;
    	
    	if (this.skyDriveObject == null) {
    		return;
    	}
    	
    	setPath(this.skyDriveObject.getPath());
    	setDisplayName(this.skyDriveObject.getName());
    	String dateStr = this.skyDriveObject.getUpdatedTime();
    	if (StringUtils.isEmptyOrNull(dateStr)) {
    		dateStr = this.skyDriveObject.getCreatedTime();
    	}
    	if (!StringUtils.isEmptyOrNull(dateStr)) {
    		// parseDate returns null for text it cannot parse, so the row's date can be set to
    		// null.
    		setDate(parseDate(dateStr));
    	}
    	if (this.skyDriveObject.isFolder()) {
    		setIsDir(true);
    	} else {
    		setIsDir(false);
    		setFileSize(getSize());
    	}
    }
    
    /**
     * Returns null instead of throwing when the text does not fit the pattern.
     */
    public static Date parseDate(String dateStr) {
		try {
			return DATE_FORMAT.parse(dateStr);
		} catch (ParseException e) {
			return null;
		}
	}
    
    /**
     * Checks the sized subclasses in turn. Any other type, including folders and albums, yields 0.
     */
    private long getSize() {
    	if (skyDriveObject == null) {
    		return 0;
    	}
    	
    	String type = skyDriveObject.getType();
    	
    	if (skyDriveObject instanceof JsonSizedItem) {
    		return ((JsonSizedItem) skyDriveObject).getSize();
    	} else if (skyDriveObject instanceof JsonSizedRecord) {
    		return ((JsonSizedRecord) skyDriveObject).getSize();
    	} else if (skyDriveObject instanceof JsonSizedEntry) {
    		return ((JsonSizedEntry) skyDriveObject).getSize();
    	} else if (skyDriveObject instanceof Audio) {
    		return ((Audio) skyDriveObject).getSize();
    	}
    	
    	return 0;
    }

	public SkyDriveObject getSkyDriveObject() {
		return skyDriveObject;
	}

}
