/*
 * Drives the settings screen. Row taps open other screens. The two switch icons flip and store
 * their new state in PrefsUtils at once. The update-cache row starts a request for the version
 * list. When that request succeeds, onSuccess registers a receiver, shows a loading dialog and
 * hands the list to DataSyncHelper; the receiver later closes the dialog and reports the outcome.
 * The receiver is the only state kept across calls, and onDestroy unregisters it.
 */
package cn.mitevo.cgaapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.VersionListBean;
import cn.mitevo.cgaapp.utils.DataSyncHelper;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;

/**
 * 系统设置: 修改密码、4G 自动播放与指纹开关、更新缓存、打印说明、版本信息、隐私条款。
 * Views are bound by SystemSetUpActivityBinding.
 */
public class SystemSetUpActivity extends BaseActivity {
    /**
     * The bound view fields are package-visible, not private, because ButterKnife's generated
     * binding assigns them directly from the same package.
     */
    RelativeLayout rlModifyPassword;
    ImageView ivOpen4g;
    ImageView ivOpenFinger;
    RelativeLayout rlUpdateCache;
    RelativeLayout rlPrintInstructions;
    RelativeLayout rlVersonInfo;
    /**
     * Update marker on the version info row; initView alone decides whether it is visible.
     */
    ImageView up_true;
    /**
     * Created on the first successful version-list response and kept for the activity's lifetime,
     * so repeated cache updates reuse this one registration.
     */
    private BroadcastReceiver cacheReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_setup;
    }

    @Override
    public void initView() {
        setTitleText("系统设置");
        // 开关的开/关由 selected 状态显示
        ivOpen4g.setSelected(PrefsUtils.getBoolean("isOpen4g", false));
        // Both switches start off when their key was never stored, and the selected state set here
        // is the state that onViewClicked later flips.
        ivOpenFinger.setSelected(PrefsUtils.getBoolean("isOpenFinger", false));
        // 服务器版本高于本地版本时, 版本信息行显示更新标记
        if (PrefsUtils.getInt("serverCode", -1) > PrefsUtils.getInt("localCode", -1)) {
            // Shown only when the stored server code is strictly greater: serverCode 12 against
            // localCode 11 shows it. Equal codes hide it, and so do both codes missing, since both
            // default to -1.
            up_true.setVisibility(View.VISIBLE);
        } else {
            up_true.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRetry() {

    }

    /**
     * One click handler dispatches on the view id; an id with no matching case does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_password:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.iv_open_4g:
                // The switch is flipped first and isSelected() is stored afterwards, so the saved
                // preference equals what the switch now shows.
                ivOpen4g.setSelected(!ivOpen4g.isSelected());
                PrefsUtils.put("isOpen4g", ivOpen4g.isSelected());
                break;
            case R.id.iv_open_finger:
                ivOpenFinger.setSelected(!ivOpenFinger.isSelected());
                PrefsUtils.put("isOpenFinger", ivOpenFinger.isSelected());
                break;
            case R.id.rl_update_cache:
                // This only starts the request; the sync itself begins in onSuccess once the
                // response arrives.
                presenter.getVersionList("getVersionList", ApiPaths.configGetConfigVersionList);
                break;
            case R.id.rl_print_instructions:
                startActivity(new Intent(this, InstructionsActivity.class));
                break;
            case R.id.rl_verson_info:
                startActivity(new Intent(this, VersionInfoActivity.class));
                break;
            case R.id.rl_privacy_policy:
                Intent intent = new Intent(this, NewsDetailActivity.class);
                intent.putExtra("type", "policy");
                // The page address is the host string joined directly to the path string, with no
                // separator added.
                intent.putExtra("url", ApiPaths.serverHost + ApiPaths.privacyPage);
                startActivity(intent);
                break;
        }
    }

    /**
     * The version list starts the cache sync; DownloadService reports the outcome in a
     * "com.down.finish" broadcast, which closes the loading dialog.
     */
    @Override
    public void onSuccess(String taskId, Object response) {
        super.onSuccess(taskId, response);
        // Without this guard every cache update would register another receiver, and one finish
        // broadcast would then dismiss the dialog and show a toast once per receiver.
        if (cacheReceiver == null) {
            cacheReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dismissLoadingDialog();
                    // A broadcast that lacks the flag counts as a failure, because the default
                    // passed here is false.
                    if (intent.getBooleanExtra("isAllDownloadSuccess", false)) {
                        ToastHelper.showToast("缓存更新完成");
                    } else {
                        ToastHelper.showToast("缓存更新失败");
                    }
                }
            };
            // The receiver is registered before syncItems runs, so a finish broadcast sent during
            // the sync reaches it.
            registerReceiver(cacheReceiver, new IntentFilter("com.down.finish"));
        }
        // The dialog stays up until the receiver's onReceive dismisses it.
        showLoadingDialog("正在更新缓存...");
        // Treats the response as a VersionListBean and passes its data list to the sync.
        DataSyncHelper.syncItems(((VersionListBean) response).getData());
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws for a receiver that was never registered, so this call is
        // skipped when no cache update ever succeeded.
        if (cacheReceiver != null) {
            unregisterReceiver(cacheReceiver);
        }
        super.onDestroy();
    }
}
