/*
 * Runs the home screen. At start it shows the stored real name as the title and parses the stored
 * login JSON into user permission data, then requests home data tagged "INDEX_DATA". The
 * presenter's onSuccess callback branches on that tag: home data fills the bell badge, the image
 * banner and the news list, and then starts a version request tagged "Apk". When the server's
 * version code is above the installed one, an upgrade dialog opens. Its upgrade button locks the
 * dialog and downloads the package, showing progress inside the dialog. Each feature tile opens
 * its screen only when the matching permission flag in the user data is set; otherwise the flag's
 * title is shown as a toast.
 */
package cn.mitevo.cgaapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AssessmentListActivity;
import cn.mitevo.cgaapp.activity.CgaActivity;
import cn.mitevo.cgaapp.activity.MessageAcitivity;
import cn.mitevo.cgaapp.activity.NewsActivity;
import cn.mitevo.cgaapp.activity.NewsDetailActivity;
import cn.mitevo.cgaapp.activity.SpecialActivity;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.base.BaseRecyclerAdapter;
import cn.mitevo.cgaapp.base.BaseViewHolder;
import cn.mitevo.cgaapp.bean.ApkVersionEntity;
import cn.mitevo.cgaapp.bean.HomeData;
import cn.mitevo.cgaapp.bean.User;
import cn.mitevo.cgaapp.http.FileDownloader;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.CacheDirUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.utils.GlideBannerImageLoader;
import cn.mitevo.cgaapp.utils.RoundedCornersTransformation;
import cn.mitevo.cgaapp.utils.JsonUtils;

import com.bumptech.glide.Glide;
import com.vector.update_app.service.DownloadService;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.DefaultTransformer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnBannerListener so that the banner reports taps back here. OnBannerClick is empty,
 * so banner taps have no effect.
 */
