/*
 * Parcelable entry for the preview library that holds an image URL and the thumbnail bounds set
 * later with setBounds.
 */
package cn.mitevo.cgaapp.utils;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 预览的一张图片：地址和缩略图在屏幕上的位置
 */
public class UserViewInfo implements IThumbViewInfo {
    private String url;
    private Rect mBounds;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor below: URL first, then bounds.
        dest.writeString(url);
        dest.writeParcelable(mBounds, flags);
    }

    protected UserViewInfo(Parcel in) {
        url = in.readString();
        // Rect's class loader lets readParcelable rebuild the Rect.
        mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild single instances and arrays.
     */
    public static final Creator<UserViewInfo> CREATOR = new Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel source) {
            return new UserViewInfo(source);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
