// Stand-in for youth Banner's transformer.DefaultTransformer (not served by any registry): the plain
// slide, so pages are left as the ViewPager places them.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {
    public void transformPage(View page, float position) {}
}
