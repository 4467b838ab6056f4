/*
 * Shows the user's stored personal signature image and lets them replace or delete it. initView
 * and onResume both load the URL kept under the "personalSignature" preference with Glide,
 * center-cropped with rounded corners. The update button opens SignatureActivity, and the delete
 * button sends a request through the presenter tagged with deleteAction. onSuccess matches that
 * tag, clears the stored URL and closes the screen when the server reports success. Because
 * onResume reloads from preferences, a signature changed on SignatureActivity shows when the user
 * comes back.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseResponse;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.RoundedCornersTransformation;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MySignatureActivity extends BaseActivity {

    @BindView(R.id.iv_signature)
    ImageView ivSignature;
    @BindView(R.id.btn_update)
    TextView btnUpdate;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    /**
     * A constant-valued final field, so it can serve as a case label in onSuccess; it pairs the
     * delete request with its response.
     */
    private final String deleteAction = "DELETESIGNATURE";
    private int userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_signature;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitleText("我的签章");

        // Falls back to -1 when no user id was stored, and that value is sent unchanged with the
        // delete request.
        userId = PrefsUtils.getInt("userId", -1);
        String personalSignature = PrefsUtils.getString("personalSignature", "");
        Glide.with(this).load(personalSignature)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(this), new RoundedCornersTransformation(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                .into(ivSignature);

    }

    @Override
    public void onRetry() {

    }

    @OnClick({R.id.btn_update, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                Intent intent = new Intent(this, SignatureActivity.class);
                // Tells SignatureActivity which screen launched it.
                intent.putExtra("from", "Myfragment");
                startActivity(intent);
                break;
            case R.id.btn_delete:
                presenter.requestUserStatus(deleteAction, ApiPaths.userDeletePersonalSignature, userId);
                break;
        }
    }

    @Override
    public void onSuccess(String action, Object data) {
        super.onSuccess(action, data);
        switch (action) {
            case deleteAction:
                if (((BaseResponse) data).isResult()) {
                    ToastHelper.showToast( "删除成功");
                    // Blanking the stored URL means later loads of this screen get an empty
                    // address instead of the deleted image.
                    PrefsUtils.put("personalSignature", "");
                    finish();
                } else {
                    ToastHelper.showToast("删除失败，请重试");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String personalSignature = PrefsUtils.getString("personalSignature", "");
        // Reloads on every resume so that a signature saved on SignatureActivity replaces the one
        // loaded in initView.
        Glide.with(this).load(personalSignature)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(this), new RoundedCornersTransformation(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                .into(ivSignature);
    }
}
