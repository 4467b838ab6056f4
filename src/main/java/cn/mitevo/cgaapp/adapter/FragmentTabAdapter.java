/*
 * Pager adapter that serves a fixed list of fragments in list order, with optional tab titles
 * matched to the same positions.
 */
package cn.mitevo.cgaapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages are the fragments in list order; titles (may be null) name the tabs.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Both lists are kept by reference, not copied; a change to their size must be followed by
     * notifyDataSetChanged on this adapter.
     */
    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list gives every tab no title. A non-null list needs an entry for each
        // fragment position, or get throws.
        return titles == null ? null : titles.get(position);
    }
}
