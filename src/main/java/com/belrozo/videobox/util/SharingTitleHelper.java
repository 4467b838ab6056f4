/*
 * Fills a screen-sharing title bar. It sets the background and writes who is sharing. When the
 * presenter watermark applies, it switches to a lighter background and shows the local user's own
 * name.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.videomeetings.R;

public class SharingTitleHelper {
    
    public static void applySharingTitle(Context context, final long userNodeId, View vTitle) {
        // 设置背景色
        vTitle.setBackgroundResource(R.color.zm_sharing_title_bg);
        
        // A non-positive node id stops here, after the default background is set, and leaves both
        // text views untouched.
        if (userNodeId <= 0) {
            return;
        }
        
        ConfMgr confinst = ConfMgr.getInstance();
        CmmUser user = confinst.getUserById(userNodeId);
        if (user != null) {
            String screenName = user.getScreenName();
            TextView txtSharingTitle = (TextView) vTitle.findViewById(R.id.txtSharingTitle);
            // A name ending in lowercase "s" uses the separate zm_msg_sharing_s string. endsWith
            // is case-sensitive, so a name ending in "S" takes the plain string.
            if (screenName.endsWith("s")) {
                txtSharingTitle.setText(context.getString(R.string.zm_msg_sharing_s, screenName));
            } else {
                txtSharingTitle.setText(context.getString(R.string.zm_msg_sharing, screenName));
            }
        }

        // The own-name view is hidden first, so it shows only when the watermark check below
        // passes and the local user exists.
        TextView txtMyScreenName = (TextView) vTitle.findViewById(R.id.txtMyScreenName);
        txtMyScreenName.setVisibility(View.GONE);
        
        if (ConfHelper.shouldShowPresenterWatermark()) {
            // 设置较浅背景
            vTitle.setBackgroundResource(R.color.zm_sharing_title_half_bg);
            // 显示文字水印
            ConfMgr confInst = ConfMgr.getInstance();
            CmmUser myUser = confInst.getMyself();
            if (myUser != null) {
                txtMyScreenName.setVisibility(View.VISIBLE);
                txtMyScreenName.setText(myUser.getScreenName());
            }
        }
    }
    
}
