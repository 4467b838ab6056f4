/*
 * ButterKnife binding for CredentialsActivty: bind passes target, finder and source to
 * CredentialsActivityBinder and returns it as the Unbinder.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CredentialsActivty_ViewBinder implements ViewBinder<CredentialsActivty> {
    @Override
    public Unbinder bind(Finder finder, CredentialsActivty target, Object source) {
        return new CredentialsActivityBinder<>(target, finder, source);
    }
}
