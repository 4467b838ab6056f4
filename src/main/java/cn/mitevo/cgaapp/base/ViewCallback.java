package cn.mitevo.cgaapp.base;

public interface ViewCallback {

    void onStart();

    void onRefresh();

    void onRetry();

    int getCount2();
}
