/*
 * Base screen for the app's activities. It hides the action bar, registers the activity in two
 * trackers, optionally wraps the subclass layout in a shared title and search bar, binds views,
 * builds an ApiService and then runs the subclass hooks. As an HttpCallback it shows a shared
 * loading dialog when a request starts, dismisses it on finish or success, and toasts failure
 * messages. It also drops rapid repeated touches and checks runtime permissions through a stored
 * callback. On destroy it cancels this activity's requests and unbinds views. Subclasses supply
 * getLayoutId and override the empty hooks.
 */
package cn.mitevo.cgaapp.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.RequestManager;
import cn.mitevo.cgaapp.presenter.ApiService;
import cn.mitevo.cgaapp.utils.ActivityCollector;
import cn.mitevo.cgaapp.utils.ActivityStack;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.LoadingDialogUtils;
import cn.mitevo.cgaapp.utils.StatusBarUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AutoLayoutActivity implements View.OnClickListener, ViewCallback, HttpCallback {

    /**
     * Created in onCreate with this activity as both constructor arguments, so it is null in any
     * code that runs before that point, such as a field initializer.
     */
    public ApiService presenter;
    private Unbinder unbinder;

    //加将dialog
    private Dialog loadingDialog;

    /**
     * Found only in the base layout; setSelectVisible uses it without a null check, so that call
     * needs shouldUseBaseLayout to return true.
     */
    private CheckBox selectCheckBox; //select_check box
    //标题栏
    public ImageView backIcon;//返回按钮
    /**
     * All title and search bar fields stay null when shouldUseBaseLayout returns false, which is
     * why the setters below check for null first.
     */
    private TextView tvTitle;//标题
    public LinearLayout rightLayout; //占位layout
    public ImageView plusIcon;//加号按钮
    public TextView rightText;//右侧文字 例如：我的提问 进入我的问题
    public ImageView selectListIcon;//打开搜索栏按钮

    private RelativeLayout titleBar;//标题栏 layout
    //搜索栏
    private LinearLayout searchLayout;//搜索栏 layout
    private LinearLayout titleLayout;//搜索栏被隐藏时显示的标题栏 layout
    private EditText searchEditText;// 搜索栏editText
    private ImageView deleteIcon;//搜索栏 删除按钮

    /**
     * Raised after a search is submitted and cleared by the cancel button; while it is true,
     * cancelling calls onSearch(true, "") so the subclass can restore its unfiltered content.
     */
    private boolean searching;//标记是否正在搜索
    /**
     * Read once in onCreate and used as the search bar's top padding when the bar opens.
     */
    private int statusBarHeight;//状态栏高度
    /**
     * Starts at construction time, so a touch arriving within 300 ms of the activity being created
     * is also treated as a repeat and dropped.
     */
    private long lastClickTime = System.currentTimeMillis();//上次点击时间(用来防重复点击)


    /**
     * Order matters here. The base layout and its views must exist before the subclass layout is
     * added. Binding happens only after both layouts are in place. initView, initListener, initData
     * and onRetry run last, once presenter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉系统默认标题title
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Paired with finishActivity in onDestroy, so the stack holds this activity only while it
        // exists.
        ActivityStack.getInstance().pushActivity(this);//加入堆栈
        StatusBarUtils.setStatusBar(this);
        statusBarHeight = com.zhy.autolayout.utils.ScreenUtils.getStatusBarHeight(this);
        //是否使用base布局
        if (shouldUseBaseLayout()) {
            // activity_base supplies the title bar, the search bar and rl_container; the subclass
            // layout is inflated into that container further down.
            setContentView(R.layout.activity_base);
            //初始化titleBar
            backIcon = (ImageView) findViewById(R.id.iv_back);
            tvTitle = (TextView) findViewById(R.id.tv_title);
            rightLayout = (LinearLayout) findViewById(R.id.ll_right);
            plusIcon = (ImageView) findViewById(R.id.iv_plus);
            rightText = (TextView) findViewById(R.id.tv_right);
            selectListIcon = (ImageView) findViewById(R.id.iv_select_list);
            titleBar = (RelativeLayout) findViewById(R.id.rl_title);
            //初始化search bar
            searchLayout = (LinearLayout) findViewById(R.id.ll_search);
            titleLayout = (LinearLayout) findViewById(R.id.ll_title);
            searchEditText = (EditText) findViewById(R.id.et_search_content);
            deleteIcon = (ImageView) findViewById(R.id.iv_delete);
            RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
            TextView cancleText = (TextView) findViewById(R.id.tv_cancle);
            ImageView backSearchIcon = (ImageView) findViewById(R.id.iv_back_search);

            selectCheckBox = (CheckBox) findViewById(R.id.cb_select);
            //设置可点击
            backIcon.setOnClickListener(this);
            selectListIcon.setOnClickListener(this);
            rightText.setOnClickListener(this);
            plusIcon.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);
            backSearchIcon.setOnClickListener(this);
            cancleText.setOnClickListener(this);
            selectCheckBox.setOnClickListener(this);
            //设置搜索监听
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Empty or whitespace-only input shows a toast and still returns true, so
                        // the IME action is consumed and onSearch is not called.
                        if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                            ToastHelper.showToast("请先输入要搜索的内容");
                            return true;
                        }
                        onSearch(false, searchEditText.getText().toString().trim());
                        // searching is raised only after onSearch returns, so cancel knows a
                        // filtered result may be on screen.
                        searching = true;
                        return true;
                    }
                    return false;
                }
            });
            //加载子类布局
            getLayoutInflater().inflate(getLayoutId(), containerLayout);
        } else {
            setContentView(getLayoutId());
        }
        // ButterKnife looks views up in the content now set, so fields annotated in the subclass
        // resolve whether or not the base layout wraps them.
        unbinder = ButterKnife.bind(this);
        presenter = new ApiService(this, this);
        initView();
        initListener();
        initData();
        onRetry();
        ActivityCollector.addActivity(this);
    }

    /**
     * Any request start shows the shared loading dialog. onFinish and onSuccess dismiss it, and
     * failure leaves that to onFinish.
     */
    @Override
    public void onStart(String taskId) {
        LoadingDialogHelper.showLoading(this, "加载中...");
    }

    @Override
    public void onFinish(String taskId) {
        LoadingDialogHelper.dismiss();
    }

    @Override
    public void onFailure(String taskId, String message, Exception error, Object response) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.showToast(message);
        }
    }

    @Override
    public void onSuccess(String taskId, Object response) {
        LoadingDialogHelper.dismiss();
    }
