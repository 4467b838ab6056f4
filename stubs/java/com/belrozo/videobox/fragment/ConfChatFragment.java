// Stand-in for the meeting SDK's in-meeting chat (com.belrozo.videobox.fragment.ConfChatFragment, not in
// the tree): a fragment tagged with the user it chats with.
package com.belrozo.videobox.fragment;

import android.support.v4.app.FragmentManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFragment;

public class ConfChatFragment extends ZMFragment {
    public long userId;

    public long getUserId() { return userId; }

    public static ConfChatFragment findChatFragment(FragmentManager fm) {
        return (ConfChatFragment) fm.findFragmentByTag(ConfChatFragment.class.getName());
    }

    public static void showAsDialog(FragmentManager fm, long userId) {
        ConfChatFragment f = new ConfChatFragment();
        f.userId = userId;
        fm.beginTransaction().add(f, ConfChatFragment.class.getName()).commitAllowingStateLoss();
    }

    public static void showAsActivity(ZMActivity activity, int requestCode, long userId) {
        showAsDialog(activity.getSupportFragmentManager(), userId);
    }
}
