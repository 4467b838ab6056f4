/*
 * Adapts an Android Bundle holding a name, an extension, a size and a Uri under "link" into a
 * SharedFileInfo. fromBundle is the checked entry point: it rejects a null bundle and a bundle
 * with no link Uri. isReadable filters by extension against an optional list given at
 * construction.
 */
package com.belrozo.videobox.onedrive;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.belrozo.videobox.util.SharedFileInfo;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.StringUtils;

public class BundleFileItem implements SharedFileInfo {

	private Bundle bundle;
	/**
	 * Copied from the constructor argument; an empty or null list turns filtering off in
	 * isReadable.
	 */
	protected ArrayList<String> mFilterExtensions = new ArrayList<String>();

	public BundleFileItem(Bundle bundle, List<String> extensions) {
		this.bundle = bundle;
		if (extensions != null) {
			mFilterExtensions.addAll(extensions);
		}
	}
	
	public static SharedFileInfo fromBundle(Bundle bundle, List<String> extensions) {
		if (bundle == null) {
			return null;
		}
		SharedFileInfo item = new BundleFileItem(bundle, extensions);
		if (item.getUri() == null) {
			return null;
		}
		return item;
	}
	
	@Override
	public String getName() {
		String extension = bundle.getString("extension");
		if (StringUtils.isEmptyOrNull(extension)) {
			return bundle.getString("name");
		}
		
		// No separator is added, so the extension must carry its own dot: name "clip" plus
		// extension ".mp4" yields "clip.mp4".
		return bundle.getString("name") + extension;
	}

	@Override
	public long getSize() {
		// -1 signals that the bundle has no size.
		return bundle.getLong("size", -1);
	}

	@Override
	public Uri getUri() {
		Parcelable parcelable = bundle.getParcelable("link");

		// A Parcelable under "link" that is not a Uri makes this cast throw ClassCastException.
		return (Uri) parcelable;
	}

	@Override
	public boolean isReadable() {
		if (mFilterExtensions.size() <= 0) {
			return true;
		}
		
		String extension = bundle.getString("extension");
		if (StringUtils.isEmptyOrNull(extension)) {
			return false;
		}

		// Only the bundle's extension is lower-cased, so filter entries must already be lower
		// case: ".MP4" matches the entry ".mp4" but never ".MP4".
		if (!mFilterExtensions.contains(extension.toLowerCase())) {
			return false;
		}

		return true;
	}

	@Override
	public boolean isTemporary() {
		return false;
	}

}
