package com.belrozo.videobox.dropbox;

import com.dropbox.core.v2.files.Metadata;

/**
 * A Dropbox entry picked for download: its metadata and its display path.
 */
public class DropboxFile {

    private final Metadata metadata;

    public DropboxFile(Metadata metadata) {
        this.metadata = metadata;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getPath() {
        return metadata.getPathDisplay();
    }
}
