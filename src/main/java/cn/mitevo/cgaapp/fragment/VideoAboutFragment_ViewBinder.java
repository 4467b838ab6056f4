/*
 * Butter Knife entry point for VideoAboutFragment. bind hands finder, target and source to a new
 * VideoAboutFragmentBinding and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoAboutFragment_ViewBinder implements ViewBinder<VideoAboutFragment> {
    @Override
    public Unbinder bind(Finder finder, VideoAboutFragment target, Object source) {
        return new VideoAboutFragmentBinding<>(target, finder, source);
    }
}
