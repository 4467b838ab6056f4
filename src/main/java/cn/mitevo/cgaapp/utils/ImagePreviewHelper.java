/*
 * Opens a preview of one picture URL with the preview library, starting at index 0 with the given
 * indicator type. The thumbnail's on-screen rectangle is recorded first so the preview can animate
 * from it.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImagePreviewHelper {
    public void showPreview(ImageView imageView, Activity activity, com.previewlibrary.GPreviewBuilder.IndicatorType callBack, String picUrl) {
        ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();
        mThumbViewInfoList.add(new UserViewInfo(picUrl));

        updateBounds(imageView, mThumbViewInfoList);

        com.previewlibrary.GPreviewBuilder.from(activity)
                .setData(mThumbViewInfoList)//传入一个view 数组，用于做动画
                .setCurrentIndex(0)
                .setSingleFling(false)
                .setType(callBack)
                .start();
    }

    private void updateBounds(ImageView imageView, ArrayList<UserViewInfo> mThumbViewInfoList){
        for (int i = 0; i < mThumbViewInfoList.size(); i++) {
            Rect bounds = new Rect();

            // Every entry gets the same ImageView's global visible rectangle; the list holds one
            // entry here.
            imageView.getGlobalVisibleRect(bounds);
            mThumbViewInfoList.get(i).setBounds(bounds);
        }
    }
}
