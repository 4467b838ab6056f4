// Stand-in for the meeting SDK's base activity (us.zoom.androidlib.app.ZMActivity, not in the tree).
package us.zoom.androidlib.app;

import android.support.v4.app.FragmentActivity;

public class ZMActivity extends FragmentActivity {
}
