/*
 * Fragment with no logic of its own. onCreateView inflates the to-do layout into container without
 * attaching it, because the fragment manager adds the returned view itself.
 */
package cn.mitevo.cgaapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mitevo.cgaapp.R;

/**
 * * 功能描述：待办事项
 */

public class ToFinishFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tofinish, container, false);
    }
}
