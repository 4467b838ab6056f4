package cn.mitevo.cgaapp.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.base.AppPaths;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.widget.NoScrollGridView;
import cn.mitevo.cgaapp.widget.viewpage.HackyViewPager;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds option widgets, image and remark popups, and a two-wheel picker for assessment items. It
 * also receives result broadcasts that update tagged views. context must be an Activity wherever
 * it is cast.
 */
public class AssessmentAnswerCollector {

    Context context;
    private List<String> tips;
    private List<String> audioPaths;
    private List<String> hints;
    private List<String> imagePaths;
    public PopupWindow popupWindow;
    private int width;


    @NonNull
    private View createDivider() {
        // The divider is 2 raw pixels tall across the full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#11000000"));
        view.setLayoutParams(layoutParams);
        return view;
    }

    private CheckBox createCheckBox(DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX option) {
        CheckBox checkBox = new CheckBox(context);
        styleButton(checkBox, false);
        checkBox.setText(option.getValue());
        RadioGroup.LayoutParams cb = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        cb.topMargin = AppUtils.dp2px(context,10);
        cb.bottomMargin = AppUtils.dp2px(context,10);
        checkBox.setTextSize(14);
        cb.leftMargin = AppUtils.dp2px(context,5);
        checkBox.setLayoutParams(cb);
        return checkBox;
    }


    /**
     * 设置button样式
     */
    private void styleButton(CompoundButton rb, boolean needBG) {
        rb.setBackground(null);
        rb.setButtonDrawable(R.drawable.selector_radio);
        rb.setPadding(AppUtils.dp2px(context,5), AppUtils.dp2px(context,5), AppUtils.dp2px(context,5), AppUtils.dp2px(context,5));
    }


    private void styleCheckBox(CheckBox rb) {
        rb.setBackground(null);
        rb.setButtonDrawable(R.drawable.selector_checkbox);
        rb.setPadding(0, AppUtils.dp2px(context,5), 0, AppUtils.dp2px(context,5));
    }

