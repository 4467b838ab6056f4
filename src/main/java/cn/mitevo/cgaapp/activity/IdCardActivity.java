/*
 * Lets the user pick or photograph the front and back of an ID card, upload them through
 * QiniuUploader and save the resulting URLs to the user profile. initData shows URLs saved
 * earlier; tapping a side sets position and opens a popup that launches the picker with request
 * 100 or 101, and onActivityResult stores and previews the picked paths. submitIdCard picks the
 * first image to send, uploadImage writes a scaled copy to the shared file field, and the upload
 * callback chains to the back image or calls saveIdCardInfo. onSuccess caches the server's reply
 * in preferences and closes the screen.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import java.util.HashMap;

public class IdCardActivity extends BaseActivity {

    @BindView(R.id.rl_container1)
    RelativeLayout rlContainer1;

    @BindView(R.id.iv_idcard_front)
    ImageView ivIdcardFront;
    @BindView(R.id.rl_container2)
    RelativeLayout rlContainer2;
    @BindView(R.id.iv_idcard_after)
    ImageView ivIdcardAfter;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    /**
     * This is a compile-time constant, which lets onSuccess use it as a switch case label; it also
     * tags the save request.
     */
    private final String uploadTag = "UPLOADIDCARD";
    /**
     * Front image source during a submit: a saved URL or a locally picked path, replaced by the
     * stored path once its upload succeeds.
     */
    private String frontPicUrl;
    private String afterPicUrl;
    /**
     * Set to 1 once a newly picked front image is chosen for upload, otherwise 0; afterUploadType
     * uses 2 for the back, and uploadPicture tests it to decide whether a back upload must follow.
     */
    private int frontUploadType = 0;
    private int afterUploadType = 0;
    /**
     * Local paths chosen in the picker, keyed img_front and img_after; it stays empty until a
     * picture is picked.
     */
    private HashMap<String, String> pickedImages;
    /**
     * Temporary scaled copy of the image being uploaded, shared by uploadImage, the upload
     * callbacks and onSuccess, each of which can delete it.
     */
    private File file;
    /**
     * URLs saved by an earlier successful submit and read from preferences; each is an empty
     * string when nothing is saved.
     */
    private String frontPicPath, afterPicPath;
    private PopupWindow popupWindow;
    /**
     * Side the popup was opened for, 1 for front and 2 for back; onClick uses it to choose the
     * request code.
     */
    private int position;

    @Override
    public void initView() {
        setTitleText("上传身份证");
        pickedImages = new HashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_idcard;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {
        frontPicPath = PrefsUtils.getString("id_cardpic1", "");
        afterPicPath = PrefsUtils.getString("id_cardpic2", "");
        // A saved side hides its placeholder container and loads the saved picture into its image
        // view; an unsaved side keeps the placeholder visible.
        if (!TextUtils.isEmpty(frontPicPath)) {
            rlContainer1.setVisibility(View.GONE);
            Glide.with(this).load(frontPicPath).into(ivIdcardFront);
        }else {
            rlContainer1.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(afterPicPath)) {
            rlContainer2.setVisibility(View.GONE);
            Glide.with(this).load(afterPicPath).into(ivIdcardAfter);

        }else {
            rlContainer2.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.rl_container_front, R.id.rl_container_after, R.id.tv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_container_front:
                position = 1;
                showPhotoPopup();
                break;
            case R.id.rl_container_after:
                position = 2;
                showPhotoPopup();
                break;
            case R.id.tv_upload:
                submitIdCard();
                break;
        }
    }

    private void submitIdCard() {
        // Nothing was picked and there are no saved pictures, so there is nothing to upload.
        if (pickedImages.size()==0&&TextUtils.isEmpty(frontPicPath)&&TextUtils.isEmpty(afterPicPath)){
            ToastHelper.showToast("需上传图片认证");
            return;
        }
        // Nothing was picked and both sides are already saved, so nothing has changed.
        if (pickedImages.size()==0&&!TextUtils.isEmpty(frontPicPath)&&!TextUtils.isEmpty(afterPicPath)){
            ToastHelper.showToast("当前无任何修改");
            return;
        }
        // Start from the saved URL; a newly picked path then overrides it and marks that side for
        // upload.
        if (!"".equals(frontPicPath)) {
            frontPicUrl = frontPicPath;
        }
        if (pickedImages.get("img_front")!=null) {
            frontPicUrl = pickedImages.get("img_front");
            frontUploadType = 1;
        }
        if (!"".equals(afterPicPath)) {
            afterPicUrl = afterPicPath;
        }
        if (pickedImages.get("img_after")!=null) {
            afterPicUrl = pickedImages.get("img_after");
            afterUploadType = 2;
        }

        // A front value containing http is treated as already uploaded, so the chain starts with
        // the back. Example: a saved http front and a newly picked back give uploadImage(back
        // path, 2), while a newly picked front starts with uploadImage(front path, 1) and the
        // callback moves on to the back.
        if (!TextUtils.isEmpty(frontPicUrl)){
            if (frontPicUrl.contains("http")){
                uploadImage(afterPicUrl,afterUploadType);
            } else {
                uploadImage(frontPicUrl,frontUploadType);

            }

        } else {
            // With no front value at all, only the back image is uploaded.
            uploadImage(afterPicUrl,afterUploadType);
        }

    }

    public void uploadImage(String path, int uploadType) {

        // Decodes a size-limited bitmap from the path and writes it to a temporary file, and that
        // file is what gets uploaded.
        Bitmap bitmap = BitmapUtils2.decodeLimitedBitmap(path);
        file = AppUtils.saveBitmapToFile(bitmap);

        // A null or missing file stops here, before the loading dialog is shown.
        if (file == null) {
            ToastHelper.showToast("获取图片路径失败，请重新选择照片");
            return;
        }

        if (!file.exists()) {
            ToastHelper.showToast("文件路径无效，上传文件失败");
            return;
        }
        showLoadingDialog("正在上传...");
        uploadPicture(uploadType);


    }

    private void uploadPicture(final int uploadType) {
        QiniuUploader.upload(this, file, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String storePath, String url) {
                // Type 1 is the front; any other type, including 0, stores into the back URL.
                if (uploadType == 1) {
                    frontPicUrl = storePath;
                    // When the back was also newly picked, the front's temp file is deleted before
                    // uploadImage replaces the file field and the back upload runs; otherwise the
                    // profile is saved now.
                    if (afterUploadType == 2) {
                        AppUtils.deleteFile(file);
                        uploadImage(afterPicUrl,afterUploadType);
                    } else {
                        saveIdCardInfo();
                    }
                } else {
                    afterPicUrl = storePath;
                    saveIdCardInfo();
                }
            }

            @Override
            public void onUploadFailure(String error) {
                // A failure ends the chain: the dialog closes, the temp file is removed and no
                // save request is sent.
                dismissLoadingDialog();
                ToastHelper.showToast("上传失败，请重试");
                AppUtils.deleteFile(file);
            }
        });
    }

    private void saveIdCardInfo() {
        // Sends only the two picture URLs in a new user bean; the reply comes back to onSuccess
        // under uploadTag.
        User.DataBean.UserBean userBean = new User.DataBean.UserBean();
        userBean.setIdcardPic1(frontPicUrl);
        userBean.setIdcardPic2(afterPicUrl);
        presenter.saveUserInfo(uploadTag, ApiPaths.cgaAppUpdateUser, userBean);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        switch (tag) {
            case uploadTag:
                SaveInfo saveInfo = (SaveInfo) data;
                // On success the whole returned user object is stored as JSON, and both picture
                // URLs are cached so initData can show them next time; then the screen closes.
                if (saveInfo.isResult()) {
                    String str = new Gson().toJson(saveInfo.getData());
                    PrefsUtils.put("user_info", str);
                    PrefsUtils.put("id_cardpic1",saveInfo.getData().getIdcardPic1());
                    PrefsUtils.put("id_cardpic2",saveInfo.getData().getIdcardPic2());
                    finish();
                } else {
                    ToastHelper.showToast("保存失败");
                }

                // The temp file is deleted whether or not the save succeeded.
                AppUtils.deleteFile(file);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1004 with data is read. Request 100 fills the front key and 101
        // the back key, each using just the first picked item, since the picker is limited to one.
        if (resultCode== 1004){
            if (data!=null&&requestCode==100){
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images!=null){
                    String path1 = images.get(0).path;
                    pickedImages.put("img_front",path1);

                }

            } else if (data!=null&&requestCode==101){
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images!=null){
                    String path2 = images.get(0).path;
                    pickedImages.put("img_after",path2);

                }

            }

        }

        // Previews are refreshed from pickedImages after any result, so a cancelled pick keeps the
        // earlier choice on screen with its placeholder hidden.
        if (pickedImages!=null){
            String path1 = pickedImages.get("img_front");
            String path2 = pickedImages.get("img_after");
            if (!TextUtils.isEmpty(path1)){
                Glide.with(this).load(path1).into(ivIdcardFront);
                rlContainer1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(path2)){
                Glide.with(this).load(path2).into(ivIdcardAfter);
                rlContainer2.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles the popup's three buttons, which showPhotoPopup wires to this activity; each one
        // dismisses the popup first.
        switch (v.getId()) {
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_select:
                popupWindow.dismiss();
                // position picks request code 100 for the front or 101 for the back, and
                // onActivityResult maps that code to the pickedImages key; this button passes
                // dontshowCamera, while the take-photo button below passes TAKE.
                if (position == 1) {
                    ImagePicker.getInstance().setSelectLimit(1);
                    Intent intent = new Intent(IdCardActivity.this, ImageGridActivity.class);
                    intent.putExtra("dontshowCamera", true);
                    startActivityForResult(intent, 100);
                } else if (position == 2) {
                    ImagePicker.getInstance().setSelectLimit(1);
                    Intent intent = new Intent(IdCardActivity.this, ImageGridActivity.class);
                    intent.putExtra("dontshowCamera", true);
                    startActivityForResult(intent, 101);
                }

                break;
            case R.id.tv_takephoto:
                popupWindow.dismiss();
                if (position == 1) {
                    ImagePicker.getInstance().setSelectLimit(1);
                    Intent intent = new Intent(IdCardActivity.this, ImageGridActivity.class);
                    intent.putExtra("TAKE", true);
                    startActivityForResult(intent, 100);
                } else if (position == 2) {
                    ImagePicker.getInstance().setSelectLimit(1);
                    Intent intent = new Intent(IdCardActivity.this, ImageGridActivity.class);
                    intent.putExtra("TAKE", true);
                    startActivityForResult(intent, 101);
                }
                break;
            default:
                break;
        }


    }


    private void showPhotoPopup() {
        // Each call builds a new popup and replaces the popupWindow field that onClick dismisses.
        View popView = View.inflate(this, R.layout.take_carma, null);
        //创建PopupWindow,指定宽度和高度
        popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        // The background drawable, together with the outside-touchable setting below, lets a touch
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(true);
        //各种点击事件的处理
        TextView takePhotoTv = (TextView) popView.findViewById(R.id.tv_takephoto);
        TextView selectTv = (TextView) popView.findViewById(R.id.tv_select);
        TextView cancelTv = (TextView) popView.findViewById(R.id.tv_cancel);


        takePhotoTv.setOnClickListener(this);
        selectTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        //设置背景色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // sets alpha back to 1.
        lp.alpha = 0.5f;//透明度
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

        //PopupWindow的位置
        View bView = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Slides in at the bottom edge using the popup animation style, anchored through a freshly
        // inflated base layout view.
        popupWindow.showAtLocation(bView, Gravity.BOTTOM, 0, 0);

    }

}
