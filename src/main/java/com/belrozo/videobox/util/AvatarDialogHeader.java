/*
 * Builds the header view for an avatar dialog by inflating the header layout, writing the name
 * into it and then filling or hiding its avatar according to the photo argument's type.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.videomeetings.R;

public class AvatarDialogHeader {
    public static View createAvatarHeader(Context context, CharSequence name, Object photoObj) {
        // When there is no context, or the name is null or empty, null is returned before anything
        // is inflated, so callers must handle a missing header.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }

        View header = View.inflate(context, R.layout.zm_avatar_dialog_header, null);

        // set name
        TextView txtName = (TextView) header.findViewById(R.id.txtName);
        txtName.setText(name);

        // set photo if available
        AvatarView avatar = (AvatarView) header.findViewById(R.id.avatarView);
        // A null photo hides the avatar view. An Integer goes to the int overload of setAvatar,
        // and any other object is passed as its toString() text.
        if (photoObj == null) {
            avatar.setVisibility(View.GONE);
        } else if (photoObj instanceof Integer) {
            avatar.setAvatar((Integer) photoObj);
        } else {
            avatar.setAvatar(photoObj.toString());
        }

        return header;
    }
}