    @NonNull
    private LinearLayout createColumnLayout(String value, boolean isShowText) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        if (isShowText) {
            TextView textView = new TextView(context);
            textView.setText(value);
            view.addView(textView);
        }
        return view;
    }


    @NonNull
    private LinearLayout createRowLayout() {
        LinearLayout view = new LinearLayout(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The top padding is 20 raw pixels, not dp.
        view.setPadding(0, 20, 0, 0);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @NonNull
    private HackyViewPager createPager(int style) {
        LinearLayout.LayoutParams sl;
        // Style 5920 gets a 40 dp strip, and every other style gets a 240 dp pager.
        if (style == 5920) {
            sl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp2px(context,40));
        } else {
            sl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp2px(context,240));
        }
        HackyViewPager pager = new HackyViewPager(context);
        pager.setLayoutParams(sl);
        return pager;
    }


    @NonNull
    private RadioGroup buildRadioGroup(DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX optionBean) {
        return createOptionGroup(optionBean);
    }

    @NonNull
    private EditText createEditText() {
        LinearLayout.LayoutParams editLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        EditText editText = new EditText(context);
        editText.setLayoutParams(editLayoutParam);
        return editText;
    }


    @NonNull
    private EditText createIndentedEditText() {
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        EditText editText = new EditText(context);
        editParams.leftMargin = AppUtils.dp2px(context,10);
        editText.setLayoutParams(editParams);
        return editText;
    }

    private List<String> demandImages;


    private ArrayList<UserViewInfo> photoViewInfos = new ArrayList<>();
    private ArrayList<UserViewInfo> photoViewInfos2 = new ArrayList<>();

    private Activity activity;


    private ArrayList<File> photoFilesD;
    private ArrayList<File> imageFiles;
    private ArrayList<File> audioFiles;

    private ArrayList<File> imageFiles2;


    /**
     * photoFilesD must already be non-null when tips holds entries. Each call appends, so calling
     * twice duplicates files.
     */
    private void collectVideoFiles() {
        if (tips != null) {
            for (int i = 0; i < tips.size(); i++) {
                String str = tips.get(i);
                // Each entry must contain "/", because otherwise lastIndexOf gives -1 and
                // substring throws. The kept leading slash is joined under the parent directory.
                // For example, "a/b.jpg" becomes rashPicDir/b.jpg.
                String substring = str.substring(str.lastIndexOf("/"));
                File file = new File(AppPaths.rashPicDir, substring);
                photoFilesD.add(file);
            }
        }

    }

    /**
     * audioFiles must be non-null before use. Names are resolved under pressureSorePicDir.
     */
    private void collectAudioFiles() {
        if (audioPaths != null) {
            for (int i = 0; i < audioPaths.size(); i++) {
                String str = audioPaths.get(i);
                String substring = str.substring(str.lastIndexOf("/"));
                File file = new File(AppPaths.pressureSorePicDir, substring);
                audioFiles.add(file);
            }
        }
    }

    /**
     * Files are added only when the host is AssessmentActivityCGA2. Mode 4 uses modulePicDir and
     * every other mode uses specialPicDir.
     */
    private void collectRecordFiles() {
        if (hints != null) {
            for (int i = 0; i < hints.size(); i++) {
                String str = hints.get(i);
                String substring = str.substring(str.lastIndexOf("/"));
                if (activity instanceof AssessmentActivityCGA2) {
                    File file = ((AssessmentActivityCGA2) activity).assessmentMode == 4 ? new File(AppPaths.modulePicDir, substring) : new File(AppPaths.specialPicDir, substring);
                    imageFiles2.add(file);
                }
            }
        }
    }

    /**
     * imageFiles must be non-null before use. Names are resolved under slideshowPicDir.
     */
    private void collectImageFiles() {
        if (imagePaths != null) {
            for (int i = 0; i < imagePaths.size(); i++) {
                String str = imagePaths.get(i);
                String substring = str.substring(str.lastIndexOf("/"));
                File file = new File(AppPaths.slideshowPicDir, substring);
                imageFiles.add(file);
            }
        }

    }

    private void updatePageIndicator(int position, List<File> filePaths, ArrayList<ImageView> dotViews) {
        // The position is checked against the file count, not the dot count, so there must be one
        // dot per file.
        if (position < 0 || position > filePaths.size() - 1) {
            return;
        }
        for (ImageView dot : dotViews) {
            dot.setEnabled(false);
        }
        dotViews.get(position).setEnabled(true);

    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }


    private void showRemarkPopup(String remark) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.show_remark_popupwindow, null);
        // The popup is two thirds of width. For example, 1080 px gives 720.
        popupWindow = new PopupWindow(contentView, width * 2 / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvRemarkInfo = (TextView) contentView.findViewById(R.id.tv_remark_info);
        ImageView iv = (ImageView) contentView.findViewById(R.id.iv_delete);
        TextView tvClose = (TextView) contentView.findViewById(R.id.tv_close);
        tvRemarkInfo.setText(remark);
        popupWindow.setAnimationStyle(R.style.popupwindow_anim2);
        // A background drawable is set so that outside touches can reach the window. Together with
        // setOutsideTouchable(true), a tap outside dismisses this remark popup.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Showing the popup dims the activity to half alpha. The dismiss listener restores alpha
        // 1, and every way of closing goes through dismiss.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭pop
                popupWindow.dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        View ll_base = LayoutInflater.from(context).inflate(R.layout.activity_base, null);
        popupWindow.showAtLocation(ll_base, Gravity.CENTER, 0, 0);
    }


    /**
     * 展示图片弹框
     *
     * @param again  是否显示弹框
     * @param images 图片
     */
    private void showImagePopup(boolean again, List<String> images) {
        // When again is false, no popup is built and popupWindow keeps its previous value.
        if (again) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.show_image_for_demand, null);
            popupWindow = new PopupWindow(contentView, width * 2 / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            ImageView iv = (ImageView) contentView.findViewById(R.id.iv_delete);
            TextView tvClose = (TextView) contentView.findViewById(R.id.tv_close);
            LinearLayout ll_points = (LinearLayout) contentView.findViewById(R.id.ll_points);
            HackyViewPager vp = (HackyViewPager) contentView.findViewById(R.id.iv_question);
            RelativeLayout rl_image_container = (RelativeLayout) contentView.findViewById(R.id.rl_image_container);
            popupWindow.setAnimationStyle(R.style.popupwindow_anim2);
            popupWindow.setFocusable(false);
            // Outside touches do not dismiss this popup, so only the close controls end it.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 0.5f;
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) context).getWindow().setAttributes(lp);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                    lp.alpha = 1f;
                    ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    ((Activity) context).getWindow().setAttributes(lp);
                }
            });
            // demandImages is stored before the pager is built.
            demandImages = images;
            setupImagePager(vp, ll_points, null, imageFiles, true);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing disables item 348 and posts runnable after 300 000 ms (five
                    // minutes). Both close buttons must keep doing the same thing.
                    setItemEnable(348, false);
                    handler.postDelayed(runnable, 1000 * 300);
                    // 关闭pop
                    popupWindow.dismiss();
                }
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemEnable(348, false);
                    handler.postDelayed(runnable, 1000 * 300);
                    popupWindow.dismiss();
                }
            });
            View ll_base = LayoutInflater.from(context).inflate(R.layout.activity_base, null);
            popupWindow.showAtLocation(ll_base, Gravity.CENTER, 0, 0);
        }
    }

    private Handler handler;
    private Runnable runnable;


    /**
     * 显示再次完成的view
     */
    private void showAgainImagePopup() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.show_again_image, null);
        // 创建
        popupWindow = new PopupWindow(contentView,
                width * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView iv = (ImageView) contentView.findViewById(R.id.iv_delete);
        TextView tvLeave = (TextView) contentView.findViewById(R.id.tv_go_wait);
        TextView tvNow = (TextView) contentView.findViewById(R.id.tv_go_now);
        LinearLayout llPoints = (LinearLayout) contentView.findViewById(R.id.ll_points);
        HackyViewPager vPImage = (HackyViewPager) contentView.findViewById(R.id.iv_question);
        popupWindow.setAnimationStyle(R.style.popupwindow_anim2);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        setupImagePager(vPImage, llPoints, null, imageFiles, true);
        // 设置可点击
        setItemEnable(348, true);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭pop
                popupWindow.dismiss();
            }
        });
        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        View ll_base = LayoutInflater.from(context).inflate(R.layout.activity_base, null);
        popupWindow.showAtLocation(ll_base, Gravity.CENTER, 0, 0);
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setValueListener(OnValueSelectedListener listener) {
        this.resultCallback = listener;
    }

    private OnValueSelectedListener resultCallback;


    /**
     * 展示数字选择弹框
     */
    public void showNumberPickerDialog(TextView remarkTv, String[] labels, String[] values) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_layout_demand, null);
        TextView back = (TextView) inflate.findViewById(R.id.tv_back);
        TextView confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        final NumberPicker label = (NumberPicker) inflate.findViewById(R.id.unit);
        // Both arrays must be non-empty, since the max index is length - 1. The displayed array is
        // set before the range widens, so the range never reaches past it.
        label.setDisplayedValues(values);
        label.setMinValue(0);
        label.setMaxValue(values.length - 1);
        label.setValue(0);
        // With wrapping off, the wheel stops at the first and last entries.
        // FOCUS_BLOCK_DESCENDANTS keeps the inner text field from being edited by keyboard.
        label.setWrapSelectorWheel(false);
        label.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        final NumberPicker value = (NumberPicker) inflate.findViewById(R.id.number);
        value.setWrapSelectorWheel(false);
        value.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        value.setDisplayedValues(labels);
        value.setMaxValue(labels.length - 1);
        value.setMinValue(0);
        value.setValue(0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker named value displays labels and the one named label displays values,
                // so the indices are crossed on purpose. With values {"1","2"} and labels
                // {"天","周"}, choosing "2" and "周" yields "2周".
                int labelIndex = value.getValue();
                int valueIndex = label.getValue();
                String strValue = values[valueIndex] + labels[labelIndex];
                remarkTv.setText(strValue);
                remarkTv.setTextColor(Color.BLACK);
                // The text view is updated even when no listener is set.
                if (resultCallback != null) {
                    resultCallback.onRemarkChosen(strValue);
                }
                dlg.dismiss();
            }
        });
        dlg.setContentView(inflate);
        Window dlgWindow = dlg.getWindow();
        dlgWindow.getDecorView().setPadding(0, 0, 0, 0);
        dlgWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlgWindow.setGravity(Gravity.BOTTOM);
        dlgWindow.setAttributes(dlgWindow.getAttributes());
        dlg.show();
    }

    /**
     * 检查权限并打开图片选择器
     *
     * @param mode       最多可选图片数
     * @param images     已有图片
     * @param reqCode    请求码
     */
    private void checkPermissionsAndPick(int mode, List<String> images, int reqCode) {
        int writeCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (writeCheck == PackageManager.PERMISSION_GRANTED && cameraCheck == PackageManager.PERMISSION_GRANTED) {
            openImagePicker(mode, images, reqCode);
        } else {
            // When either permission is missing, the picker is not opened here. The grant result
            // goes to the activity under request code 6, and the caller must start picking again.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 6);
        }
    }

    private void openImagePicker(int mode, List<String> images, int reqCode) {
        // The picker may add only the remaining slots. For example, mode 9 with 3 existing images
        // allows 6 more.
        com.lzy.imagepicker.ImagePicker.getInstance().setSelectLimit(mode - images.size());
        Intent intent = new Intent(context, ImageGridActivity.class);
        // Integer.MAX_VALUE stands for no limit, and only then is the noShowNum extra sent.
        if (mode == Integer.MAX_VALUE) {
            intent.putExtra("noShowNum", true);
        }
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    /**
     * 更新第一次照片的位置
     */
    private void updateFirstPhotoBounds(int position, NoScrollGridView gridView) {
        // Grid child 0 corresponds to item position, hence i - position. Items without a child
        // view, such as off-screen ones, get an empty Rect.
        for (int i = position; i < photoViewInfos.size(); i++) {
            View viewl = gridView.getChildAt(i - position);
            Rect bounds = new Rect();
            if (viewl != null) {
                ImageView thumbView = (ImageView) viewl.findViewById(R.id.img_photo);
                thumbView.getGlobalVisibleRect(bounds);
            }
            photoViewInfos.get(i).setBounds(bounds);
        }
    }

    /**
     * 更新第二次照片的位置
     */
    private void updateSecondPhotoBounds(int position, NoScrollGridView gridView) {
        // Same mapping as the first list, applied to photoViewInfos2.
        for (int i = position; i < photoViewInfos2.size(); i++) {
            View viewl = gridView.getChildAt(i - position);
            Rect bounds = new Rect();
            if (viewl != null) {
                ImageView thumbView = (ImageView) viewl.findViewById(R.id.img_photo);
                thumbView.getGlobalVisibleRect(bounds);
            }
            photoViewInfos2.get(i).setBounds(bounds);
        }
    }


    /**
     * 使EditText获取焦点并弹出键盘
     */
    public void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles the keyboard, so calling this while the keyboard is already
        // shown hides it.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 加载语音图标，点击时朗读题目语音内容
     */
    private void bindVoiceIcon(final ImageView voiceIcon, final TextView titleView, final DiseaseBean2.AssessmentItemAllBean.ValueBean item) {
        Glide.with(context).load(R.mipmap.voice_icon).into(voiceIcon);
        titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the resize runs only once. Returning false skips
                // this frame, so the title is drawn only after the new layout is measured.
                titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                // 标题多行时占满剩余宽度
                if (titleView.getLineCount() > 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                    layoutParams.weight = 1f;
                    layoutParams.setMargins(0, 0, AppUtils.dp2px(context, 5), 0);
                    titleView.setGravity(Gravity.CENTER_VERTICAL);
                    titleView.setWidth(0);
                    titleView.setLayoutParams(layoutParams);
                }
                return false;
            }
        });
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceUtils.speak(item.getVoiceContent(), "50", voiceIcon);
            }
        });
    }

    /**
     * Receives the text composed by the picker dialog on confirm.
     */
    interface OnValueSelectedListener {
        void onRemarkChosen(String value);
    }

    private String imitate1Value;
    private String imitate2Value;

    /**
     * 添加正确校验的广播接收
     */
    private TextView lineView;
    private TextView imitate1View;
    private TextView imitate2View;
    private TextView horologeView;
    private String horologeValue;

    /**
     * Handles four result broadcasts. In each case it updates the bound view if one is set, then
     * applies the item rules either way. The private constructor means only this class creates it.
     */
    public class ActionReceiver extends BroadcastReceiver {
        private ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing isRight extra counts as wrong.
            boolean isRight = intent.getBooleanExtra("isRight", false);
            // Broadcasts without an action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "assessment.drawLine":
                    if (lineView != null) {
                        showResult(lineView, isRight);
                        if (isRight) {
                            // The tag records the id matching the outcome, one for right and one
                            // for wrong.
                            lineView.setTag("5889");
                        } else {
                            lineView.setTag("5890");
                        }
                    }
                    // Runs even when lineView is null, so the rules stay in step with the result.
                    applyItemTrigger(5888, -1, false);
                    break;
                case "assessment.square":

                    // The image key is stored before the view check, so it is kept even without a
                    // view.
                    imitate1Value = intent.getStringExtra("imgKey");
                    if (imitate1View != null) {
                        showResult(imitate1View, isRight);
                        if (isRight) {
                            imitate1View.setTag("5892");
                        } else {
                            imitate1View.setTag("5893");
                        }
                    }
                    applyItemTrigger(5891, -1, false);
                    break;
                case "assessment.square1":

                    imitate2Value = intent.getStringExtra("imgKey");
                    if (imitate2View != null) {
                        showResult(imitate2View, isRight);
                        if (isRight) {
                            imitate2View.setTag("6028");
                        } else {
                            imitate2View.setTag("6029");
                        }
                    }
                    // This result goes through the recall rules, not applyItemTrigger.
                    applyRecallRules(6027);
                    break;
                case "assessment.watch":

                    horologeValue = intent.getStringExtra("imgKey");
                    // The values extra must be present, because split is called on it directly.
                    String values = intent.getStringExtra("values");
                    String[] chosen = values.split(",");
                    String chosenStr = "";
                    // Unknown names are skipped. For example, "轮廓,指针" gives "5895,5897," with a
                    // trailing comma.
                    for (String s : chosen) {
                        if (s.equals("轮廓")) {
                            chosenStr += "5895,";
                        } else if (s.equals("数字")) {
                            chosenStr += "5896,";
                        } else if (s.equals("指针")) {
                            chosenStr += "5897,";
                        }
                    }
                    if (horologeView != null) {
                        horologeView.setText("正确项：" + values);
                        horologeView.setTag(chosenStr);
                        // The whole trimmed text is highlighted, including the prefix.
                        highlightRange(horologeView, 0, horologeView.getText().toString().trim().length(), "#0A6091");
                    }
                    applyItemTrigger(5894, -1, false);
                    break;
                default:
                    break;
            }
        }
    }

    private void bindRemarkTouch(final DiseaseBean2.AssessmentItemAllBean.ValueBean item, final DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX subItem, final CompoundButton checkBox, final int pos) {
        if (TextUtils.isEmpty(subItem.getRemark())) {
            // With no drawable, the touch listener below always returns false.
            checkBox.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.option_notes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            checkBox.setCompoundDrawables(null, null, drawable, null);
            // The padding is 20 raw pixels, not dp.
            checkBox.setCompoundDrawablePadding(20);
        }
        checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable. It is null when the option has no remark, so
                // every touch falls through to the CheckBox.
                Drawable drawable = checkBox.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                // Only the initial press is examined. Later events of the same gesture are not
                // consumed here.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // Item 18057 never opens the remark popup, even when its option shows the icon.
                if (item.getId() == 18057) {
                    return false;
                }
                // Only a tap to the right of width - paddingRight - icon width counts as a tap on
                // the remark icon. For example, width 300, right padding 10 and a 40 px icon give
                // a hit for x > 250. Any other touch returns false, so the box still toggles
                // normally.
                if (event.getX() > checkBox.getWidth() - checkBox.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    showRemarkPopup(item.getSubAssessmentItems().get(pos).getRemark());
                    return true;
                }
                return false;
            }
        });

    }
}
