/*
 * Turns a jid and a mode number into a file path under the app data directory for an avatar image.
 * The two-argument form builds the variant without the conference prefix.
 */
package com.belrozo.videobox.util;

import com.belrozo.cmmlib.AppUtil;

public class AvatarPathBuilder {
    public static String buildAvatarPath(int mode, String jid) {
        return buildAvatarPathWithPrefix(mode, jid, false);
    }
    
    public static String buildAvatarPathWithPrefix(int mode, String jid, boolean withPrefix) {
        if (jid == null || jid.length() == 0) {
            return null;
        }
        
        String namePart = jid;
        // Only mode 0 trims the jid, keeping the text between the first '-' and the first '@', and
        // only when both exist in that order: "abc-def@host" gives "def".
        if (mode == 0) {
            int prefix = namePart.indexOf('-');
            int surfix = namePart.indexOf('@');
            
            if (prefix >= 0 && surfix >= 0 && prefix < surfix) {
                namePart = namePart.substring(prefix + 1, surfix);
            }
        }
        
        StringBuffer sb = new StringBuffer();
        sb.append(AppUtil.getDataPath());
        
        if (withPrefix) {
            sb.append("/conf_avatar_");
        } else {
            sb.append("/avatar_");
        }
        
        // Trimming always shortens the name, so equal lengths mean an untrimmed jid. If that jid
        // starts with '-', the dash is dropped: mode 1 with "-xyz" ends as "<data
        // path>/avatar_xyz_1".
        if (namePart.length() == jid.length() && jid.charAt(0) == '-') {
            // strip the first character
            sb.append(namePart.substring(1));
        } else {
            sb.append(namePart);
        }

        sb.append('_');
        sb.append(String.valueOf(mode));

        return sb.toString();
    }
    
}
