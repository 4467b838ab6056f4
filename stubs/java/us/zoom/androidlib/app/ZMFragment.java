// Stand-in for the meeting SDK's base fragment (us.zoom.androidlib.app.ZMFragment, not in the tree).
package us.zoom.androidlib.app;

import android.support.v4.app.Fragment;

public class ZMFragment extends Fragment {
}
