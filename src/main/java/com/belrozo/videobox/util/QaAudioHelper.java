/*
 * Looks up QA buddies from the conference and picks audio status icon resources. Each buddy lookup
 * asks ConfMgr for its QA component and returns null when that component is absent. getAudioStatus
 * reads a user's audio status object, and getAudioIconResId chooses among muted, unmuted and
 * talking-animation resources through three private helpers keyed on the same id.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import us.zoom.androidlib.util.StringUtils;
import us.zoom.videomeetings.R;

public class QaAudioHelper {
    
    public static ZoomQABuddy getQaBuddyByNodeId(long userId) {
        ConfMgr confinst = ConfMgr.getInstance();
        ZoomQAComponent qaComponent = confinst.getQAComponent();
        if (qaComponent == null) {
            return null;
        }
        
        return qaComponent.getBuddyByNodeID(userId);
    }

    /**
     * The string id is tried only when the node id finds no buddy and the string is non-empty. For
     * example, an unknown node id with jid "a@b" falls back to getBuddyByID("a@b").
     */
    public static ZoomQABuddy getQaBuddy(long userId, String jid) {
        ConfMgr confinst = ConfMgr.getInstance();
        ZoomQAComponent qaComponent = confinst.getQAComponent();
        if (qaComponent == null) {
            return null;
        }
        
        ZoomQABuddy buddy = qaComponent.getBuddyByNodeID(userId);
        if (buddy == null && !StringUtils.isEmptyOrNull(jid)) {
            buddy = qaComponent.getBuddyByID(jid);
        }
        
        return buddy;
    }
    
    public static ZoomQABuddy getQaBuddyById(String id) {
        ConfMgr confinst = ConfMgr.getInstance();
        ZoomQAComponent qaComponent = confinst.getQAComponent();
        if (qaComponent == null) {
            return null;
        }
        
        // A null or empty id returns null without querying the component.
        if (!StringUtils.isEmptyOrNull(id)) {
            return  qaComponent.getBuddyByID(id);
        }
        
        return null;
    }

    public static CmmAudioStatus getAudioStatus(long userId) {
        ConfMgr confinst = ConfMgr.getInstance();
        CmmUser user = confinst.getUserById(userId);
        // An H.323 user gets null rather than a status object, the same as an unknown user.
        if (user == null || user.isH323User()) {
            return null;
        }

        CmmAudioStatus status = user.getAudioStatusObj();
        return status;
    }

    /**
     * The icon variant is chosen by accuserId, but the talking state is read from userId. With
     * fallback set, the muted or unmuted icon follows isTalking, without any user lookup.
     */
    public static int getAudioIconResId(boolean fallback, final boolean isTalking, long accuserId, long userId) {
        if (fallback) {
            return isTalking ? getUnmutedIconResId(accuserId) : getMutedIconResId(accuserId);
        }

        // Without fallback, the talking animation needs both isTalking and the user's own status
        // to report talking. An unknown user or a missing status gives the unmuted icon instead.
        if (!isTalking) {
            return getMutedIconResId(accuserId);
        } else {
            ConfMgr confinst = ConfMgr.getInstance();
            CmmUser user = confinst.getUserById(userId);
            if (user == null) {
                return getUnmutedIconResId(accuserId);
            }

            CmmAudioStatus status = user.getAudioStatusObj();
            if (status == null) {
                return getUnmutedIconResId(accuserId);
            }

            if (status.getIsTalking()) {
                return getTalkingAnimResId(accuserId);
            } else {
                return getUnmutedIconResId(accuserId);
            }
        }
    }

    private static int getUnmutedIconResId(long userId) {
        // Only an id of exactly 1 selects the phone drawables. Every other value, including 0 and
        // negatives, gets the general audio drawables.
        if (userId == 1L) {
            return R.drawable.zm_phone_unmuted;
        }
        return R.drawable.zm_audio_on;
    }

    private static int getMutedIconResId(long userId) {
        if (userId == 1L) {
            return R.drawable.zm_phone_muted;
        }
        return R.drawable.zm_audio_off;
    }

    /**
     * Unlike the two icon helpers, this returns an R.anim resource id rather than a drawable.
     */
    private static int getTalkingAnimResId(long userId) {
        if (userId == 1L) {
            return R.anim.zm_talking_phone;
        }
        return R.anim.zm_talking;
    }
}
