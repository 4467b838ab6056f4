/*
 * Two kinds of link, named for web viewing and for downloading.
 */
package com.belrozo.videobox.onedrive;

public enum LinkType {

	WebViewLink,
	DownloadLink
}