public class HomeFragment extends BaseFragment implements OnBannerListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcy_news)
    RecyclerView rcyNews;
    @BindView(R.id.iv_notice)
    ImageView iv_notice;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_cga)
    LinearLayout llCga;
    @BindView(R.id.ll_nursing)
    LinearLayout llNursing;
    @BindView(R.id.ll_special)
    LinearLayout llSpecial;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Latest version reply, set when the "Apk" response arrives. The dialog and downloadApk both
     * read it, so they can only run after that response.
     */
    ApkVersionEntity apkVersionEntity;
    //升级弹窗
    private Dialog upgradeDialog;
    //下载进度
    private ProgressBar downloadProgressBar;
    //下载进度时的描述
    private TextView downloadDesView;
    //下载进度时的大小
    private TextView downloadSizeView;
    //下载进度的层
    private LinearLayout downloadProgressLayout;
    /**
     * Installed version code, compared with serverVersionCode to decide on an upgrade and saved to
     * preferences when the dialog opens.
     */
    private int localVersionCode;
    /**
     * Server version code parsed from the reply; it is also saved as "serverCode" when the dialog
     * opens.
     */
    private int serverVersionCode;
    /**
     * Set from the server's force flag each time the dialog opens. It decides whether the dialog
     * closes once the install step is reached.
     */
    private boolean forceUpdate = false;

    /**
     * Permission flags from the login JSON; openDoor reads them to gate each tile.
     */
    private User.DataBean userData;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // Login JSON saved under "login_info"; it is parsed into userData below.
        String userInfo = PrefsUtils.getString("login_info", "");
        String realName = PrefsUtils.getString("realName", "");
        String areaName = PrefsUtils.getString("areaLevelName", "");
        tvTitle.setText(realName);
        // userData supplies the special, ltcDemand and zhuanXiang flags that openDoor checks.
        userData = JsonUtils.fromJson2(userInfo, User.DataBean.class);
    }

    @Override
    public void initData() {
        Map<String, Object> params = new HashMap<>();
        SharedPreferences userInfoSP =
                getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The user id comes from a separate "userInfo" preference file rather than PrefsUtils, and
        // it is -1 when no id was stored.
        int userId = userInfoSP.getInt("userId", -1);
        params.put("operaterId", userId);
        // The "INDEX_DATA" tag is passed back to onSuccess and selects the home-data branch.
        presenter.getHomeData("INDEX_DATA", ApiPaths.cgaAppIndexData, params);
    }

    /**
     * Asks for the newest version with fixed parameters. The reply arrives in onSuccess under the
     * "Apk" tag.
     */
    private void requestApkVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", "new");
        map.put("systemType", "1");
        presenter.checkAppVersion("Apk", ApiPaths.configGetAppVersion, map);
    }

    /**
     * Presenter callback for every request. function is the tag sent with the request and picks
     * the branch; tags not listed here are ignored.
     */
    @Override
    public void onSuccess(String function, Object data) {
        super.onSuccess(function, data);
        switch (function) {
            case "INDEX_DATA":
                HomeData homeData = (HomeData) data;
                // A new badge is bound to the bell icon on each home-data reply and shows the
                // unread news count on red in the top end corner.
                new q.rorbin.badgeview.QBadgeView(getActivity()).bindTarget(iv_notice).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(1, true).setBadgeBackgroundColor(Color.RED).setBadgeNumber(homeData.getData().getNewsNumber());
                mBanner.setImages(homeData.getData().getBanner()).setImageLoader(new GlideBannerImageLoader()).setOnBannerListener(this).start();
                // Slides switch every 3000 ms with the default page transform.
                mBanner.setDelayTime(3000);
                mBanner.setBannerAnimation(DefaultTransformer.class);
                initNewsList(homeData.getData().getMessageList());

                // The version check is chained here, so it runs only after home data has loaded
                // successfully.
                requestApkVersion();
                break;
            case "Apk":
                apkVersionEntity = (ApkVersionEntity) data;
                localVersionCode = AppUtils.getVersionCode();
                // With no version info in the reply there is no upgrade check; return ends the
                // callback.
                if (apkVersionEntity.getAppVersion() == null) {
                    return;
                }
                // The version code arrives as text and is parsed for a numeric compare. For
                // example, "12" against an installed 11 opens the dialog.
                serverVersionCode = Integer.parseInt(apkVersionEntity.getAppVersion().getVersionCode());
                if (serverVersionCode > localVersionCode) {//升级
                    showUpgradeDialog();
                } else {
                    // When no upgrade is needed, a serverCode saved by an earlier dialog is reset
                    // to the -1 default.
                    if (PrefsUtils.getInt("serverCode", -1) != -1) {
                        PrefsUtils.put("serverCode", -1);
                    }
                }
                break;
        }
    }

    /**
     * 显示升级提示对话框
     */
    public void showUpgradeDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.version_upgrade_dialog, null);
        LinearLayout btn_up = (LinearLayout) contentView.findViewById(R.id.btn_up);

        final ImageView btn_unup = (ImageView) contentView.findViewById(R.id.btn_unup);
        TextView upContent = (TextView) contentView.findViewById(R.id.up_content);
        TextView upVersion = (TextView) contentView.findViewById(R.id.up_version);

        // Progress views are kept in fields because the download callbacks update them after this
        // method returns.
        downloadDesView = (TextView) contentView.findViewById(R.id.tv_download_des);
        downloadSizeView = (TextView) contentView.findViewById(R.id.tv_download_size);
        downloadProgressLayout = (LinearLayout) contentView.findViewById(R.id.ll_download_progress);
        downloadProgressBar = (ProgressBar) contentView.findViewById(R.id.pb_download_progress);
        upgradeDialog = new Dialog(getActivity(), R.style.MyDialog);

        // The dialog is shown first, and its window content is then replaced with the inflated
        // layout.
        upgradeDialog.show();
        upVersion.setText("V " + apkVersionEntity.getAppVersion().getVersionName());
        upContent.setText(apkVersionEntity.getAppVersion().getRemark());
        if (upgradeDialog.getWindow() != null)
            upgradeDialog.getWindow().setContentView(contentView);
        //判断是否是强制升级
        if ("true".equals(apkVersionEntity.getAppVersion().getForceUpdate())) {
            // In a forced upgrade the back key and outside touches cannot close the dialog, and
            // the skip button is hidden, which leaves only the upgrade action.
            forceUpdate = true;
            upgradeDialog.setCanceledOnTouchOutside(false);
            upgradeDialog.setCancelable(false);
            btn_unup.setVisibility(View.GONE);
        } else {
            forceUpdate = false;
        }

        // The offered version's text, name and URL, together with both version codes, are saved to
        // preferences each time the dialog opens.
        PrefsUtils.put("up_content", apkVersionEntity.getAppVersion().getRemark());
        PrefsUtils.put("up_versionName", apkVersionEntity.getAppVersion().getVersionName());
        PrefsUtils.put("up_url", apkVersionEntity.getAppVersion().getUrl());
        PrefsUtils.put("localCode", localVersionCode);
        PrefsUtils.put("serverCode", serverVersionCode);
        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the download starts, the dialog is locked even for optional upgrades. Both
                // buttons are hidden so the download cannot be started twice.
                upgradeDialog.setCanceledOnTouchOutside(false);
                upgradeDialog.setCancelable(false);
                btn_unup.setVisibility(View.GONE);
                btn_up.setVisibility(View.GONE);
                //显示下载进度的层
                downloadProgressLayout.setVisibility(View.VISIBLE);
                downloadApk();
            }
        });
        btn_unup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping only closes the dialog. The saved serverCode stays until a later check
                // finds no newer version.
                upgradeDialog.dismiss();
            }
        });
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        // Downloads the package from the server URL into the app cache directory through the
        // update library, using FileDownloader for the transfer.
        com.vector.update_app.UpdateAppBean builder = new com.vector.update_app.UpdateAppBean();
        builder.setApkFileUrl(apkVersionEntity.getAppVersion().getUrl());
        builder.setTargetPath(CacheDirUtils.getCacheDirectory(getActivity()));
        builder.setHttpManager(new FileDownloader());
        com.vector.update_app.UpdateAppManager.download(getActivity(), builder, new DownloadService.DownloadCallback() {
            @Override
            public void onProgress(float progress, long total) {
                // progress is a fraction scaled to percent for the bar; for example, 0.456 becomes
                // 46.
                downloadProgressBar.setProgress(Math.round(progress * 100));
            }

            @Override
            public boolean onFinish(File apk) {
                // When the file is complete, the description text changes to a parsing message.
                downloadDesView.setText("解析中...");
                return true;
            }

            @Override
            public void onError(String msg) {
                // A failed download closes the dialog, even for a forced upgrade, and shows the
                // error text.
                upgradeDialog.dismiss();
                ToastHelper.showToast(msg);
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File apk) {
                // An optional upgrade closes the dialog when the install step is reached; a forced
                // upgrade keeps it open.
                if (!forceUpdate)
                    upgradeDialog.dismiss();
                return false;
            }

            @Override
            public void setMax(long length) {

            }
        });
    }

    /**
     * One ButterKnife click handler serves the bell, the three feature tiles and the more link.
     */
    @OnClick({R.id.iv_notice, R.id.ll_cga, R.id.ll_nursing, R.id.ll_special, R.id.tv_more})
    public void openDoor(View view) {
        switch (view.getId()) {
            case R.id.iv_notice:
                startActivity(new Intent(getActivity(), MessageAcitivity.class));
                break;
            case R.id.ll_cga:
                // Each tile checks its own permission flag. When the flag is not granted, that
                // flag's title becomes the toast text and no screen opens.
                if(userData.getSpecial().isValue()){
                    startActivity(new Intent(getActivity(), CgaActivity.class));
                }else {
                    ToastHelper.showToast(userData.getSpecial().getTitle());
                }
                break;
            case R.id.ll_nursing:
                if(userData.getLtcDemand().isValue()){
                    Intent intent = new Intent(getActivity(), AssessmentListActivity.class);
                    intent.putExtra("cgaType", 2);
                    // The application-wide serverAddress is set to "ltcDemand" before the activity
                    // starts, so the value is already in place when that screen runs.
                    BaseApplication.getInstance().serverAddress = "ltcDemand";
                    startActivity(intent);
                }else {
                    ToastHelper.showToast(userData.getLtcDemand().getTitle());
                }
                break;
            case R.id.ll_special:
                if(userData.getZhuanXiang().isValue()){
                    startActivity(new Intent(getActivity(), SpecialActivity.class));
                }else {
                    ToastHelper.showToast(userData.getZhuanXiang().getTitle());
                }
                break;
            case R.id.tv_more:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Builds a new adapter over the given list on each home-data reply. Tapping a row opens the
     * news detail page with that item's url.
     */
    private void initNewsList(List<HomeData.DataBean.MessageListBean> messageList) {
        final BaseRecyclerAdapter<HomeData.DataBean.MessageListBean> adapter = new BaseRecyclerAdapter<HomeData.DataBean.MessageListBean>(getContext(), messageList, R.layout.news_adapter) {
            @Override
            public void bindItem(BaseViewHolder holder, final HomeData.DataBean.MessageListBean item, int position) {

                holder.findView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("url",  item.getUrl());
                        startActivity(intent);
                    }
                });

                // The thumbnail is center-cropped and then corner-rounded. Both the source image
                // and the resized image are cached on disk, and the image fades in.
                Glide.with(getContext()).load(item.getIndexPics()).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(getContext()),new RoundedCornersTransformation(getContext())).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).crossFade().into((ImageView) holder.findView(R.id.iv_news_pic));
                ((TextView) holder.findView(R.id.tv_news_title)).setText(messageList.get(position).getTitle());
                ((TextView) holder.findView(R.id.tv_news_time)).setText(messageList.get(position).getDateFormat());
                ((TextView) holder.findView(R.id.tv_news_from)).setText(messageList.get(position).getFromWhere());

            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rcyNews.setLayoutManager(manager);
        rcyNews.setAdapter(adapter);
    }
}
