// Stand-in for lzy ImagePicker 0.6.x (com.lzy.imagepicker, not served by any registry): the picker's
// settings. Cropping is not provided (the app turns it off), so the crop settings are accepted unused.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final ImagePicker INSTANCE = new ImagePicker();
    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private int selectLimit = 9;

    public static ImagePicker getInstance() { return INSTANCE; }
    public ImageLoader getImageLoader() { return imageLoader; }
    public void setImageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; }
    public boolean isShowCamera() { return showCamera; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
    public int getSelectLimit() { return selectLimit; }
    public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }
    public void setCrop(boolean crop) {}
    public void setSaveRectangle(boolean saveRectangle) {}
    public void setStyle(CropImageView.Style style) {}
    public void setFocusWidth(int focusWidth) {}
    public void setFocusHeight(int focusHeight) {}
    public void setOutPutX(int outPutX) {}
    public void setOutPutY(int outPutY) {}
}