/*--------------------------------------------------------------------------------------------------------*/

    /**
     * 设置TitleBar Text
     *
     * @param str
     */
    public void setTitleText(String str) {
        if (tvTitle != null) {
            tvTitle.setText(str);
        }
    }

    /**
     * 设置TitleBar 右侧 Text
     *
     * @param str             文字    bg 背景
     * @param bg_drawable_res
     */
    public void setRightText(String str, int bg_drawable_res) {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(str);
            // Only the exact text 我的提问 gets the left icon, 2 px icon padding and gray #999999
            // text; other strings keep the view's current icon and color. setBounds is needed
            // because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing
            // without bounds.
            if ("我的提问".equals(str)) {
                Drawable left = getResources().getDrawable(R.mipmap.my_question);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                rightText.setCompoundDrawables(left, null, null, null);//只放左边
                rightText.setCompoundDrawablePadding(2);
                rightText.setTextColor(Color.parseColor("#999999"));
            }
            // Passing -1 keeps the current background; any other value is used as a drawable
            // resource id.
            if (bg_drawable_res != -1)
                rightText.setBackgroundResource(bg_drawable_res);
        }
    }

    /**
     * 隐藏右侧 Text
     *
     * @param str             文字    bg 背景
     * @param bg_drawable_res
     */
    public void hideRightText(String str, int bg_drawable_res) {
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
    }

    /**
     * 右侧占位layout是否显示
     *
     * @param falg
     */
    public void setRightLayoutVisible(boolean falg) {
        if (rightLayout != null) {
            if (falg)
                rightLayout.setVisibility(View.GONE);
            else rightLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 右侧添加按钮是否显示
     *
     * @param flag
     */
    public void setPlusVisible(boolean flag) {
        if (plusIcon != null) {
            if (flag) {
                plusIcon.setVisibility(View.GONE);
            } else {
                plusIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 是否显示搜索界面
     *
     * @param flag
     */
    public void setSearchMode(boolean flag) {
        if (searchLayout != null && titleLayout != null) {
            if (flag) {
                searchLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The search cases use search bar views without null checks; they work because these ids
        // only get this listener when the base layout is in use.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_search:
                // The keyboard is hidden before finishing so it does not stay open after this
                // window closes.
                hideSoftKeyboard();
                finish();
                break;
            case R.id.tv_right:
                rightTextOnclick(v);
                break;
            case R.id.iv_plus:
                sort();
                break;
            case R.id.iv_select_list:
                searchLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                // Top padding equal to the status bar height keeps the search bar contents below
                // the status bar area.
                searchLayout.setPadding(0, statusBarHeight, 0, 0);
                showSoftKeyboard(searchEditText);
                break;
            case R.id.iv_delete:
                // Clears the text only; it neither reruns the search nor resets searching.
                searchEditText.setText("");
                break;
            case R.id.tv_cancle:
                hideSoftKeyboard();
                searchEditText.setText("");
                searchLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                //若之前正在搜索,则重新搜索更新界面
                if (searching) {
                    // With flag true and an empty keyword the subclass reloads its full list; if
                    // no search was submitted since the bar opened, nothing is reloaded.
                    onSearch(true, "");
                }
                searching = false;
                break;
        }
    }

    /**
     * Called when the plus icon is tapped; empty by default, like the other hooks below that
     * subclasses override.
     */
    public void sort() {

    }

    public void initView() {
    }

    public void initListener() {
    }

    protected void initData() {
    }

    public void onRefresh() {
    }

    /**
     * Called once at the end of onCreate, after initData.
     */
    public void onRetry() {
    }

    /**
     * 右侧点击事件
     *
     * @param v
     */
    public void rightTextOnclick(View v) {

    }

    /**
     * 搜索
     *
     * @param flag
     * @param keyword
     */
    public void onSearch(boolean flag, String keyword) {

    }

    /**
     * 显示下拉列表
     */
    public void poupLocation(View view) {

    }

    /**
     * 显示select CheckBox
     *
     * @param flag
     */
    public void setSelectVisible(boolean flag) {
        selectCheckBox.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public CheckBox getSelectCheckBox() {
        return selectCheckBox;
    }

    //判断是否使用base布局,子类若不需要baselayout可重写此方法
    public boolean shouldUseBaseLayout() {
        return true;
    }

    /**
     * toggleSoftInput flips the keyboard state, so if the keyboard is already showing, this call
     * hides it instead of keeping it open.
     */
    public void showSoftKeyboard(EditText mEditText) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ims.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void hideSoftKeyboard() {
        // peekDecorView returns null before the window's decor view exists; then there is no
        // window token and nothing is hidden.
        View localView = getWindow().peekDecorView();
        if (null != localView) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    //权限请求
    public interface PermissionCallback {
        /**
         * 成功的回调
         */
        void onGranted();

        /**
         * 失败的回调
         *
         * @param perms
         */
        void onDenied(List<String> perms);
    }

    //权限回调
    private PermissionCallback permissionCallback;

    /**
     * The callback is kept in one field, so a second call before the first result arrives replaces
     * the first callback. Only permissions not yet granted are requested, all under request code
     * 100; for example, with CAMERA granted and RECORD_AUDIO missing, only RECORD_AUDIO is
     * requested. If nothing is missing, onGranted runs at once on the given callback, which must
     * then be non-null.
     */
    public void checkPermissions(String[] permissions, PermissionCallback callback) {
        permissionCallback = callback;
        List<String> reRequestPermissions = new ArrayList<>();//需要重新请求的权限
        for (String permission : permissions) {
            //判断权限是否有授权
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                reRequestPermissions.add(permission);
            }
        }
        if (!reRequestPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, reRequestPermissions.toArray(new String[reRequestPermissions.size()]), 100);
        } else {
            //没有权限申请直接回调成功
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, produces no callback;
        // any other request code is ignored here.
        if (requestCode == 100 && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();//授权失败的权限
            // grantResults and permissions are parallel arrays, so index i pairs a result with its
            // permission; onDenied receives only the refused ones.
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                String permission = permissions[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (permissionCallback != null) {
                if (deniedPermissions.isEmpty()) {
                    permissionCallback.onGranted();
                } else {
                    permissionCallback.onDenied(deniedPermissions);
                }
            }
        }
    }

    /**
     * This dialog is separate from the LoadingDialogHelper one used by the HttpCallback methods;
     * only the most recently created one is kept in loadingDialog and closed here or in onDestroy.
     */
    public void dismissLoadingDialog() {
        LoadingDialogUtils.closeDialog(loadingDialog);
    }

    public void showLoadingDialog(String message) {
        loadingDialog = LoadingDialogUtils.createLoadingDialog(this, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An analytics session starts in onResume and ends in onPause, covering each period the
        // screen is in the foreground.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered; returning true consumes it so no child view sees the
        // press, while later events of that gesture still pass through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否是重复点击
     *
     * @return if interval < 300ms  true ,else false
     */
    private boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        // Example: an accepted press at t=1000 sets lastClickTime; a press at 1200 (diff 200) is
        // dropped and leaves lastClickTime at 1000; one at 1350 (diff 350) is accepted. A negative
        // diff, from a clock set back, is accepted and resets the time.
        if (diff >= 0 && diff <= 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);//从堆栈中取出
        // Requests are cancelled with this activity as the key, and the showLoadingDialog dialog
        // is dismissed and cleared, before views are unbound.
        RequestManager.cancel(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        unbinder.unbind();
        ActivityCollector.finishActivity(this);
    }
}
