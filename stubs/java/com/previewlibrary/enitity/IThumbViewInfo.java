// Stand-in for ZoomPreviewPicture's enitity.IThumbViewInfo (not served by any registry): one image
// of the preview; the app's UserViewInfo implements it.
package com.previewlibrary.enitity;

import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();
}
