// Stand-in for hongyang AutoLayout 1.4.5's AutoLayoutActivity (com.zhy.autolayout, not served by any
// registry): the app's base activity. Layouts are not rescaled to the design size here; they keep
// their own dimensions.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {}
