/*
 * Uploads a single certificate photo for the user's profile. initView shows the picture URL saved
 * in preferences when one exists; tapping the image area opens a bottom popup whose buttons start
 * the image picker for camera or gallery, and onActivityResult stores the chosen items in
 * selectedImages and previews the first. Tapping upload writes the first image to a temporary
 * file, uploads it with QiniuUploader, then sends the returned key to the server in a user update.
 * onSuccess saves the returned user data and picture to preferences, finishes on success, and
 * deletes the temporary file in both outcomes.
 */
package cn.mitevo.cgaapp.activity;

import android.app.ActionBar;
import android.content.Intent;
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

public class ClassLevelActivity extends BaseActivity {

    @BindView(R.id.iv_sel_img)
    ImageView ivSelImg;
    @BindView(R.id.rl_container1)
    RelativeLayout rlContainer1;

    @BindView(R.id.tv_upload)
    TextView tvUpload;

    private PopupWindow popupWindow;
    /**
     * Images returned by the picker; only the first is previewed and uploaded, and whether it is
     * empty decides what checkAndUpload allows.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * Picture saved by an earlier upload, or an empty string when there is none.
     */
    private String savedTitlePic;
    /**
     * Temporary file written by checkAndUpload; kept as a field so the failure callback and
     * onSuccess can delete it after the asynchronous upload.
     */
    private File file;

    /**
     * Compile-time constant, so it can be a case label in onSuccess.
     */
    private final String requestTag = "UPLOADLEVEL";


    @Override
    public int getLayoutId() {
        return R.layout.activity_class_level;
    }

    @Override
    public void initView() {

        setTitleText("上传证件照");
        selectedImages = new ArrayList<>();

        savedTitlePic = PrefsUtils.getString("pic_professional_title", "");

        // With a saved picture the placeholder container is hidden and the picture is loaded into
        // the image view.
        if (!TextUtils.isEmpty(savedTitlePic)) {
            rlContainer1.setVisibility(View.GONE);
            Glide.with(this).load(savedTitlePic).into(ivSelImg);
        } else {
            rlContainer1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles only the two bound views; the popup's buttons are routed to onClick instead.
     */
    @OnClick({R.id.rl_content, R.id.tv_upload})
    public void onViewClicked(View view) {

        switch (view.getId()){
            case R.id.rl_content: // image container
                showPickerPopup();
                break;
            case R.id.tv_upload:
                checkAndUpload();
                break;


        }
    }

    /**
     * Receives clicks from the popup buttons registered in showPickerPopup; popupWindow is
     * assigned there, so these cases expect the popup to have been shown.
     */
    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()){
            case R.id.tv_takephoto:// 拍照
                popupWindow.dismiss();
                // Limits the picker to one image, since only the first selection is ever used.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Both picker launches use request code 100, the value onActivityResult checks.
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent, 100);

                break;
            case R.id.tv_select:// 相册选择

                popupWindow.dismiss();

                ImagePicker.getInstance().setSelectLimit(1);
                intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("dontshowCamera", true); // 不显示相机

                startActivityForResult(intent, 100);

                break;
            case R.id.tv_cancel:// 取消
                popupWindow.dismiss();
                break;
        }

    }

    /**
     * Sends a UserBean holding only the uploaded key as the professional title picture; the reply
     * returns to onSuccess under requestTag.
     */
    private void uploadTitlePic(String professionalTitlePic)
    {
        User.DataBean.UserBean userBean=new User.DataBean.UserBean();
        userBean.setProfessional_titlePic(professionalTitlePic);
        presenter.saveUserInfo(requestTag, ApiPaths.cgaAppUpdateUser, userBean);
    }

    @Override
    public void onSuccess(String tag, Object o) {
        super.onSuccess(tag, o);
        switch (tag)
        {
            case requestTag:
                // The temporary file is deleted after the reply is handled, whether the save
                // succeeded or failed.
                SaveInfo saveInfo = (SaveInfo) o;

                if (saveInfo.isResult())
                {

                    // Stores the whole returned user data as JSON, then the new picture separately
                    // so the next initView shows it.
                    PrefsUtils.put("user_info", new Gson().toJson(saveInfo.getData()));

                    PrefsUtils.put("pic_professional_title", saveInfo.getData().getProfessional_titlePic());

                    finish();
                }
                else
                {
                    ToastHelper.showToast("保存失败");
                }

                // 删除临时文件
                AppUtils.deleteFile(file);
                break;
        }
    }


    /**
     * Builds a fresh popup on each call and dims the activity window to alpha 0.5 while it shows;
     * the dismiss listener sets alpha back to 1.
     */
    private void showPickerPopup() {
        View contentView = View.inflate(this, R.layout.take_carma, null);

        popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setFocusable(true);

        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it, which fires the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);

        TextView tvTakePhoto = (TextView) contentView.findViewById(R.id.tv_takephoto);
        TextView tvSelect = (TextView) contentView.findViewById(R.id.tv_select);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        tvTakePhoto.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);

            }
        });

        View layoutBase = LayoutInflater.from(this).inflate(R.layout.activity_base, null);

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        popupWindow.showAtLocation(layoutBase, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requires a newly picked image: with none it toasts that an image is needed, or, when a saved
     * picture already exists, that nothing changed; a saved URL and no new pick therefore gives
     * the second message and no upload.
     */
    private void checkAndUpload(){

        if (selectedImages.size() == 0 && TextUtils.isEmpty(savedTitlePic)){
            ToastHelper.showToast("需上传图片认证");
            return;
        } else if (selectedImages.size() == 0 && !TextUtils.isEmpty(savedTitlePic)) {
            ToastHelper.showToast("当前无任何修改");
            return;
        }

        // Decodes the first picked path with decodeLimitedBitmap and saves it to a file; a null or
        // missing file stops here, before the loading dialog is shown.
        file = AppUtils.saveBitmapToFile(BitmapUtils2.decodeLimitedBitmap(selectedImages.get(0).path));

        if (file==null)
        {
            ToastHelper.showToast("获取图片路径失败，请重新选择照片");
            return;
        }
        if (!file.exists())
        {
            ToastHelper.showToast("获取文件失败");
            return;
        }
        // Shown before the asynchronous upload starts; the failure callback dismisses it.
        showLoadingDialog("上传中...");

        if (selectedImages.size()>0)
        {
            uploadFile();
        }


    }

    /**
     * On success the returned key, not the url, is what uploadTitlePic stores on the server; on
     * failure the dialog closes, a toast asks to retry and the temporary file is removed.
     */
    private void uploadFile(){

        QiniuUploader.upload(this, file, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String key, String url) {
                uploadTitlePic(key);
            }

            @Override
            public void onUploadFailure(String info) {
                dismissLoadingDialog();
                ToastHelper.showToast("上传失败，请重试");
                AppUtils.deleteFile(file);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only request code 100 with result code 1004 and non-null data; the picked items
        // come from the extra_result_items extra.
        if (resultCode == 1004 && data != null && requestCode == 100) {

            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            // A null list keeps the earlier selection instead of clearing it.
            if (images != null) {
                selectedImages.clear();
                selectedImages.addAll(images);
            }
        }

        // Runs after every result, so after a cancelled pick the earlier selection is shown again.
        if (selectedImages.size() >0) {
            Glide.with(this).load(selectedImages.get(0).path).into(ivSelImg);
            rlContainer1.setVisibility(View.GONE);
        }

    }

    // api
    @Override
    public void onRetry() {

    }


    @Override
    public void initListener() {

    }


}
