/*
 * Shows the installed version and offers an in-app upgrade when a newer server version code is
 * stored in preferences. initView compares the stored server code with the local one, loads the
 * upgrade URL, notes and name, and shows or hides the update markers. onRetry attaches the click
 * handler that opens the upgrade dialog. Confirming in the dialog locks it open and starts a
 * download through UpdateAppManager. The callbacks report progress into the dialog's bar and close
 * the dialog on error or install.
 */
package cn.mitevo.cgaapp.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.http.FileDownloader;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.CacheDirUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class VersionInfoActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_up)
    TextView tv_up;
    @BindView(R.id.iv_up)
    ImageView iv_up;
    @BindView(R.id.tv_updata)
    TextView tv_updata;
    @BindView(R.id.updata)
    LinearLayout updata;
    /**
     * Filled in initView from preferences. The up* strings are only read when an update exists, so
     * otherwise they remain null.
     */
    private int serverVersionCode;
    private int localVersionCode;
    private String upUrl;
    private String upContent;
    private String upVersionName;
    private Dialog updateDialog;
    private TextView tvDownloadDes;
    private TextView tvDownloadSize;
    private LinearLayout llDownloadProgress;
    private ProgressBar pbDownloadProgress;
    private boolean isDownloadStarted = false;


    @Override
    public void initView() {
        setTitleText("版本详情");
        String versionName = AppUtils.getVersionName();
        tvVersion.setText("Version " + versionName);
        localVersionCode = AppUtils.getVersionCode();
        // With no stored value the default -1 never exceeds a non-negative local code, so no
        // update is offered. For example, a stored 12 against a local 10 turns on the markers and
        // enables the row.
        serverVersionCode = PrefsUtils.getInt("serverCode", -1);
        if (serverVersionCode > localVersionCode) {
            upUrl = PrefsUtils.getString("up_url", "");
            upContent = PrefsUtils.getString("up_content", "");
            upVersionName = PrefsUtils.getString("up_versionName", "");
            tv_up.setVisibility(View.VISIBLE);
            iv_up.setVisibility(View.VISIBLE);
            tv_updata.setVisibility(View.GONE);
            updata.setEnabled(true);
        } else {
            tv_up.setVisibility(View.GONE);
            iv_up.setVisibility(View.GONE);
            tv_updata.setVisibility(View.VISIBLE);
            updata.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_version;
    }

    @Override
    public void onRetry() {
        // The update row's click listener is attached here, in onRetry, not in initView.
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });
    }

    @Override
    public void initData() {

    }

    public void showUpdateDialog() {
        // Each call inflates a fresh dialog view and overwrites the dialog and progress-view
        // fields. The download callbacks therefore update whichever dialog was built most
        // recently.
        View updateDialogView = LayoutInflater.from(this).inflate(R.layout.version_upgrade_dialog, null);
        final LinearLayout btnUp = (LinearLayout) updateDialogView.findViewById(R.id.btn_up);
        final ImageView btnUnup = updateDialogView.findViewById(R.id.btn_unup);
        TextView upContentView = (TextView) updateDialogView.findViewById(R.id.up_content);
        TextView upVersionView = updateDialogView.findViewById(R.id.up_version);
        tvDownloadDes = updateDialogView.findViewById(R.id.tv_download_des);
        tvDownloadSize = updateDialogView.findViewById(R.id.tv_download_size);
        llDownloadProgress = updateDialogView.findViewById(R.id.ll_download_progress);
        pbDownloadProgress = updateDialogView.findViewById(R.id.pb_download_progress);
        updateDialog = new Dialog(this, R.style.MyDialog);
        updateDialog.show();
        upVersionView.setText("V " + upVersionName);
        upContentView.setText(upContent);
        // The dialog is shown first and its window's content is swapped in afterwards. The null
        // check skips the swap when there is no window.
        if (updateDialog.getWindow() != null) {
            updateDialog.getWindow().setContentView(updateDialogView);
        }
        btnUnup.setVisibility(View.GONE);
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the download starts, back presses and outside touches can no longer close
                // the dialog. Only the callbacks below dismiss it.
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setCancelable(false);
                btnUnup.setVisibility(View.GONE);
                btnUp.setVisibility(View.GONE);
                llDownloadProgress.setVisibility(View.VISIBLE);
                startDownload();
            }
        });
        btnUnup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
    }

    private void startDownload() {
        // The download target is the app cache directory, and FileDownloader does the HTTP work
        // for the library.
        com.vector.update_app.UpdateAppBean updateAppBean = new com.vector.update_app.UpdateAppBean();
        updateAppBean.setApkFileUrl(upUrl);
        updateAppBean.setTargetPath(CacheDirUtils.getCacheDirectory(this));
        updateAppBean.setHttpManager(new FileDownloader());
        com.vector.update_app.UpdateAppManager.download(VersionInfoActivity.this, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void setMax(long size) {

            }

            @Override
            public void onProgress(float progress, long max) {
                // Progress arrives as a fraction and is scaled to a whole number, so 0.456 becomes
                // Math.round(45.6) = 46.
                pbDownloadProgress.setProgress(Math.round(progress * 100));
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File apkFile) {
                // Closes the dialog when the library reaches the install step and returns false to
                // it.
                updateDialog.dismiss();
                return false;
            }

            @Override
            public void onError(String msg) {
                // Any download error closes the dialog and shows the error message.
                updateDialog.dismiss();
                Toast.makeText(VersionInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onFinish(File apkFile) {
                tvDownloadDes.setText("解析中...");
                return true;
            }
        });
    }

}
