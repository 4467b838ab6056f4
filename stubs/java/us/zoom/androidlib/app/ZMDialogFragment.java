// Stand-in for the meeting SDK's base dialog fragment (us.zoom.androidlib.app.ZMDialogFragment, not in the tree).
package us.zoom.androidlib.app;

import android.support.v4.app.DialogFragment;

public class ZMDialogFragment extends DialogFragment {
}
