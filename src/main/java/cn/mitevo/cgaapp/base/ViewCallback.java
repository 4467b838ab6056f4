/*
 * Contract for views that supply a layout id and handle refresh and retry.
 */
package cn.mitevo.cgaapp.base;

public interface ViewCallback {

    void onRefresh();

    void onRetry();

    int getLayoutId();
}
