/*
 * Base fragment that inflates the subclass layout and binds it with ButterKnife, then, once the
 * host activity exists, builds an ApiService and runs the init hooks in order. As an HttpCallback
 * it shows the shared loading dialog when a request starts, dismisses it on finish and toasts
 * non-empty failure messages while attached. It carries its own runtime-permission check with a
 * stored callback and cancels its requests on detach.
 */
package cn.mitevo.cgaapp.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.RequestManager;
import cn.mitevo.cgaapp.presenter.ApiService;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements ViewCallback, HttpCallback {
    Unbinder unbinder;
    public ApiService presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(getLayoutId(), container, false);
        // unbinder exists only after this runs; onDestroyView unbinds it.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in onCreateView so the host activity is available to getContext,
        // and views are already bound when initView, initListener, initData and onRetry run.
        presenter = new ApiService(getContext(), this);
        initView();
        initListener();
        initData();
        onRetry();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Requests keyed to this fragment are cancelled when it leaves its activity.
        RequestManager.cancel(this);
        super.onDestroyView();
    }

    @Override
    public void onStart(String taskId) {
        LoadingDialogHelper.showLoading(getContext(),"加载中...");
    }

    @Override
    public void onFinish(String taskId) {
        LoadingDialogHelper.dismiss();
    }

    @Override
    public void onFailure(String taskId, String message, Exception error, Object response) {
        // isAdded guards against getActivity being null after detach; this toast is LENGTH_LONG
        // and goes through Toast directly, unlike the activity's ToastHelper call.
        if (isAdded()) {
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Unlike BaseActivity, success leaves the loading dialog to onFinish.
     */
    @Override
    public void onSuccess(String taskId, Object response) {

    }

    public void showToast(String message){
        ToastHelper.showToast(message);
    }

    protected void initData() {

    }

    public void initView() {
    }

    public void initListener() {
    }

    public void onRefresh() {
    }

    public void onRetry() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound when the view hierarchy goes away, even though the fragment itself may
        // stay alive and later create a new view.
        unbinder.unbind();
    }


    //需要重新请求权限的回调
    private PermissionCallback permissionCallback;


    /**
     * A separate type from BaseActivity.PermissionCallback, so a single implementation can be
     * passed to both bases only if it implements each interface.
     */
    public interface PermissionCallback {
        /**
         * 成功的回调
         */
        void onGranted();

        /**
         * 失败的回调
         *
         * @param perms
         */
        void onDenied(List<String> perms);
    }

    /**
     * Same rules as in BaseActivity: only missing permissions are requested, with code 100.
     * onGranted runs at once when none are missing. The request is issued through this
     * fragment.
     */
    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        permissionCallback = callback;
        List<String> reRequestPermissions = new ArrayList<>();//需要重新请求的权限
        for (String permission : permissions) {
            //判断权限是否有授权
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                reRequestPermissions.add(permission);
            }
        }
        if (!reRequestPermissions.isEmpty()) {
            requestPermissions(reRequestPermissions.toArray(new String[reRequestPermissions.size()]), 100);
        } else {
            //没有权限申请直接回调成功
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty grantResults or another request code leads to no callback. Otherwise permissions
        // and grantResults are walked in parallel, and only the refused ones go to onDenied; for
        // example, two requested with only the first granted yields onDenied with the second.
        if (requestCode == 100 && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();//授权失败的权限
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                String permission = permissions[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (permissionCallback != null) {
                if (deniedPermissions.isEmpty()) {
                    permissionCallback.onGranted();
                } else {
                    permissionCallback.onDenied(deniedPermissions);
                }
            }
        }
    }
}
