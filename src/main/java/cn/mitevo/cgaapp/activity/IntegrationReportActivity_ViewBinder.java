/*
 * Implements ButterKnife's ViewBinder for IntegrationReportActivity by returning an
 * IntegrationReportActivityUnbinder built from the target, finder and source.
 */
package cn.mitevo.cgaapp.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntegrationReportActivity_ViewBinder implements ViewBinder<IntegrationReportActivity> {
    @Override
    public Unbinder bind(Finder finder, IntegrationReportActivity target, Object source) {
        return new IntegrationReportActivityUnbinder<>(target, finder, source);
    }
}
