/*
 * Binds the single ListView lv_video_about from a source into the fragment's lvVideoAbout field;
 * unbind clears that field and may run once.
 */
package cn.mitevo.cgaapp.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.mitevo.cgaapp.R;

public class VideoAboutFragmentBinding<T extends VideoAboutFragment> implements Unbinder {
    protected T target;

    public VideoAboutFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.lvVideoAbout = finder.findRequiredViewAsType(source, R.id.lv_video_about, "field 'lvVideoAbout'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so this call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.lvVideoAbout = null;

        this.target = null;
    }
}
