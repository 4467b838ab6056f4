/*
 * Plain support Fragment that only inflates fragment_finish, passing false for attachToRoot so the
 * fragment manager, not the inflater, adds the view to the container.
 */
package cn.mitevo.cgaapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mitevo.cgaapp.R;

public class FinishFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finish, container, false);
    }

}
