/*
 * Shows printing instructions and copies the text of the address view to the system clipboard when
 * the copy row is tapped.
 */
package cn.mitevo.cgaapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.utils.ToastHelper;

public class InstructionsActivity extends BaseActivity {
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_copy)
    RelativeLayout rlCopy;

    @Override
    public void initView() {
        setTitleText("打印说明");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_instructions;
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.rl_copy)
    public void onViewClicked() {
        // If the clipboard service is null, the tap does nothing; the success toast appears only
        // when the clipboard reports a primary clip after the address was set as one.
        ClipboardManager mClipboardManager = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        if (mClipboardManager != null) {
            // 创建ClipData对象
            ClipData clipData = ClipData.newPlainText(null, tvAddress.getText());
            mClipboardManager.setPrimaryClip(clipData);
            if (mClipboardManager.hasPrimaryClip()) {
                ClipData data = mClipboardManager.getPrimaryClip();
                data.getItemAt(0).getText();
                ToastHelper.showToast("复制成功");
            }
        }
    }

    @Override
    public void onRetry() {

    }
}
