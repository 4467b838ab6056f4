/*
 * Callbacks from a folder-listing task: the loaded items with their parent folder and a success
 * flag, plus per-path success and error notices.
 */
package com.belrozo.videobox.box;

import java.util.List;

public interface BoxFolderListener {
    void onError(FolderListTask folderListTask, String path, Exception error);

    void onItemsLoaded(FolderListTask folderListTask, boolean success, String path, BoxItemInfo folder, List<BoxItemInfo> items);

    void onSuccess(FolderListTask folderListTask, String path);
}
