/*
 * Shows the signed-in user's profile page from values cached in preferences and sends each row tap
 * to its own screen. initData fills the update badge, gender icon, avatar, role label and names;
 * tapping the avatar opens a bottom popup whose rows report back to onClick. A picked image goes
 * through onActivityResult, uploadAvatarFile and the upload callback to saveAvatarUrl. The
 * server's reply to that save returns to onSuccess under uploadIconTag, which caches the new
 * avatar URL and redraws it. Logging out asks for confirmation, sends a logout request and returns
 * to the login screen, while picUrl and popupWindow carry state between these steps.
 */
package cn.mitevo.cgaapp.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.CredentialsActivty;
import cn.mitevo.cgaapp.activity.FeedBackActivity;
import cn.mitevo.cgaapp.activity.LoginActivity;
import cn.mitevo.cgaapp.activity.MyAssessmentActivity;
import cn.mitevo.cgaapp.activity.MySignatureActivity;
import cn.mitevo.cgaapp.activity.PersonalAssessmentActivity;
import cn.mitevo.cgaapp.activity.PersonalInfoActivity;
import cn.mitevo.cgaapp.activity.SignatureActivity;
import cn.mitevo.cgaapp.activity.SystemSetUpActivity;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.bean.SaveInfo;
import cn.mitevo.cgaapp.bean.User;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.BitmapUtils2;
import cn.mitevo.cgaapp.utils.ImagePreviewHelper;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.QiniuUploader;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.CircleImgaView;

