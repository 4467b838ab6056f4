/*
 * Connects SpecialActivity to its ButterKnife bindings by creating a SpecialActivityBinding for
 * the given target, finder and source.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;

public final class SpecialActivity_ViewBinder implements butterknife.internal.ViewBinder<SpecialActivity> {

    @Override
    public Unbinder bind(butterknife.internal.Finder finder, SpecialActivity target, Object source) {
        return new SpecialActivityBinding<>(target, finder, source);
    }
}
