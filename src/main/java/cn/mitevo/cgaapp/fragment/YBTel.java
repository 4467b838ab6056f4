/*
 * BaseFragment that only supplies the fragment_inner layout. Its view, data and retry hooks do
 * nothing.
 */
package cn.mitevo.cgaapp.fragment;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseFragment;

/**
 * * 功能描述：页面内容
 */

public class YBTel extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_inner;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onRetry() {

    }
}
