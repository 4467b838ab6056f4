// Stand-in for the meeting SDK's new-version dialog (com.belrozo.videobox.fragment.NewVersionDialog, not in the tree).
package com.belrozo.videobox.fragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

public class NewVersionDialog extends ZMDialogFragment {
    public static void show(ZMActivity activity) {
        new NewVersionDialog().show(activity.getSupportFragmentManager(), NewVersionDialog.class.getName());
    }
}
