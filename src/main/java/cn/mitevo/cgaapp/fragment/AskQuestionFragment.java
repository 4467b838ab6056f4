/*
 * Collects a feedback entry made of a title, body text, one category chosen across two radio
 * groups and at least one photo, then uploads each photo and submits the record. Photos are picked
 * through a permission check and an external image picker. They come back in onActivityResult and
 * are appended to the grid adapter, which is also the source for preview and upload. A commit
 * click validates the form and captures title, content and category into fields, and uploadPhotos
 * starts one upload per photo. The success callback that brings the URL count up to the photo
 * count calls submitFeedback, and the server reply returns through onSuccess under feedbackTag.
 */
package cn.mitevo.cgaapp.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.MyFeedBackActivity;
import cn.mitevo.cgaapp.adapter.PhotoPickerAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.base.BaseResponse;
import cn.mitevo.cgaapp.bean.FeedbackBean;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.BitmapUtils2;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.QiniuUploader;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.NoScrollGridView;
import cn.mitevo.cgaapp.utils.UserViewInfo;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AskQuestionFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rg_group1)
    RadioGroup rgGroup1;
    @BindView(R.id.rg_group2)
    RadioGroup rgGroup2;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.rb_5)
    RadioButton rb5;
    @BindView(R.id.et_feedback_title)
    EditText et_feedback_title;
    @BindView(R.id.photo_gridview)
    NoScrollGridView photoGridview;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.et_paint)
    EditText etPaint;
    @BindView(R.id.rl_commit)
    RelativeLayout rlCommit;
    /**
     * Tag sent with the submit request and matched in onSuccess to route its reply.
     */
    private final String feedbackTag = "FEEDBACK";
    private PhotoPickerAdapter photoAdapter;
    /**
     * Rebuilt on every photo tap and handed to the preview screen; updateImageBounds writes each
     * entry's thumbnail rectangle into it.
     */
    private ArrayList<UserViewInfo> previewInfos = new ArrayList<>();
    private List<String> selectedPhotos = new ArrayList<>();
    /**
     * category, title and content are captured by onViewClicked and read later by submitFeedback,
     * which runs only after the uploads complete.
     */
    private String category;
    private String title;
    private String content;
    /**
     * List order defines the category number: index 0 (rb1) maps to "1", up to index 4 (rb5)
     * mapping to "5".
     */
    private List<RadioButton> radioButtons=new ArrayList<>();

    @Override
    public void initListener() {
        // Caps the title at 20 characters: once the text grows past 20 it is trimmed, cut to its
        // first 20 characters and written back with the cursor at the end. The setText call fires
        // this watcher again, but the new length is at most 20, so it stops there. Example:
        // pasting 25 characters keeps the first 20 after trimming.
        et_feedback_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 20) {
                    String str = et_feedback_title.getText().toString().trim();
                    if (str.length() > 20) str = str.substring(0, 20);
                    et_feedback_title.setText(str);
                    et_feedback_title.setSelection(str.length());
                    ToastHelper.showToast("标题不能超过20字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same cap for the body text at 500 characters, with the same trim-then-cut and cursor
        // move.
        etPaint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 500) {
                    String str = etPaint.getText().toString().trim();
                    if (str.length() > 500) str = str.substring(0, 500);
                    etPaint.setText(str);
                    etPaint.setSelection(str.length());
                    ToastHelper.showToast("标题不能超过500字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onRetry() {
        // Registers this fragment as the listener for all five buttons and records them in the
        // fixed order that onViewClicked turns into a category number.
        rb1.setOnCheckedChangeListener(this);
        rb2.setOnCheckedChangeListener(this);
        rb3.setOnCheckedChangeListener(this);
        rb4.setOnCheckedChangeListener(this);
        rb5.setOnCheckedChangeListener(this);
        radioButtons.add(rb1);
        radioButtons.add(rb2);
        radioButtons.add(rb3);
        radioButtons.add(rb4);
        radioButtons.add(rb5);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A change on rb_1, rb_2 or rb_3 clears rgGroup2, and a change on rb_4 or rb_5 clears
        // rgGroup1, so a choice in one group wipes the other group's selection.
        switch (buttonView.getId()) {
            case R.id.rb_1:
                rgGroup2.clearCheck();
                break;
            case R.id.rb_2:
                rgGroup2.clearCheck();
                break;
            case R.id.rb_3:
                rgGroup2.clearCheck();
                break;
            case R.id.rb_4:
                rgGroup1.clearCheck();
                break;
            case R.id.rb_5:
                rgGroup1.clearCheck();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ask_question;
    }


    @OnClick(R.id.rl_commit)
    public void onViewClicked() {
                // 反馈类型为选中按钮的序号（从1开始）
                for (int i = 0; i < radioButtons.size(); i++) {
                    if (radioButtons.get(i).isChecked()) {
                        // The category is the 1-based position of the first checked button. With
                        // rb4 checked, the loop stops at i = 3 and category becomes "4".
                        int i1 = i + 1;
                        this.category = i1 + "";
                        break;
                    }
                }
        title = et_feedback_title.getText().toString().trim();
        content = etPaint.getText().toString().trim();
        // Checks run in the order title, content, category, photos; the first failure shows its
        // toast and returns before any upload starts.
        if (TextUtils.isEmpty(title)) {
            ToastHelper.showToast("请先填写标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast("请先填写反馈内容");
            return;
        }
        if (TextUtils.isEmpty(category)) {
            ToastHelper.showToast("请选择反馈类型");
            return;
        }
        List<String> pictures = photoAdapter.getData();
        // getRealCount, not pictures.size(), is the photo count here, matching the bound of the
        // loop in uploadPhotos.
        if (photoAdapter.getRealCount() <= 0) {
            ToastHelper.showToast("请选择照片或拍照");
            return;
        }
        uploadPhotos(pictures);
    }

    private void uploadPhotos(List<String> pictures) {
        // Shared by all upload callbacks. URLs are added in the order uploads succeed, which can
        // differ from the order of the photos.
        final List<String> uploadedUrls = new ArrayList<>();
        // The trailing add cell, when there is one, is not uploaded.
        for (int i = 0; i < photoAdapter.getRealCount(); i++) {
            String currentFile = pictures.get(i);
            // 存储或对接口进行上传
            File f = AppUtils.saveBitmapToFile(BitmapUtils2.decodeLimitedBitmap(currentFile));
            QiniuUploader.upload(getActivity(), f, new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(String url, String fileName) {
                    uploadedUrls.add(url);
                    // Feedback is sent only once every photo is uploaded. A failure adds nothing
                    // to the count.
                    if (uploadedUrls.size() == photoAdapter.getRealCount()) {
                        submitFeedback(uploadedUrls);
                    }
                }

                @Override
                public void onUploadFailure(String string) {
                    // A failed upload only shows a toast; the URLs already collected stay as they
                    // are.
                    ToastHelper.showToast("图片上传失败");
                }
            });
        }
    }

    private void submitFeedback(List<String> feedbackPics) {
        // Builds the request from the fields captured in onViewClicked plus device data: the app
        // version name, Build.MODEL, and the stored realName and userId (-1 when none is stored).
        // type is fixed to "1", state to "0", and createTime is left null.
        FeedbackBean feedbackBean = new FeedbackBean();
        feedbackBean.setContent(content);
        feedbackBean.setCategory(category);
        feedbackBean.setApkVersion(AppUtils.getVersionName());
        feedbackBean.setCreateTime(null);
        feedbackBean.setDeviceModel(Build.MODEL);
        feedbackBean.setFeedbackPics(feedbackPics);
        feedbackBean.setRealname(PrefsUtils.getString("realName", ""));
        feedbackBean.setTitle(title);
        feedbackBean.setType("1");
        feedbackBean.setUserId(PrefsUtils.getInt("userId", -1));    // 用户ID
        feedbackBean.setState("0");
        // The same userId is also passed alongside the bean; feedbackTag lets onSuccess pick out
        // this reply.
        presenter.submitFeedback(feedbackTag, ApiPaths.feedbackSaveNew,
                PrefsUtils.getInt("userId", -1), feedbackBean);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        switch (tag) {
            case feedbackTag:
                // On a true result, the feedback list screen opens and the host activity finishes;
                // otherwise a failure toast shows and the user stays on the form.
                boolean ok = ((BaseResponse) result).isResult();
                if (ok) {
                    startActivity(new Intent(getActivity(), MyFeedBackActivity.class));
                    getActivity().finish();
                } else
                    ToastHelper.showToast("反馈失败");
                break;
        }
    }

    @Override
    public void initView() {
        // Four stretched columns with 3dp vertical spacing.
        photoGridview.setNumColumns(4);
        photoGridview.setScrollbarFadingEnabled(false);
        photoGridview.setStretchMode(NoScrollGridView.STRETCH_COLUMN_WIDTH);
        photoGridview.setVerticalSpacing(AppUtils.dp2px(getContext(),3));
        photoAdapter = new PhotoPickerAdapter(getContext(), 5, new PhotoPickerAdapter.PhotoPickerListener() {
            @Override
            public void onAddClick(int position) {
                // 102 is the request code that onActivityResult checks; 6 is the total passed to
                // openImagePicker, which subtracts the photos already in the list.
                checkPermissionsAndPick(6, selectedPhotos, 102);
            }

            @Override
            public void onPhotoClick(int position) {
                // Only non-empty paths become preview entries, and position is used as the start
                // index into that filtered list.
                previewInfos.clear();
                if (photoAdapter != null && photoAdapter.getData() != null) {
                    for (int i = 0; i < photoAdapter.getData().size(); i++) {
                        if (!TextUtils.isEmpty(photoAdapter.getData().get(i))) {
                            UserViewInfo userViewInfo = new UserViewInfo(photoAdapter.getData().get(i));
                            previewInfos.add(userViewInfo);
                        }
                    }
                }
                // Bounds are filled in before the preview starts, so each entry carries its
                // thumbnail's on-screen rectangle.
                updateImageBounds(photoGridview.getFirstVisiblePosition(), photoGridview);
                GPreviewBuilder.from(getActivity())    // 必填参数，Activity
                        .setData(previewInfos)  // 绑定数据源
                        .setCurrentIndex(position)   // 绑定默认的位置
                        .setSingleFling(false)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();   // 启动
            }

            @Override
            public void onPhotoDelete(int position) {

            }
        });

        photoAdapter.showDelete = true;
        photoAdapter.setData(selectedPhotos);
        // From here selectedPhotos refers to whatever getData returns, and that list is what
        // onAddClick passes to openImagePicker.
        selectedPhotos = photoAdapter.getData();
        photoGridview.setAdapter(photoAdapter);
    }

    private void updateImageBounds(int FirstVisiblePosition, NoScrollGridView lvImages) {
        // Entry i corresponds to grid child i - FirstVisiblePosition; with FirstVisiblePosition 0
        // and three entries, children 0, 1 and 2 are read. A missing child yields an empty Rect,
        // and entries before FirstVisiblePosition are left unchanged.
        for (int i = FirstVisiblePosition; i < previewInfos.size(); i++) {
            View view = lvImages.getChildAt(i - FirstVisiblePosition);
            Rect bound = new Rect();
            if (view != null) {
                ImageView thumbView = (ImageView) view.findViewById(R.id.img_photo);
                thumbView.getGlobalVisibleRect(bound);
            }
            previewInfos.get(i).setBounds(bound);
        }
    }

    private void checkPermissionsAndPick(int count, List<String> selectedPhotos, int requestCode) {
        // Both storage write and camera permissions must be granted to open the picker. Otherwise
        // both are requested through the host activity with request code 6, and the picker is not
        // opened on this call.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openImagePicker(count, selectedPhotos, requestCode);
        } else {
            //申请存储和相机权限
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 6);
        }
    }

    private void openImagePicker(int count, List<String> selectedPhotos, int requestCode) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The select limit is what remains of count: count 6 with 2 photos already in the list
        // allows 4 more. ImagePicker is a shared instance, so the limit is set right before
        // launching ImageGridActivity.
        int left = count - selectedPhotos.size();
        imagePicker.setSelectLimit(left);
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("noShowNum", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 carrying data, for request 102, is handled; each returned
        // ImageItem's path is appended to the adapter, and other results are ignored.
        if (resultCode == 1004 && data != null) {
            if (requestCode == 102) {
                ArrayList<com.lzy.imagepicker.bean.ImageItem> images = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    ArrayList<String> photos = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        photos.add(images.get(i).path);
                    }
                    if (photoAdapter != null) {
                        photoAdapter.appendData(photos);
                    }
                }
            }
        }
    }
}
