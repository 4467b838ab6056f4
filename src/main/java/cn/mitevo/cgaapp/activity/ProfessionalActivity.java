/*
 * Lets the user pick one certificate photo by camera or gallery, shows it, and uploads it in two
 * stages. First the image is downscaled into a temporary file and sent through QiniuUploader. Then
 * the returned URL is saved as the user's profession picture through the presenter's saveUserInfo
 * request. Shared fields carry the flow: onActivityResult fills selectedImages, initView loads
 * picPath from preferences, and submitImage creates file, which the upload-failure path or
 * onSuccess deletes. The calls run in this order: submitImage, uploadFile, the upload callback,
 * uploadProfessionPic, then onSuccess matched by uploadTag, which stores the new user data and
 * closes the screen.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

public class ProfessionalActivity extends BaseActivity {

    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.iv_sel_img)
    ImageView ivSelImg;
    @BindView(R.id.rl_container1)
    RelativeLayout rlContainer1;
    /**
     * Built anew on each showPopupWindow call; onClick dismisses it, so the popup ids handled
     * there assume it has already been shown.
     */
    private PopupWindow popupWindow;
    /**
     * Holds the picker's latest result; only the first item is ever previewed or uploaded.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * URL of the previously saved profession picture, or empty; submitImage uses it to tell
     * "nothing chosen yet" apart from "nothing changed".
     */
    private String picPath;

    @OnClick({R.id.tv_upload, R.id.rl_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_upload:
                submitImage();
                break;
            case R.id.rl_content:
                showPopupWindow();
                break;
        }
    }

    //弹出框的点击事件
    @Override
    public void onClick(View v) {
        // The base handler still runs before the popup-specific cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_takephoto://拍照
                popupWindow.dismiss();
                // Both picker paths set the shared ImagePicker singleton to a limit of one image
                // and use request code 100, which onActivityResult checks; they differ only in the
                // boolean extra passed to ImageGridActivity.
                ImagePicker imagePicker1 = ImagePicker.getInstance();
                imagePicker1.setSelectLimit(1);
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                intent1.putExtra("TAKE", true);
                startActivityForResult(intent1, 100);
                break;
            case R.id.tv_select://选择照片
                popupWindow.dismiss();
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setSelectLimit(1);
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("dontshowCamera", true);
                startActivityForResult(intent, 100);
                break;

        }
    }

    /**
     * Temporary upload file written by submitImage and read by the upload callbacks, which delete
     * it on failure; onSuccess deletes it after the save response.
     */
    private File file;
    /**
     * A final String initialised with a literal is a compile-time constant, which lets it serve as
     * a case label in onSuccess; it also tags the request so the response can be matched.
     */
    private final String uploadTag = "UPLOADPROFRESSIONAL";

    @Override
    public int getLayoutId() {
        return R.layout.activity_professional;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitleText("上传证件照");
        selectedImages = new ArrayList<>();
        // onSuccess writes this same key, so reopening the screen shows the last picture saved.
        picPath = PrefsUtils.getString("pic_professional", "");
        if (!TextUtils.isEmpty(picPath)) {
            // An existing picture hides the placeholder container and is loaded into the image
            // view instead.
            rlContainer1.setVisibility(View.GONE);
            Glide.with(this).load(picPath).into(ivSelImg);
        } else {
            rlContainer1.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 上传职业照片
     *
     * @param updateIcon
     */
    private void uploadProfessionPic(String updateIcon) {
        User.DataBean.UserBean userBean = new User.DataBean.UserBean();
        // Only the profession picture field is set on a fresh bean before it is sent to the
        // update-user endpoint under uploadTag.
        userBean.setProfessionPic(updateIcon);
        presenter.saveUserInfo(uploadTag, ApiPaths.cgaAppUpdateUser, userBean);
    }

    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        switch (url) {
            case uploadTag:
                // The cast relies on the presenter delivering a SaveInfo for this tag.
                SaveInfo saveInfo = (SaveInfo) object;
                if (saveInfo.isResult()) {
                    User.DataBean.UserBean data = saveInfo.getData();
                    // The whole returned user is stored as JSON, and the picture URL is stored
                    // separately under the key initView reads.
                    PrefsUtils.put("user_info", new Gson().toJson(data));
                    PrefsUtils.put("pic_professional", saveInfo.getData().getProfessionPic());
                    finish();
                } else {
                    ToastHelper.showToast("保存失败");
                }
                // Runs whether the save succeeded or not, so the temporary file is removed in both
                // cases.
                AppUtils.deleteFile(file);
                break;
            default:
                break;
        }
    }

    private void showPopupWindow() {
        //加载弹出框的布局
        View contentView = View.inflate(this, R.layout.take_carma, null);

        /**
         * 构造一个PopupWindow，参数依次是加载的View，宽高
         */
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);// 取得焦点
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击弹框外部,PopupWindow的弹框消失
        popupWindow.setOutsideTouchable(true);

        TextView tv_takePhoto = (TextView) contentView.findViewById(R.id.tv_takephoto);
        TextView tv_selectpic = (TextView) contentView.findViewById(R.id.tv_select);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancel);

        tv_takePhoto.setOnClickListener(this);
        tv_selectpic.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        // Dims the activity to half opacity while the popup is shown; the dismiss listener below
        // restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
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
        //加载弹框位置，弹框显示在底部
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Shown at the bottom of the screen with zero offsets, using the slide animation style.
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 提交
     */
    private void submitImage() {
        // Example: with nothing selected and no saved picture, the user is told an image is
        // required; with nothing selected but a saved picture, the user is told nothing changed.
        // Past both checks selectedImages has at least one item, so get(0) cannot fail.
        if (selectedImages.size() == 0 && TextUtils.isEmpty(picPath)) {
            ToastHelper.showToast("需上传图片认证");
            return;
        }
        if (selectedImages.size() == 0 && !TextUtils.isEmpty(picPath)) {
            ToastHelper.showToast("当前无任何修改");
            return;
        }
        String path = selectedImages.get(0).path;
        // The image is decoded at a limited size and re-saved as a file; a null result or a
        // missing file stops the submit with a message.
        Bitmap bitmap = BitmapUtils2.decodeLimitedBitmap(path);
        //将bitmap 保存成文件
        file = AppUtils.saveBitmapToFile(bitmap);
        if (file == null) {
            ToastHelper.showToast("获取图片路径失败，请重新选择照片");
            return;
        }
        if (!file.exists()) {
            ToastHelper.showToast("获取文件失败");
            return;
        }
        // The loading dialog stays up until the upload-failure callback dismisses it.
        showLoadingDialog("上传中...");
        //上传图片
        if (selectedImages.size() > 0) {
            uploadFile();
        }

    }

    /**
     * 上传图片
     */
    private void uploadFile() {
        // On success the uploaded URL is passed straight to uploadProfessionPic; on failure the
        // dialog is closed, a retry message is shown and the temporary file is deleted.
        QiniuUploader.upload(this, file, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String url, String key) {
                uploadProfessionPic(url);
            }

            @Override
            public void onUploadFailure(String msg) {
                dismissLoadingDialog();
                ToastHelper.showToast("上传失败，请重试");
                AppUtils.deleteFile(file);
            }
        });
    }


    @Override
    public void onRetry() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with non-null data for request 100 is accepted; a non-null list
        // replaces the previous selection, while a null list keeps it.
        if (resultCode == 1004 && data != null) {
            if (requestCode == 100) {
                //选中的图片
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selectedImages.clear();
                    selectedImages.addAll(images);
                }
            }
        }
        // Runs even when the picker returned nothing, so an earlier selection stays previewed and
        // the placeholder stays hidden.
        if (selectedImages.size() > 0) {
            Glide.with(this).load(selectedImages.get(0).path).into(ivSelImg);
            rlContainer1.setVisibility(View.GONE);
        }
    }

}
