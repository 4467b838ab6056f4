/*
 * Connects ButterKnife's ViewBinder entry point for SystemSetUpActivity to
 * SystemSetUpActivityBinding, and returns that binding as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSetUpActivity_ViewBinder implements ViewBinder<SystemSetUpActivity> {
    @Override
    public Unbinder bind(Finder finder, SystemSetUpActivity target, Object source) {
        return new SystemSetUpActivityBinding<>(target, finder, source);
    }
}