import com.bumptech.glide.Glide;
import com.mitevo.cus_dialog.animation.enter.EnterAnimation;
import com.mitevo.cus_dialog.dialog.listener.OnButtonClickListener;
import com.mitevo.cus_dialog.dialog.widget.MessageDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.cv_mine_avatar)
    CircleImgaView cvMineAvatar;
    @BindView(R.id.tv_mine_roles)
    TextView tvMineRoles;
    @BindView(R.id.tv_mine_username)
    TextView tvMineUsername;
    @BindView(R.id.rl_baseinfo)
    RelativeLayout rlBaseinfo;
    @BindView(R.id.rl_my_assessment)
    RelativeLayout rlMyAssessment;
    @BindView(R.id.tv_mine_title)
    TextView tv_mine_title;
    @BindView(R.id.rl_setup)
    RelativeLayout rlSetup;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_credentials)
    RelativeLayout rlCredentials;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    @BindView(R.id.rl_my_signature)
    RelativeLayout rlMySignature;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    /**
     * Backdrop image view; every avatar load also draws the same URL here, so the two always show
     * one picture.
     */
    @BindView(R.id.iv_blur)
    ImageView mBlurImageView;

    /**
     * Being a final field with a literal initialiser makes this a constant expression, which is
     * what lets onSuccess use it as a case label.
     */
    private final String uploadIconTag = "UPLOADICON";
    /**
     * Tag of the logout request; onSuccess has no case for it, so its reply changes nothing on
     * this page.
     */
    private final String logoutTag = "LOGOUT";
    /**
     * Replaced on each avatar tap, so onClick always dismisses the most recently shown popup.
     */
    private PopupWindow popupWindow;
    /**
     * URL of the current avatar, set from the cached preference in initData or after an upload,
     * and handed to the preview by the first popup row; null while no avatar is cached or
     * uploaded.
     */
    private String picUrl;
    /**
     * Cached gender text, turned into "1" or "2" in initData when it is one of the two recognised
     * values.
     */
    private String gender;
    private ImagePreviewHelper avatarHelper;
    @BindView(R.id.up_true)
    ImageView up_true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRetry() {

    }


    @Override
    public void initData() {
        // Both codes default to -1, so the badge shows only when a stored server code is higher
        // than the local one: local 5 and server 6 shows it, while equal or missing codes hide it.
        int local = PrefsUtils.getInt("localCode", -1);
        int server = PrefsUtils.getInt("serverCode", -1);
        if (server > local) {
            up_true.setVisibility(View.VISIBLE);
        } else {
            up_true.setVisibility(View.GONE);
        }

        avatarHelper = new ImagePreviewHelper();

        gender = PrefsUtils.getString("gender", "");
        // The stored text is mapped to its numeric form; any other non-empty value is kept and
        // parsed below, where 1 picks the male icon and any other number the female one.
        if ("男".equals(gender)) {
            gender = "1";
        } else if ("女".equals(gender)) {
            gender = "2";
        }
        if (!TextUtils.isEmpty(gender)) {
            ivGender.setImageResource(Integer.parseInt(gender) == 1 ? R.mipmap.mine_male : R.mipmap.female);
        }
        String param = PrefsUtils.getString("person_icon", "");
        // With no cached URL the default picture is shown and picUrl keeps its earlier value.
        if (TextUtils.isEmpty(param)) {
            cvMineAvatar.setImageResource(R.mipmap.touxiang);
        } else {
            picUrl = param;
            Glide.with(getActivity())
                    .load(picUrl)
                    .into(cvMineAvatar);
            Glide.with(getActivity())
                    .load(picUrl)
                    .into(mBlurImageView);
        }
        // roles is a comma-separated list of codes, checked in the order 10, 11, 13, and the first
        // one found sets the label, so "13,10" shows the label for 10. An empty or unmatched list
        // gets the last, default label.
        List<String> roles = Arrays.asList(PrefsUtils.getString("roles", "").split(","));
        if (roles.contains("10")) {
            tvMineRoles.setText("专家");
        } else if (roles.contains("11")) {
            tvMineRoles.setText("协调员");
        } else if (roles.contains("13")) {
            tvMineRoles.setText("医生");
        } else {
            tvMineRoles.setText("评估员");
        }
        tvMineUsername.setText(PrefsUtils.getString("realName", ""));
        tv_mine_title.setText(PrefsUtils.getString("areaLevelName", ""));


    }

    /**
     * Each row opens its own activity, except the avatar, which opens the picker popup, and
     * logout, which asks for confirmation first.
     */
    @OnClick({
            R.id.cv_mine_avatar,
            R.id.rl_baseinfo,
            R.id.rl_my_assessment,
            R.id.rl_my_cga,
            R.id.rl_setup,
            R.id.rl_feedback,
            R.id.rl_credentials,
            R.id.rl_logout,
            R.id.rl_my_signature
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_mine_avatar:
                showAvatarPicker();
                break;
            case R.id.rl_baseinfo:
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.rl_my_assessment:
                startActivity(new Intent(getActivity(), MyAssessmentActivity.class));
                break;
            case R.id.rl_my_cga:
                startActivity(new Intent(getActivity(), PersonalAssessmentActivity.class));
                break;
            case R.id.rl_setup:
                startActivity(new Intent(getActivity(), SystemSetUpActivity.class));
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.rl_credentials:
                startActivity(new Intent(getActivity(), CredentialsActivty.class));
                break;
            case R.id.rl_logout:
                logout();
                break;
            case R.id.rl_my_signature:
                Intent intent;
                // A saved signature leads to the screen that shows it; without one the drawing
                // screen opens and is told through the "from" extra that this page started it.
                if (!TextUtils.isEmpty(PrefsUtils.getString("personalSignature", ""))) {
                    intent = new Intent(getActivity(), MySignatureActivity.class);
                } else {
                    intent = new Intent(getActivity(), SignatureActivity.class);
                    intent.putExtra("from", "Myfragment");
                }
                startActivity(intent);
                break;
        }
    }


    /**
     * Only the avatar-save reply is handled; any other tag, the logout one included, is seen only
     * by the base class.
     */
    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        switch (tag) {
            case uploadIconTag:
                SaveInfo info = (SaveInfo) data;
                if (info.isResult()) {
                    // The reply carries only the stored key. The full URL is the image host (the
                    // "imageHost" setting, by default the fixed one) plus that key, the same form
                    // built in onUploadSuccess. Caching it lets initData show the new avatar later.
                    String iconUrl = PrefsUtils.getString("imageHost", "http://image.example/") + info.getData().getFavicon();
                    PrefsUtils.put("person_icon", iconUrl);
                    Glide.with(getActivity())
                            .load(iconUrl)
                            .into(cvMineAvatar);
                    Glide.with(getActivity())
                            .load(iconUrl)
                            .into(mBlurImageView);
                } else {
                    // A false result leaves the previous avatar and cached URL in place.
                    ToastHelper.showToast("上传失败");
                }
                break;
        }
    }


    /**
     * 显示头像选择窗口
     */
    private void showAvatarPicker() {
        // A fresh popup is built on each call and kept in popupWindow so onClick can close it; its
        // three rows send their clicks to this fragment's onClick.
        View popupView = View.inflate(getContext(), R.layout.take_carma_or_selectpic, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);// 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());        //设置弹框的背景
        popupWindow.setOutsideTouchable(true);      //外部是否可以触摸
        LinearLayout rlTakePhoto = (LinearLayout) popupView.findViewById(R.id.rl_takephoto);
        LinearLayout rlSelectPhoto = (LinearLayout) popupView.findViewById(R.id.rl_selectphoto);
        LinearLayout rlCancel = (LinearLayout) popupView.findViewById(R.id.rl_cancel);
        //背景变暗
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // Lowering the window alpha to 0.5 darkens the page while the popup is open. The dismiss
        // listener puts it back to 1, so every way of closing the popup, an outside tap included,
        // restores the brightness.
        layoutParams.alpha = 0.5f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景亮度
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(layoutParams);
            }
        });
        rlTakePhoto.setOnClickListener(this);
        rlSelectPhoto.setOnClickListener(this);
        rlCancel.setOnClickListener(this);
        // This separately inflated layout serves only as the parent view for showAtLocation, which
        // places the popup at the bottom with no offset.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_base, null);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * The first row previews the current avatar URL rather than taking a photo, the second asks
     * for the camera permission and then opens the image grid, and the third only closes the
     * popup. Every row dismisses the popup first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_takephoto:
                popupWindow.dismiss();
                avatarHelper.showPreview(cvMineAvatar, getActivity(), com.previewlibrary.GPreviewBuilder.IndicatorType.Dot, picUrl);
                break;
            case R.id.rl_selectphoto:
                popupWindow.dismiss();
                checkPermissions(new String[]{Manifest.permission.CAMERA},
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                ImagePicker imagePicker = ImagePicker.getInstance();
                                // The one-image limit matches onActivityResult, which uploads only
                                // the first returned item; it also checks for request code 100.
                                imagePicker.setSelectLimit(1);
                                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                startActivityForResult(intent, 100);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                ToastHelper.showToast("请先前往手机设置打开允许访问相册权限");
                            }
                        });
                break;
            case R.id.rl_cancel:
                popupWindow.dismiss();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result counts only when the picker reports items, the request code is 100 and data is
        // present; anything else, such as a cancel, is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    uploadAvatarFile(images.get(0).path);
                }
            }
        }
    }

    /**
     * 上传头像图片
     */
    private void uploadAvatarFile(String path) {
        // The picked image is decoded at a bounded size and written back to a file before upload.
        // A null file or one that does not exist stops here with a toast, and nothing is sent.
        File avatarFile = AppUtils.saveBitmapToFile(
                BitmapUtils2.decodeLimitedBitmap(path));
        if (avatarFile == null) {
            ToastHelper.showToast("获取图片路径失败，请重新选择照片");
            return;
        }
        if (!avatarFile.exists()) {
            ToastHelper.showToast("文件路径无效，上传文件失败");
            return;
        }

        QiniuUploader.upload(getActivity(), avatarFile, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String key, String filePath) {
                // The upload returns only the storage key. The full URL is built from the image
                // host setting for the preview, while only the key goes to the server, and
                // onSuccess caches the URL once the server confirms.
                picUrl = PrefsUtils.getString("imageHost", "http://image.example/") + key;
                saveAvatarUrl(key);
            }

            @Override
            public void onUploadFailure(String msg) {
                ToastFacade.showToast("上传失败，请重试");
            }
        });
    }

    private void saveAvatarUrl(String imagePath) {
        // Sends a user record with only the avatar key set; the reply comes back to onSuccess
        // under uploadIconTag.
        User.DataBean.UserBean userBean = new User.DataBean.UserBean();
        userBean.setFavicon(imagePath);


        presenter.saveUserInfo(uploadIconTag, ApiPaths.cgaAppUpdateUser, userBean);
    }

    /**
     * 推出到登录页面
     */
    private void exitToLogin() {
        // Empties the saved credentials, then opens the login screen and finishes the host
        // activity, so going back does not return to this page.
        PrefsUtils.put("username", "");
        PrefsUtils.put("password", "");
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
        ToastHelper.showToast("已退出当前账号");
    }

    /**
     * 退出当前账号
     */
    private void logout() {
        final MessageDialog dialog = new MessageDialog(getActivity());
        dialog.content("确定退出当前账号？")
                .buttonTextColors(new int[]{0xFF888888, getResources().getColor(R.color.main_theme_blue)})
                .style(1)
                .titleTextSize(23)
                .showAnimation(new EnterAnimation())
                .show();
        // The first button only closes the dialog. The second closes it, sends the logout request
        // with the stored userId (-1 if none) and goes straight to the login screen without
        // waiting for the reply.
        dialog.setOnButtonClickListeners(new OnButtonClickListener[]{
                new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        dialog.dismiss();
                    }
                },
                new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        dialog.dismiss();
                        presenter.requestUserStatus(logoutTag, ApiPaths.userLogout, PrefsUtils.getInt("userId", -1));
                        exitToLogin();
                    }
                }
        });
    }

}
