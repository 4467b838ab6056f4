/*
 * Butter Knife entry point for VideoDetailFragment. bind hands finder, target and source to a new
 * VideoDetailFragmentBinding and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoDetailFragment_ViewBinder implements ViewBinder<VideoDetailFragment> {
    @Override
    public Unbinder bind(Finder finder, VideoDetailFragment target, Object source) {
        return new VideoDetailFragmentBinding<>(target, finder, source);
    }
}
