/*
 * Orders participant list items for display by looking up each item's user in the conference
 * manager and applying a fixed chain of tie-breakers, where the first rule that separates the two
 * decides. Items with no matching user go last. After that come the local user, then hosts, raised
 * hands, co-hosts, users with an audio status, unmuted users, and finally a name comparison. The
 * manager and UI singletons are fetched once, when the comparator is built, and read on every
 * comparison.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.view.ParticipantItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ParticipantComparator implements Comparator<ParticipantItem> {
    ConfMgr confMgr = ConfMgr.getInstance();
    Collator collator;
    ConfUI confUI;
    
    /**
     * The collator uses PRIMARY strength, so names that differ only in case or accents, such as
     * "Émile" and "emile", compare as equal.
     */
    public ParticipantComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
        confUI = ConfUI.getInstance();
    }
    
    @Override
    public int compare(ParticipantItem u1, ParticipantItem u2) {
        CmmUser user1 = confMgr.getUserById( u1.userId);
        CmmUser user2 = confMgr.getUserById( u2.userId);
        if (user1 == null && user2 == null) {
            return 0;
        }
        if (user1 == null) {
            return 1;
        }
        if (user2 == null) {
            return -1;
        }
        
        CmmConfStatus confStatus = confMgr.getConfStatusObj();
		// Without a status object the self rule is skipped and ordering starts at the host check.
		if(confStatus != null) {
			if(confStatus.isMyself(u1.userId) && !confStatus.isMyself(u2.userId)) {
				return -1;
			}
			if(confStatus.isMyself(u2.userId) && !confStatus.isMyself(u1.userId)) {
				return 1;
			}
		} 
        
        boolean isHost1 = confUI.isDisplayAsHost(u1.userId);
        boolean isHost2 = confUI.isDisplayAsHost(u2.userId);
        if (isHost1 && !isHost2) {
            return -1;
        }
        if (isHost2 && !isHost1) {
            return 1;
        }

        boolean isRaiseHand1 = user1.getRaiseHandState();
        boolean isRaiseHand2 = user2.getRaiseHandState();
        if (isRaiseHand1 != isRaiseHand2) {
            if (isRaiseHand1) {
                return -1;
            } else {
                return 1;
            }
        } else {
            if (isRaiseHand1 && isRaiseHand2) {
                // Both hands are raised, so the earlier raise time sorts first: times 1000 and
                // 1500 give -500, which returns -1. Equal times fall through to the co-host rule.
                long order = (u1.getRaiseHandTime() - u2.getRaiseHandTime());
                if (order > 0) {
                    return 1;
                } else if (order < 0) {
                    return -1;
                }
            }
        }
        
        boolean isCoHost1 = confUI.isDisplayAsCohost(u1.userId);
        boolean isCoHost2 = confUI.isDisplayAsCohost(u2.userId);
        if (isCoHost1 && !isCoHost2) {
            return -1;
        }
        if (isCoHost2 && !isCoHost1) {
            return 1;
        }
        
        ConfAppProtos.CmmAudioStatus status1 = user1.getAudioStatusObj();
        ConfAppProtos.CmmAudioStatus status2 = user2.getAudioStatusObj();
        // When neither user has an audio status the pair counts as equal here, and the name
        // comparison is never reached.
        if (status1 == null && status2 == null) {
            return 0;
        }
        if (status1 == null) {
            return 1;
        }
        if (status2 == null) {
            return -1;
        }
        
        if (!status1.getIsMuted() && status2.getIsMuted()) {
            return -1;
        }
        if (status1.getIsMuted() && !status2.getIsMuted()) {
            return 1;
        }
        
        // users with audio type 2 sort after the others
        if (status1.getAudiotype() != 2L && 
                status2.getAudiotype() == 2L) {
            return -1;
        }
        if (status1.getAudiotype() == 2L && 
                status2.getAudiotype() != 2L) {
            return 1;
        }

        // Only pairs that tie on every rule above reach the locale-aware name comparison.
        return collator.compare(u1.screenName, u2.screenName);
    }
}
