/*
 * Lets the user pick or photograph one education certificate image, upload it to Qiniu storage,
 * then save the returned URL on the user profile. Tapping the container opens a bottom popup whose
 * buttons route through onClick into the image picker with request code 100. onActivityResult
 * stores the pick in selectedImages and previews it. Submitting writes the image to a temporary
 * file held in the file field; uploadFile sends that file and uploadPic posts the resulting URL
 * under requestTag. onSuccess caches the saved profile and image URL in preferences, and initView
 * reads that URL on the next visit to show the stored image.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.SaveInfo;
import cn.mitevo.cgaapp.bean.User;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.BitmapUtils2;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.QiniuUploader;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

public class EducationActivity extends BaseActivity {
    /**
     * Must equal the case label in onSuccess, which switches on the string literal rather than on
     * this field.
     */
    private final String requestTag = "UPLOADEDUCATION";

    @BindView(R.id.rl_container1)
    RelativeLayout rlContainer1;
    @BindView(R.id.iv_sel_img)
    ImageView ivSelImg;
    @BindView(R.id.tv_upload)
    TextView tvUpload;

    /**
     * The picker is limited to one selection, and only index 0 is ever read.
     */
    private ArrayList<ImageItem> selectedImages;
    private PopupWindow popupWindow;
    /**
     * Temporary copy of the chosen image. checkAndSubmit, the upload callbacks and onSuccess all
     * share it, and any of them may delete it.
     */
    private File file;
    /**
     * URL of the certificate already saved in preferences. A non-empty value means a stored image
     * exists, which changes the messages checkAndSubmit shows.
     */
    private String savedPicPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_education;
    }

    @Override
    public void initView() {
        setTitleText("上传学历证书");
        selectedImages = new ArrayList<>();
        savedPicPath = PrefsUtils.getString("id_education_pic","");
        // A saved image hides the empty-state container and shows the stored picture instead.
        if (!TextUtils.isEmpty(savedPicPath)){
            rlContainer1.setVisibility(View.GONE);
            Glide.with(this).load(savedPicPath).into(ivSelImg);
        }else {
            rlContainer1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * rl_container opens the image source popup; tv_upload starts validation and upload.
     */
    @OnClick({R.id.rl_container, R.id.tv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_container:
                showPopupWindow();
                break;
            case R.id.tv_upload:
                checkAndSubmit();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_select:
                popupWindow.dismiss();
                // Both picker routes set the limit on the shared ImagePicker singleton and use
                // request code 100, so onActivityResult treats gallery and camera results alike.
                // They differ only in the boolean extra passed.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setSelectLimit(1);
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("dontshowCamera", true);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_takephoto:
                popupWindow.dismiss();
                ImagePicker imagePicker1 = ImagePicker.getInstance();
                imagePicker1.setSelectLimit(1);
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                intent1.putExtra("TAKE", true);
                startActivityForResult(intent1, 100);
                break;
        }
    }

    /**
     * Second stage of submission: sends only the education image URL, in a fresh user bean. The
     * response arrives in onSuccess under requestTag.
     */
    private void uploadPic(String picUrl) {
        User.DataBean.UserBean user = new User.DataBean.UserBean();
        user.setEducationPic(picUrl);
        presenter.saveUserInfo(requestTag, ApiPaths.cgaAppUpdateUser, user);
    }

    @Override
    public void onSuccess(String requestTag, Object result) {
        super.onSuccess(requestTag, result);
        switch (requestTag) {
            case "UPLOADEDUCATION":
                SaveInfo saveInfo = (SaveInfo) result;
                if (saveInfo.isResult()) {
                    PrefsUtils.put("user_info",new Gson().toJson(saveInfo.getData()));
                    PrefsUtils.put("id_education_pic",saveInfo.getData().getEducationPic());
                    finish();
                } else {
                    ToastHelper.showToast("保存失败");
                }
                // Runs after both branches, so the temporary file is removed whether or not the
                // save succeeded.
                AppUtils.deleteFile(file);
                break;
        }
    }

    private void showPopupWindow() {
        View contentView = View.inflate(this, R.layout.take_carma, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width popup that is as tall
        // as its content.
        popupWindow = new PopupWindow(contentView, -1, -2, false);
        popupWindow.setFocusable(true);
        // A background drawable combined with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        TextView tvTakePoto = contentView.findViewById(R.id.tv_takephoto);
        TextView tvSelect = contentView.findViewById(R.id.tv_select);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvTakePoto.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Dims the activity to half opacity while the popup is open. The dismiss listener restores
        // alpha to 1, so every way of closing the popup, including an outside tap, undims the
        // screen.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        View rootview = LayoutInflater.from(EducationActivity.this).inflate(R.layout.activity_base, null);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Case by case: no pick and no saved URL shows "no image selected"; no pick with a saved URL
     * shows "no changes"; any pick is decoded with a size limit, written to a file and uploaded.
     * The loading dialog appears only once that file exists.
     */
    private void checkAndSubmit() {
        if (selectedImages.size() == 0 && TextUtils.isEmpty(savedPicPath)) {
            ToastHelper.showToast("你当前未选择任何图片");
            return;
        }
        if (selectedImages.size() == 0 && !TextUtils.isEmpty(savedPicPath)) {
            ToastHelper.showToast("当前无任何修改");
            return;
        }
        if (selectedImages.size()>0){
            ImageItem imageItem = selectedImages.get(0);
            Bitmap bitmap = BitmapUtils2.decodeLimitedBitmap(imageItem.path);
            file = AppUtils.saveBitmapToFile(bitmap);
            if (file == null){
                ToastHelper.showToast("获取图片路径失败，请重新选择照片");
                return;
            } else {
                if (!file.exists()) {
                    ToastHelper.showToast("上传文件失败");
                    return;
                }
                showLoadingDialog("上传中...");
                uploadFile();
            }
        }
    }

    private void uploadFile() {
        QiniuUploader.upload(this, file, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String fileUrl, String key) {
                // The dialog closes before the profile save request starts, so that request runs
                // without it.
                dismissLoadingDialog();
                uploadPic(fileUrl);
            }

            @Override
            public void onUploadFailure(String message) {
                dismissLoadingDialog();
                ToastHelper.showToast("上传文件失败");
                AppUtils.deleteFile(file);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selectedImages.clear();
                    selectedImages.addAll(images);
                }
            }
        }
        if (selectedImages.size()>0){
            Glide.with(this).load(selectedImages.get(0).path).into(ivSelImg);
            rlContainer1.setVisibility(View.GONE);
        }
    }


}
