package com.belrozo.videobox.dropbox;

/**
 * The outcome of a Dropbox list or download, as DropboxClient reports it.
 */
public enum TransferResult {
    OK,
    CANCELED,
    NOT_FOUND,
    IO_EXCEPTION,
    INTERNAL_ERR
}
