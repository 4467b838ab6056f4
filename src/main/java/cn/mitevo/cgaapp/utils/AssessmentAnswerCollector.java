package cn.mitevo.cgaapp.utils;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.adapter.PhotoGridAdapter;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.bean.ItemRule;
import cn.mitevo.cgaapp.fragment.CGAFragment;
import cn.mitevo.cgaapp.widget.NoScrollGridView;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.fragment.DemandFragment2;
import cn.mitevo.cgaapp.widget.ScaleSelectorView;
import cn.mitevo.cgaapp.widget.viewpage.HackyViewPager;
import java.util.Objects;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Chronometer;
import cn.mitevo.cgaapp.activity.DrawLineActivity;
import cn.mitevo.cgaapp.activity.PaletteSquareActivity;
import cn.mitevo.cgaapp.activity.PaletteWatchActivity;
import java.util.Arrays;
import android.util.Log;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.model.ServiceDetail;
import cn.mitevo.greendao.gen.SubjectDao;
import com.google.gson.Gson;
import java.util.Iterator;
import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.widget.GridView;
import cn.mitevo.cgaapp.adapter.ImagePagerAdapter;
import cn.mitevo.cgaapp.widget.viewpage.ShowBigPictrue;
import com.previewlibrary.GPreviewBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import cn.mitevo.cgaapp.base.AppPaths;
import com.lzy.imagepicker.ui.ImageGridActivity;

public class AssessmentAnswerCollector{
    Context context;
    private Activity activity;
    /**
     * This must be set before building; null means nothing is built.
     * Questions of this page in display order. It must be non-null when fillAnswers is called.
     * Questions to check, in display order. Must be non-null when validateAnswers runs, and
     * indices in finishPosition refer to this list.
     */
    public ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueBeans;
    /**
     * Only "F1", "F2" and "F3" enable the page rules.
     */
    String norm;
    /**
     * Together with mode and the activity type, this selects the one page on which the callback at
     * the end of fillAnswers fires.
     */
    private int pageIndex;//页码
    /**
     * Compared with 0 and 1 to choose which page rules run at the end.
     */
    private final int mode;
    private List<String> imagePaths;
    private List<String> hints;
    private List<String> audioPaths;
    private List<String> tips;
    /**
     * Number of questions skipped because their whole ViewGroup was disabled. Questions with only
     * a disabled child, or a disabled non-group view, enter finishPosition without being counted
     * here.
     */
    public int disabledCount;
    /**
     * Values keyed by inputName: trimmed text, ruler steps, selections or adapter data. A repeated
     * inputName keeps the last value written.
     */
    public HashMap<String, Object> extras = new HashMap<>();
    /**
     * 已经完成或不可编辑的题目的 Position
     */
    public List<Integer> finishPosition = new ArrayList<>();
    /**
     * Rows are only appended, never removed here, so building twice adds a second set of rows.
     */
    private LinearLayout container;
    private DiagnosisFormBuilder pageHelper;
    private TextView summaryText;
    private CGAFragment fragment;
    /**
     * 1: 全部完成, -1: 存在未完成的题目.
     */
    public int status;
    private DiseaseBean2 diseaseBean;
    /**
     * Stays at -1 until a position is chosen.
     */
    private int selectedPosition = -1;

    private List<View> itemViews = new ArrayList<>();
    private HashMap<Integer, ItemRule.DataBean> dataByPosition = new HashMap<>();
    private HashMap<Integer, ItemRule.DataBean> dataByIndex = new HashMap<>();
    private List<Map<Integer,Integer>> subList = new ArrayList<>();
    private Map<Integer, Integer> valueByIndex = new HashMap<>();
    private List<Map<String, Integer>> scoreMaps = new ArrayList<>();
    /**
     * List keys compare by content, so a key list changed after insertion can no longer be found.
     */
    private HashMap<List<Integer>, Integer> calcRules = new HashMap<>();
    private HashMap<List<Integer>, Integer> andRules = new HashMap<>();
    /**
     * 存储表单id与表单所在视图的映射，规则触发时方便修改视图
     */
    public Map<Integer, View> viewById = new HashMap<>();
    private Map<Integer, Integer> answerMap = new HashMap<>();
    private Map<Integer, Integer> pageById = new HashMap<>();
    private boolean isResidence;
    boolean dataChanged;
    public List<String> pizhenPics = new ArrayList<>();
    public List<String> selectedCodes = new ArrayList<>();
    public List<String> gzPics = new ArrayList<>();
    public PhotoGridAdapter picAdapter;
    /**
     * 所有用户选中的 ID 或 TAG, 以逗号分隔.
     */
    public String items;
    /**
     * Set by the drawing and tracing item types; each holds the last such item built.
     * These result views are shared by every question of the line, imitate and horologe types. If
     * a page holds two questions of one such type, the later question overwrites the earlier one's
     * result.
     * 添加正确校验的广播接收
     */
    private TextView lineView;
    private TextView imitate1View;
    private TextView horologeView;
    private TextView imitate2View;
    private TextView countView;
    private List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> checkItemsA;
    private List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> checkItemsB;
    /**
     * Set only for items 637, 3071 and 18486.
     */
    private RadioGroup heightGroup;
    private RadioGroup firstOptionGroup;
    private RadioGroup radioGroupC;
    private RadioGroup radioGroupD;
    private RadioGroup fourthOptionGroup;
    private RadioGroup fifthOptionGroup;
    private RadioGroup radioGroupG;
    private List<String> demandImages;
    private String secondValueText;
    /**
     * This is reassigned for each row, so after the loop it holds the last row's group.
     */
    private RadioGroup careSelfTimeGroup;
    private String imitate1Value;
    private String imitate2Value;
    /**
     * Shared across all questions of the matching type, and read rather than taken from
     * answer.getView().
     */
    private String horologeValue;
    private EditText heightInput;
    private EditText weightInput;
    private EditText calfInput;
    private EditText tsfInput;
    /**
     * Null until an input with the matching name has been built.
     */
    private View heightItemView;
    private View rowTwo;
    private View calfItemView;
    private View rowFour;

    private int width;
    public PopupWindow popupWindow;
    private ArrayList<File> imageFiles;
    private ArrayList<File> imageFiles2;
    private ArrayList<File> audioFiles;
    private ArrayList<File> photoFilesD;
    public PhotoGridAdapter cancelDialog;
    /**
     * Pictures of top-level "pic" questions and of "yc_pic" inputs go to this adapter, not to a
     * grid in gridViews. It must be non-null whenever such answers exist.
     */
    public PhotoGridAdapter confirmDialog;
    public ActionReceiver assessmentReceiver;
    private ArrayList<UserViewInfo> photoViewInfos = new ArrayList<>();
    private ArrayList<UserViewInfo> secondPhotoViewInfos = new ArrayList<>();
    private boolean firstLoad = true;
    /**
     * Keyed by the item id of a "pic_list" bean. Picture answers for an id with no registered grid
     * are dropped without error.
     * Picture grids keyed by the id of a nested pic_list item. Each such item needs an entry here.
     */
    public Map<Integer, NoScrollGridView> gridViews = new HashMap<>();

    /**
     * Static, so this flag is shared by every instance, not kept per page.
     * This is static, so the mode is shared by every instance of this class.
     */
    private static boolean compactMode;

    public AssessmentAnswerCollector(
            Context context,
            ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueBeans,
            String norm,
            int pageIndex,
            int mode,
            List<String> imagePaths,
            List<String> hints,
            List<String> audioPaths,
            List<String> tips,
            LinearLayout container) {

        this.context = context;
        this.valueBeans = valueBeans;
        this.norm = norm;
        this.pageIndex = pageIndex;
        this.mode = mode;
        this.imagePaths = imagePaths;
        this.hints = hints;
        this.audioPaths = audioPaths;
        this.tips = tips;
        this.container = container;

        // 初始化基础组件
        handler = new Handler();
        DisplayMetrics metrics = new DisplayMetrics();
        // The context must be an Activity, or this cast throws ClassCastException; the window
        // manager below is read through it.
        this.activity = (Activity) this.context;

        // On any other activity type, fragment and pageHelper stay null, so code using them has to
        // allow for that.
        if (activity instanceof AssessmentActivityCGA2) {
            // The mode doubles as the key that picks this collector's fragment from the activity.
            fragment = ((AssessmentActivityCGA2) activity).fragments.get(mode);
            pageHelper = ((AssessmentActivityCGA2) this.activity).secondFormHelper;
        }

        // 初始化 runnable
        runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable may run after the activity starts finishing; skipping the popup
                // then avoids showing a window on a closing activity.
                if (!activity.isFinishing()) {
                    showAgainImagePopup();
                }
            }
        };
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is in physical pixels of the default display, read once here; it is not updated if
        // the display changes later.
        width = metrics.widthPixels;

        // All four file lists exist and are empty before the collect calls below run.
        imageFiles = new ArrayList<>();
        imageFiles2= new ArrayList<>();
        audioFiles= new ArrayList<>();
        photoFilesD= new ArrayList<>();

        collectImageFiles();
        collectRecordFiles();
        collectAudioFiles();
        collectVideoFiles();
    }

    interface OnValueSelectedListener {
        void onRemarkChosen(String remark);
    }

    private String selectedCode;
    private OnValueSelectedListener resultCallback;
    /**
     * These two are assigned in the constructor, even though they are declared after it.
     */
    private Handler handler;
    private Runnable runnable;

    private static final int ANSWER_TYPE_SINGLE = 0;
    private static final int ANSWER_TYPE_MULTI = 1;
    private static final int ANSWER_TYPE_INPUT = 2;
    private static final int ANSWER_TYPE_PIC = 3;
    private static final int ANSWER_TYPE_PIC_LIST = 4;
    private static final int ANSWER_TYPE_TWO_INPUT = 5;
    private static final int ANSWER_TYPE_RULER = 6;
    private static final int ANSWER_TYPE_LINE = 7;
    private static final int ANSWER_TYPE_IMITATE1 = 8;
    private static final int ANSWER_TYPE_IMITATE2 = 9;
    private static final int ANSWER_TYPE_HOROLOGE = 10;
    /**
     * The TITLE_WORD constants come from "word1" and "word2", which do not start with "title".
     * Those questions therefore still go through the enabled check and can enter finishPosition.
     */
    private static final int ANSWER_TYPE_TITLE_WORD1 = 11;
    private static final int ANSWER_TYPE_TITLE_WORD2 = 12;
    private static final int ANSWER_TYPE_TIMING = 13;
    boolean isChecked;

    /**
     * Builds every row in valueBeans order. The order matters because some items depend on fields
     * set by earlier rows, such as iosta on weightInput.
     */
    public void buildItemViews() {
        // This runs before the null check and before any row view exists.
        applyItemRules(loadItemRule());

        // A null list shows a toast and builds nothing. An empty list builds no rows but still
        // reaches the page rules at the end.
        if (valueBeans == null) {
            ToastFacade.showToast("题目未加载完");
            return;
        }

        for (int i = 0; i < valueBeans.size(); i++) {

            // The row is inflated without a parent, so its root layout params from XML are not
            // applied. ll_container is a child inside that row and keeps its own params, which are
            // then given the fixed width.
            View view = View.inflate(context, R.layout.demand_item2, null);

            container.addView(view);

            isResidence = PrefsUtils.getBoolean("isResidence", false);
            LinearLayout ll_container = (LinearLayout) view.findViewById(R.id.ll_container);

            ViewGroup.LayoutParams layoutParams = ll_container.getLayoutParams();
            layoutParams.width = width;
            ll_container.setLayoutParams(layoutParams);

            careSelfTimeGroup = (RadioGroup) view.findViewById(R.id.rg_careself_time);


            //包含当前服务项内 多个服务选项的容器
            RadioGroup rg_careself = (RadioGroup) view.findViewById(R.id.rg_careself);

            TextView textView2 = (TextView) view.findViewById(R.id.tv_value);
            RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            ImageView img = (ImageView) view.findViewById(R.id.tv_type);
            TextView textView3 = (TextView) view.findViewById(R.id.tv_remarks);
            LinearLayout ll_title_container = (LinearLayout) view.findViewById(R.id.ll_title_container);
            ImageView img2 = (ImageView) view.findViewById(R.id.iv_voice);

            DiseaseBean2.AssessmentItemAllBean.ValueBean valueBean = valueBeans.get(i);
            valueBean.setItemView(view);
            //设置当前服务项的id 为单选组的id
            rg_careself.setId(valueBean.getId());
            // The group takes the item's own id so it can be found by item id. A custom_select
            // item later replaces this view reference with its picker text.
            valueBean.setView(rg_careself);

            if ("title_pic".equals(valueBean.getOptionType())) {
                rg_careself.setVisibility(View.GONE);
                ll_title_container.setVisibility(View.GONE);

                String[] pics = valueBean.getValue().split("/");

                // The image is looked up by the last path segment of the value, so "pics/a.png" is
                // looked up as "a.png".
                loadImageFile(img,pics[pics.length-1]);
            } else if ("title_remark".equals(valueBean.getOptionType())) {
                ll_title_container.setVisibility(View.GONE);
                rg_careself.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                textView3.setVisibility(View.VISIBLE);
                textView3.setText(valueBean.getValue());
            } else if ("title_text1".equals(valueBean.getOptionType()) || "title_text2".equals(valueBean.getOptionType())) {
                //只显示文字的模块
                rl_container.setVisibility(View.GONE);
                rg_careself.setVisibility(View.GONE);
                bindValueView(i, textView2, valueBean);
            } else {

                textView2.setVisibility(View.VISIBLE);
                rg_careself.setVisibility(View.VISIBLE);
                // 动态添加秒表部分
                if (valueBeans.get(i).getValue().equals("1.起立-行走计时试验（TUGT）")
                        && valueBeans.get(i).getId() == 17106) {
                    View stop_view = createStopwatchView();
                    careSelfTimeGroup.setVisibility(View.VISIBLE);
                    careSelfTimeGroup.addView(stop_view);
                } else if (valueBeans.get(i).getValue().equals("2. 5次起坐试验（FTSST）")
                        && valueBeans.get(i).getId() == 17112) {
                    View stop_view = createStopwatchView();
                    careSelfTimeGroup.setVisibility(View.VISIBLE);
                    careSelfTimeGroup.addView(stop_view);
                } else if (valueBeans.get(i).getValue().equals("3.计时平衡试验")
                        && valueBeans.get(i).getId() == 17117) {
                    View stop_view = createStopwatchView();
                    careSelfTimeGroup.setVisibility(View.VISIBLE);
                    careSelfTimeGroup.addView(stop_view);
                } else if (valueBeans.get(i).getValue().equals("1.常规步速")
                        && valueBeans.get(i).getId() == 17715) {
                    View stop_view = createStopwatchView();
                    careSelfTimeGroup.setVisibility(View.VISIBLE);
                    careSelfTimeGroup.addView(stop_view);
                } else {
                    careSelfTimeGroup.setVisibility(View.GONE);
                }

                bindFlagImage(rl_container, img, textView3, valueBean);

                bindValueView(i, textView2, valueBean);

                //设置选项是否可编辑
                textView2.setEnabled(valueBean.isEnable());

                // 清空标签下所有 View
                rg_careself.removeAllViews();

                // 初始化大标题图片局部轮流展示的pager,和指示器的layout
                if (valueBean.getPictures() != null && valueBean.getPictures().size() > 0) {
                    // 标题图片轮播控件
                    HackyViewPager pager = createPager(valueBean.getId());

                    // 标题图片轮播控件下方的指示器容器
                    LinearLayout parent = createRowLayout();


                    List<String> titleIndicatorList = valueBean.getPictures();
                    // 配置标题图片轮播
                    if ("bradenLevel".equals(valueBean.getField())) {
                        // The file list depends on the field: bradenLevel uses audioFiles, rash
                        // uses photoFilesD and romberg uses imageFiles2, each with true. Every
                        // other field uses imageFiles2 with false.
                        setupImagePager(pager, parent, titleIndicatorList, audioFiles,true);
                    } else if ("rash".equals(valueBean.getField())) {
                        setupImagePager(pager, parent, titleIndicatorList, photoFilesD,true);
                    } else if ("romberg".equals(valueBean.getField())) {
                        setupImagePager(pager, parent, titleIndicatorList, imageFiles2,true);
                    } else {
                        setupImagePager(pager, parent, titleIndicatorList, imageFiles2,false);
                    }

                    rg_careself.addView(pager);
                    rg_careself.addView(parent);
                }

                if (!TextUtils.isEmpty(valueBean.getVoiceContent())) {
                    img2.setVisibility(View.VISIBLE);
                    bindVoiceView(img2, textView2, valueBean);
                }

                // This group is kept for updateInputEnabled("height") further down. If several of
                // these three ids appear, the last one built wins.
                if (valueBean.getId() == 637 || valueBean.getId() == 3071 || valueBean.getId() == 18486) {
                    heightGroup = rg_careself;
                }
                // The group is registered only on AssessmentActivityCGA2 hosts.
                if(activity instanceof AssessmentActivityCGA2) {
                    registerGroup(valueBean.getId(), rg_careself);
                }

                String optionType = valueBean.getOptionType();
                List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> itemsBeanXXXX = valueBean.getSubAssessmentItems();

                if (TextUtils.isEmpty(optionType)) {
                    ToastHelper.showToast("题目" + valueBean.getId() + "缺少optionType");
                    // A missing optionType returns from the whole method, not just this item.
                    // Items after this one get no row, and the F1–F3 page rules at the end never
                    // run. This row has already been added to the container by then.
                    return;
                }

                switch (optionType) {
                    case "input":
                        EditText editText = createEditText();

                        // inputName must not be null for "input" items. Each matched input is kept
                        // in a field for the page rules. A later item with the same inputName
                        // replaces the earlier reference.
                        if (valueBean.getInputName().equals("height")) {
                            heightInput = editText;
                            heightItemView = valueBean.getItemView();
                        } else if (valueBean.getInputName().equals("weight")) {
                            weightInput = editText;
                            rowTwo = valueBean.getItemView();
                        } else if (valueBean.getInputName().equals("calf")) {
                            calfInput = editText;
                            calfItemView = valueBean.getItemView();
                        } else if (valueBean.getInputName().equals("tsf")) {
                            tsfInput = editText;
                            rowFour = valueBean.getItemView();
                        } else if (valueBean.getInputName().equals("iosta")) {
                            // 由体重和年龄计算：(体重 - 年龄) * 0.2
                            Map<String, Object> oldPersonInfo = null;
                            // Person info is only read when the host is AssessmentActivityCGA2. On
                            // any other host the map stays null, no listener is attached, and
                            // iosta is never filled in automatically.
                            if (activity instanceof AssessmentActivityCGA2) {
                                oldPersonInfo = AppUtils.jsonToMap(((AssessmentActivityCGA2) activity).oldPersonInfoJson);
                            }
                            if (oldPersonInfo != null) {
                                final Map<String, Object> finaloldPersonInfo = oldPersonInfo;

                                // The weight item must be built before the iosta item. This
                                // listener is attached to weightInput as that field stands at this
                                // moment, and it recomputes the iosta field whenever the weight
                                // text changes, not when the iosta text itself changes.
                                weightInput.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        try {
                                            // Only whole-number weights are used. Empty text or a
                                            // value such as 65.5 makes parseInt throw. The
                                            // exception is caught and printed, and the iosta field
                                            // keeps its previous text.
                                            int weight = Integer.parseInt(weightInput.getText().toString().trim());
                                            if(weight>20) {
                                                // Age is read from the map through String.valueOf,
                                                // so a missing "age" key becomes the text "null".
                                                // That fails to parse and is caught the same way as
                                                // a bad weight.
                                                int age =  Integer.parseInt(String.valueOf(finaloldPersonInfo.get("age")));
                                                // Integer subtraction is done first, then the result
                                                // is scaled. For example, weight 70 and age 60 give
                                                // (70 - 60) * 0.2 = 2.0, written into the field as
                                                // "2.0". A weight of 20 or less leaves the field
                                                // untouched.
                                                double v = (weight - age) * 0.2;
                                                editText.setText(String.valueOf(v));
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                        rg_careself.addView(editText);
                        if (valueBean.getInputName().equals("height")
                                || valueBean.getInputName().equals("weight")
                                || valueBean.getInputName().equals("calf")
                                || valueBean.getInputName().equals("tsf")) {
                            // These four inputs accept decimals. All other inputs follow the
                            // item's verifyType.
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            bindTextWatcher(valueBean.getInputName(), editText);
                        } else {
                            setInputType(valueBean.getVerifyType(), editText);
                        }
                        editText.setHint(createHintText(12, valueBean.getHint()));
                        break;

                    case "single": {
                        if (itemsBeanXXXX != null && itemsBeanXXXX.size() > 0) {


                            for (int j = 0; j < itemsBeanXXXX.size(); j++) {

                                DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX subItem = itemsBeanXXXX.get(j);

                                View view2 = createDivider();

                                CompoundButton rb = createCheckBox(subItem);
                                rb.setId(subItem.getId());
                                subItem.setView(rb);
                                rg_careself.addView(rb);

                                bindRemarkTouch(valueBean, subItem,rb,j);

                                String subItemOptionType = subItem.getOptionType();
                                if (subItemOptionType != null) {
                                    switch (subItemOptionType){
                                        case "input": {
                                            EditText editText2 = createIndentedEditText();
                                            setInputType(subItem.getVerifyType(), editText2);
                                            editText2.setHint(createHintText(12, subItem.getHint()));
                                            editText2.setVisibility(View.GONE);
                                            rg_careself.addView(editText2);
                                            subItem.setChildGroup(editText2);
                                            break;
                                        }
                                        case "pic": {
                                            String url = subItem.getPicture();
                                            if (imageFiles2 != null && imageFiles2.size() > 0) {
                                                for (int k = 0; k < imageFiles2.size(); k++) {
                                                    String fileName2 = imageFiles2.get(k).getName();

                                                    // This assumes the URL contains a '/'. For
                                                    // "dir/a.png", substring gives "/a.png" and split
                                                    // gives ["", "a.png"], so arr[1] is the bare file
                                                    // name compared with each local file.
                                                    String replaceSubStr = url.substring(url.lastIndexOf("/"));

                                                    String[] arr = replaceSubStr.split("/");

                                                    if (arr[1].equals(fileName2)) {
                                                        File imgFile = imageFiles2.get(k);
                                                        if (imgFile.exists()) {
                                                            Drawable ddd = new BitmapDrawable(imgFile.getPath());
                                                            // setCompoundDrawables draws the drawable at its
                                                            // current bounds, so the bounds must be set first;
                                                            // here they are a 40dp square. If several local
                                                            // files share the name, the last match replaces the
                                                            // earlier ones.
                                                            ddd.setBounds(0, 0, AppUtils.dp2px(context, 40.0F), AppUtils.dp2px(context, 40.0F));
                                                            rb.setCompoundDrawables(null, null, ddd, null);
                                                            rb.setCompoundDrawablePadding(20);
                                                        }
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                                // Dividers go only between options, never after the last one. The
                                // inline input is added before the divider and the nested group
                                // after it, so one option stacks as button, input, divider, nested
                                // group.
                                if (j != valueBean.getSubAssessmentItems().size() - 1) {
                                    //如果不是最后一个
                                    rg_careself.addView(view2);
                                }

                                // The option's score is kept on the button as its tag.
                                rb.setTag(subItem.getScore());

                                if (valueBean.getId() == 17149) {
                                    // This resets the flag for every option built under this item,
                                    // so each build starts with it cleared. Only checking option
                                    // 17151 sets it true again.
                                    PrefsUtils.put("notCooperateAction", false);
                                }

                                RadioGroup finalRg_careself = rg_careself;
                                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        View childGroup = subItem.getChildGroup();

                                        if (isChecked) {
                                            // Exclusivity among the options is enforced here by
                                            // uncheckOthers. The group also holds dividers, inline
                                            // inputs and nested groups between the buttons.
                                            uncheckOthers(finalRg_careself, subItem);
                                            handleStatusCode(valueBean.getId(), subItem.getId(), valueBean.getPictures());
                                            if (childGroup != null) {
                                                childGroup.clearAnimation();   // 清除之前的动画
                                                childGroup.setVisibility(View.VISIBLE);
                                                Objects.requireNonNull(childGroup).invalidate();
                                            }
                                        } else {
                                            if (childGroup != null) childGroup.setVisibility(View.GONE);
                                        }
                                        // This runs on both check and uncheck, after the child
                                        // group has been shown or hidden.
                                        applyItemTrigger(valueBean.getId(), subItem.getId(), isChecked);
                                        if (valueBean.getId() == 637 || valueBean.getId() == 3071 || valueBean.getId() == 18486) {
                                            // Any toggle under these three items re-evaluates the
                                            // height input.
                                            updateInputEnabled("height");
                                        }
                                        // This runs on every toggle, for every single-choice item.
                                        updateEducationScore(valueBean.getId());
                                        if(activity instanceof AssessmentActivityCGA2) {
                                            syncLinkedOption(subItem.getId(), isChecked);
                                        }
                                        // For single choice, the recall rules run only when an
                                        // option becomes checked and only when cgaType is 4.
                                        // The multi list below runs them on both states.
                                        if (activity instanceof AssessmentActivityCGA2 && isChecked && ((AssessmentActivityCGA2) activity).cgaType == 4) {
                                            applyRecallRules(valueBean.getId());
                                        }
                                        if (valueBean.getId() == 17149) {
                                            if (subItem.getId() == 17151 && isChecked) {
                                                // This write comes after uncheckOthers. If
                                                // unchecking a sibling re-enters this listener and
                                                // writes false, the final stored value is still
                                                // true.
                                                PrefsUtils.put("notCooperateAction", true);

                                                List<Integer> enableIds = new ArrayList<>();
                                                enableIds.add(17303);
                                                enableIds.add(17306);
                                                enableIds.add(17309);
                                                enableIds.add(17312);
                                                enableIds.add(17315);

                                                // 重新启用以上选项
                                                AssessmentAnswerCollector helper = ((DemandFragment2) (((AssessmentActivityCGA2) activity).fragments.get(1).mFragments.get(0))).helper;
                                                if (helper != null) {
                                                    helper.refreshViewMaps();
                                                    for (Integer id : enableIds) {
                                                        helper.setItemEnable(id, true);
                                                    }
                                                }

                                            } else {
                                                PrefsUtils.put("notCooperateAction", false);
                                            }
                                        }
                                    }
                                });

                                rb.setOnClickListener(new View.OnClickListener() {
                                    // CompoundButton toggles and fires its check-change listener
                                    // before onClick runs. Forcing option 17098 here therefore
                                    // overrides the tap after all of the tap's own side effects
                                    // have already happened.
                                    @Override
                                    public void onClick(View v) {

                                        if (valueBean.getId() == 17096) {
                                            String diagnose = PrefsUtils.getString("diagnose", "");
                                            int medicineCode = PrefsUtils.getInt("medicineName", 0);
                                            // Both conditions must hold: the saved diagnosis
                                            // contains one of the four terms, and a non-zero
                                            // medicineName code is saved in prefs. With code 0 the
                                            // user's choice stands.
                                            if (diagnose.contains("高血压") || diagnose.contains("糖尿病") || diagnose.contains("老年痴呆症") || diagnose.contains("失眠")) {
                                                if(medicineCode != 0) {
                                                    ToastHelper.showLongToast("当健康信息已选填相关药物时，本题目不可编辑");
                                                    setOptionChecked(17098, true, 2);
                                                }
                                            }
                                        }
                                    }
                                });

                                List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX> subAssessmentItemsBeanXXX_list = subItem.getSubAssessmentItems();
                                if (subAssessmentItemsBeanXXX_list != null && subAssessmentItemsBeanXXX_list.size() > 0) {

                                    RadioGroup rg_subAssessmentItems = createIndentedGroup(subItem);
                                    // The check listener shows or hides whatever child group was
                                    // set last. This nested group therefore takes over from any
                                    // inline input registered as child group above.
                                    subItem.setChildGroup(rg_subAssessmentItems);
                                    rg_subAssessmentItems.setVisibility(View.GONE);

                                    for (int k = 0; k < subAssessmentItemsBeanXXX_list.size(); k++) {
                                        DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX xxx = subAssessmentItemsBeanXXX_list.get(k);

                                        RadioGroup sub_btn = createOptionGroup(xxx);

                                        // Every third-level item must carry an optionType, because
                                        // switching on a null String throws NullPointerException.
                                        switch (xxx.getOptionType()) {
                                            case "pic_list":
                                                LinearLayout ll = createColumnLayout(xxx.getValue(),true);

                                                NoScrollGridView gridView = createPicGrid(xxx.getInputName(),xxx.getId());

                                                ll.addView(gridView);
                                                gridView.setId(xxx.getId());
                                                xxx.setView(gridView);
                                                sub_btn.addView(ll);
                                                break;
                                            case "input": {
                                                LinearLayout parent = new LinearLayout(context);
                                                parent.setOrientation(LinearLayout.HORIZONTAL);

                                                TextView view3 = createOptionText(xxx);

                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                                );

                                                EditText parentEditText = new EditText(context);
                                                parentEditText.setLayoutParams(params);
                                                if(xxx.getInputName().equals("floorNum")){
                                                    parentEditText.setHint(createHintText(12, "请输入楼层数"));
                                                    parentEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                }else{
                                                    parentEditText.setHint(createHintText(12, "请在此填写其他详细内容"));
                                                    setInputType(xxx.getVerifyType(), parentEditText);
                                                }
                                                if (!TextUtils.isEmpty(xxx.getHint())) {
                                                    parentEditText.setHint(createHintText(12, xxx.getHint()));
                                                }
                                                parentEditText.setId(xxx.getId());
                                                xxx.setView(parentEditText);

                                                parent.addView(view3);
                                                parent.addView(parentEditText);

                                                sub_btn.addView(parent);
                                                break;
                                            }
                                            case "ruler": {

                                                TextView title = createSectionTitle(xxx.getValue());
                                                // 分值
                                                TextView valueText = createScoreLabel();

                                                RelativeLayout ll_pain_text = createLabeledRow("无疼痛", "剧烈疼痛", xxx.getId());

                                                RadioGroup.LayoutParams scaleParams = new RadioGroup.LayoutParams(
                                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                                        AppUtils.dp2px(context, 90.0F)
                                                );


                                                ScaleSelectorView scaleView = createScaleSelector(-1, valueText);
                                                valueText.setId(xxx.getId());
                                                xxx.setView(scaleView);
                                                xxx.setViewText(valueText);

                                                sub_btn.addView(title);
                                                sub_btn.addView(valueText);

                                                sub_btn.addView(ll_pain_text);

                                                sub_btn.addView(scaleView, scaleParams);
                                                break;
                                            }
                                            case "custom_select": {
                                                // The picker row goes straight into
                                                // rg_subAssessmentItems, ahead of this entry's
                                                // sub_btn, not inside it.
                                                TextView textView = addPickerRow(xxx.getValue(), rg_subAssessmentItems, true);
                                                bindPickerOptions(xxx.getSelectUnit(), xxx.getSelectValue(), textView);
                                                textView.setId(xxx.getId());
                                                xxx.setView(textView);
                                                break;
                                            }
                                            default: {
                                                sub_btn.addView(createPaddedText(xxx.getValue(), false));
                                                break;
                                            }
                                        }

                                        List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX> subAssessmentItemsBeanXXS = xxx.getSubAssessmentItems();

                                        if(subAssessmentItemsBeanXXS != null && subAssessmentItemsBeanXXS.size() > 0){
                                            for(int jj=0;jj<subAssessmentItemsBeanXXS.size();jj++) {
                                                DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX subAssessmentItemsBeanXX = subAssessmentItemsBeanXXS.get(jj);

                                                // Fourth-level entries are drawn according to their
                                                // parent's type. A "multi" parent gives checkboxes
                                                // and a "single" parent gives radio buttons. Any
                                                // other parent type gives no button, so the expand
                                                // listener below is never attached to those entries.
                                                switch (xxx.getOptionType()) {
                                                    case "multi": {// 多选
                                                        if(!TextUtils.isEmpty(subAssessmentItemsBeanXX.getOptionType()) && subAssessmentItemsBeanXX.getOptionType().equals("title_text_answer1")){//只显示提示文字
                                                            TextView textView = createPaddedText(subAssessmentItemsBeanXX.getValue(),true);
                                                            sub_btn.addView(textView);
                                                            // Hint-only entries skip the checkbox, the listener
                                                            // and their own nested list.
                                                            continue;
                                                        }

                                                        CheckBox checkBox = createCheckBox(valueBean, j, k, jj, subAssessmentItemsBeanXX);
                                                        sub_btn.addView(checkBox);

                                                        checkBox.setId(subAssessmentItemsBeanXX.getId());
                                                        subAssessmentItemsBeanXX.setView(checkBox);
                                                        styleCheckBox(checkBox);

                                                        // 子输入框
                                                        if ("input".equals(subAssessmentItemsBeanXX.getOptionType())) {
                                                            EditText edit = createEditText();
                                                            edit.setVisibility(View.GONE); // 默认隐藏
                                                            subAssessmentItemsBeanXX.setChildGroup(edit);

                                                            // Input names ending in "Num", such as hospitalNum,
                                                            // accept digits only.
                                                            if (subAssessmentItemsBeanXX.getInputName().endsWith("Num")) {
                                                                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                            } else {
                                                                setInputType(subAssessmentItemsBeanXX.getVerifyType(), edit);
                                                            }

                                                            if ("hospitalNum".equals(subAssessmentItemsBeanXX.getInputName())) {
                                                                edit.setHint(createHintText(12, "请输入住院次数"));
                                                            } else if ("emergencyNum".equals(subAssessmentItemsBeanXX.getInputName())) {
                                                                edit.setHint(createHintText(12, "请输入急诊次数"));
                                                            } else if ("doctorNum".equals(subAssessmentItemsBeanXX.getInputName())) {
                                                                edit.setHint(createHintText(12, "请输入看医生次数"));
                                                            }

                                                            if (!TextUtils.isEmpty(subAssessmentItemsBeanXX.getHint())) {
                                                                edit.setHint(createHintText(12, subAssessmentItemsBeanXX.getHint()));
                                                            }

                                                            sub_btn.addView(edit);
                                                        }

                                                        break;
                                                    }
                                                    case "single": {// 单选
                                                        RadioButton radioBtn = new RadioButton(context);
                                                        styleButton(radioBtn, true);
                                                        radioBtn.setText(subAssessmentItemsBeanXX.getValue());

                                                        radioBtn.setId(subAssessmentItemsBeanXX.getId());
                                                        subAssessmentItemsBeanXX.setView(radioBtn);

                                                        sub_btn.addView(radioBtn);

                                                        break;
                                                    }

                                                }

                                                // 给选项添加展开点击事件
                                                if (subAssessmentItemsBeanXX.getView() instanceof CompoundButton) {
                                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX finalSubAssessmentItemsBeanXX = subAssessmentItemsBeanXX;
                                                    ((CompoundButton) subAssessmentItemsBeanXX.getView()).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                        @Override
                                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                            View childGroup = finalSubAssessmentItemsBeanXX.getChildGroup();
                                                            if (isChecked) {
                                                                if (childGroup != null) childGroup.setVisibility(View.VISIBLE);
                                                                // 如果子内容是输入框，自动聚焦并弹出键盘
                                                                if (childGroup != null && childGroup instanceof EditText) {
                                                                    EditText et = (EditText) childGroup;
                                                                    focusAndShowKeyboard(et);
                                                                }
                                                            } else {
                                                                if (childGroup != null) childGroup.setVisibility(View.GONE);
                                                            }
                                                            applyItemTrigger(valueBean.getId(), finalSubAssessmentItemsBeanXX.getId(), isChecked);
                                                        }
                                                    });
                                                }

                                                List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX> beanXList = subAssessmentItemsBeanXX.getSubAssessmentItems();
                                                if (beanXList != null && beanXList.size() > 0) {
                                                    // The nested group starts hidden and replaces any
                                                    // input child group set above it.
                                                    RadioGroup childRadioGroup = createRadioGroup();
                                                    subAssessmentItemsBeanXX.setChildGroup(childRadioGroup);
                                                    childRadioGroup.setVisibility(View.GONE);
                                                    subAssessmentItemsBeanXX.setChildGroup(childRadioGroup);

                                                    for (int x = 0; x < beanXList.size(); x++) {
                                                        DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX subItemX = beanXList.get(x);
                                                        // Each fourth-level child must also have a non-null
                                                        // optionType. "ruler" builds a scale, and every
                                                        // other type builds a plain label.
                                                        switch (subItemX.getOptionType()) {
                                                            case "ruler": {
                                                                TextView title = createSectionTitle(subItemX.getValue());
                                                                // 分值（无疼痛——剧烈疼痛）
                                                                TextView valueText = createScoreLabel();

                                                                RelativeLayout ll_pain_text = createLabeledRow("无疼痛", "剧烈疼痛", subItemX.getId());

                                                                RadioGroup.LayoutParams scaleParams = new RadioGroup.LayoutParams(
                                                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                        AppUtils.dp2px(context, 90.0F)
                                                                );


                                                                ScaleSelectorView scaleView = createScaleSelector(-1, valueText);
                                                                valueText.setId(subItemX.getId());
                                                                subItemX.setView(scaleView);

                                                                childRadioGroup.addView(title);
                                                                childRadioGroup.addView(valueText);

                                                                childRadioGroup.addView(ll_pain_text);

                                                                childRadioGroup.addView(scaleView, scaleParams);
                                                                break;
                                                            }
                                                            default: {
                                                                addOptionLabel(childRadioGroup, subItemX);
                                                                break;
                                                            }
                                                        }

                                                        List<String> subPictures = subItemX.getPictures();

                                                        if (subPictures != null && subPictures.size() > 0) {
                                                            HackyViewPager pager = createPager(valueBean.getId());
                                                            LinearLayout parent = createRowLayout();
                                                            setupImagePager(pager, parent, subPictures, audioFiles,true);
                                                            childRadioGroup.addView(pager);
                                                            childRadioGroup.addView(parent);
                                                        }

                                                        List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean> subList = subItemX.getSubAssessmentItems();
                                                        if (subList != null && subList.size() > 0) {
                                                            for (int y = 0; y < subList.size(); y++) {
                                                                DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean subSubItem = subList.get(y);
                                                                // Fifth-level entries take their control type from
                                                                // subItemX. Any type other than "multi" or "single"
                                                                // adds nothing for them.
                                                                switch (subItemX.getOptionType()) {
                                                                    case "multi": {
                                                                        CheckBox checkBox = new CheckBox(context);
                                                                        checkBox.setText(subSubItem.getValue());
                                                                        checkBox.setId(subSubItem.getId());
                                                                        subSubItem.setView(checkBox);

                                                                        childRadioGroup.addView(checkBox);
                                                                        // 子输入框
                                                                        if ("input".equals(subSubItem.getOptionType())) {
                                                                            EditText edit = createEditText();

                                                                            edit.setVisibility(View.GONE); // 默认隐藏
                                                                            subSubItem.setChildGroup(edit);
                                                                            setInputType(subSubItem.getVerifyType(), edit);
                                                                            edit.setHint(createHintText(12, subSubItem.getHint()));

                                                                            childRadioGroup.addView(edit);
                                                                        } else {
                                                                            checkBox.setText(subSubItem.getValue());
                                                                            checkBox.setId(subSubItem.getId());
                                                                        }
                                                                        break;
                                                                    }

                                                                    case "single": {
                                                                        // 单选
                                                                        RadioButton radioBtn = new RadioButton(context);
                                                                        styleButton(radioBtn, true);
                                                                        radioBtn.setText(subSubItem.getValue());
                                                                        radioBtn.setId(subSubItem.getId());
                                                                        subSubItem.setView(radioBtn);

                                                                        childRadioGroup.addView(radioBtn);
                                                                        break;
                                                                    }
                                                                }
                                                                // 给选项添加展开点击事件
                                                                if (subSubItem.getView() instanceof CompoundButton) {
                                                                    ((CompoundButton) subSubItem.getView()).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                        @Override
                                                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                            View childGroup = subSubItem.getChildGroup();
                                                                            if (isChecked) {
                                                                                if (childGroup != null) childGroup.setVisibility(View.VISIBLE);
                                                                                // 如果子内容是输入框，自动聚焦并弹出键盘
                                                                                if (childGroup != null && childGroup instanceof EditText) {
                                                                                    EditText et = (EditText) childGroup;
                                                                                    focusAndShowKeyboard(et);
                                                                                }
                                                                            } else {
                                                                                if (childGroup != null) childGroup.setVisibility(View.GONE);
                                                                            }
                                                                            applyItemTrigger(valueBean.getId(), subSubItem.getId(), isChecked);
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }
                                                    }

                                                    sub_btn.addView(childRadioGroup);
                                                }
                                            }
                                        }

                                        rg_subAssessmentItems.addView(sub_btn);
                                    }

                                    rg_careself.addView(rg_subAssessmentItems);
                                }
                            }
                        }
                        break;
                    }
                    case "multi": {//多选
                        if (itemsBeanXXXX != null && itemsBeanXXXX.size() > 0) {
                            for (int j = 0; j < itemsBeanXXXX.size(); j++) {

                                CheckBox cb = new CheckBox(activity);
                                // 设置 CheckBox 的布局参数
                                RadioGroup.LayoutParams cbParams = new RadioGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                cbParams.topMargin = AppUtils.dp2px(context, 10.0F);  // 设置上间距
                                cbParams.bottomMargin = AppUtils.dp2px(context, 10.0F);  // 设置下间距
                                cb.setLayoutParams(cbParams);

                                styleCheckBox(cb);
                                DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX subItem = itemsBeanXXXX.get(j);

                                // 设置 CheckBox 的文本
                                cb.setText(subItem.getValue());
                                // 设置 CheckBox 的 id
                                cb.setId(subItem.getId());
                                subItem.setView(cb);
                                // 将 CheckBox 添加到 RadioGroup 中
                                rg_careself.addView(cb);

                                View view2 = createDivider();

                                // The divider is added before the inline input, so in multi lists
                                // the input appears below the line.
                                if (j != itemsBeanXXXX.size() - 1) {
                                    //如果不是最后一个
                                    rg_careself.addView(view2);
                                }

                                if ("input".equals(subItem.getOptionType())) {

                                    EditText edit = createEditText();

                                    edit.setVisibility(View.GONE); // 默认隐藏
                                    subItem.setChildGroup(edit);
                                    setInputType(subItem.getVerifyType(), edit);
                                    edit.setHint(createHintText(12, subItem.getHint()));

                                    rg_careself.addView(edit);
                                }

                                cb.setTag(subItem.getScore());

                                // Checking a box reveals its child and, for an input, focuses it
                                // and opens the keyboard. Unchecking only hides the child. Unlike
                                // single choice, other boxes stay as they are.
                                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        View childGroup = subItem.getChildGroup();
                                        if (isChecked) {
                                            if (childGroup != null) {
                                                childGroup.setVisibility(View.VISIBLE);

                                                if (childGroup instanceof EditText) {
                                                    EditText et = (EditText) childGroup;
                                                    focusAndShowKeyboard(et);
                                                }
                                            }

                                        } else {
                                            if (childGroup != null) childGroup.setVisibility(View.GONE);
                                        }
                                        applyItemTrigger(valueBean.getId(), subItem.getId(), isChecked);
                                        // For multi items the recall rules run on both check and
                                        // uncheck.
                                        if (activity instanceof AssessmentActivityCGA2 && ((AssessmentActivityCGA2) activity).cgaType == 4) {
                                            applyRecallRules(valueBean.getId());
                                        }
                                    }
                                });
                                List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX> subAssessmentItemsBeanXXX_list = subItem.getSubAssessmentItems();
                                if (subAssessmentItemsBeanXXX_list != null && subAssessmentItemsBeanXXX_list.size() > 0) {
                                    RadioGroup rg_subAssessmentItems = createIndentedGroup(subItem);
                                    subItem.setChildGroup(rg_subAssessmentItems);
                                    rg_subAssessmentItems.setVisibility(View.GONE);

                                    for (int k = 0; k < subAssessmentItemsBeanXXX_list.size(); k++) {
                                        DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX xxx = subAssessmentItemsBeanXXX_list.get(k);
                                        List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX> beanXXList = xxx.getSubAssessmentItems();
                                        switch (xxx.getOptionType()) {

                                            case "custom_select": {
                                                TextView textView = addPickerRow(xxx.getValue(), rg_subAssessmentItems, true);
                                                bindPickerOptions(xxx.getSelectUnit(), xxx.getSelectValue(), textView);
                                                textView.setId(xxx.getId());
                                                xxx.setView(textView);
                                                break;
                                            }

                                            case "multi": // 多选
                                            {

                                                TextView textView = new TextView(context);
                                                textView.setText(xxx.getValue());

                                                // 直接添加到容器中
                                                rg_subAssessmentItems.addView(textView);

                                                //显示内容xxx的图片
                                                if (xxx.getPictures() != null && xxx.getPictures().size() > 0) {
                                                    HackyViewPager pager = createPager(valueBean.getId());

                                                    // 标题图片下方的指示器容器
                                                    LinearLayout pictureIndicatorParent = createRowLayout();

                                                    // 配置标题图片轮播
                                                    setupImagePager(pager, pictureIndicatorParent, xxx.getPictures(), photoFilesD,true);

                                                    rg_subAssessmentItems.addView(pager);
                                                    rg_subAssessmentItems.addView(pictureIndicatorParent);
                                                }

                                                if (beanXXList != null && beanXXList.size() > 0) {

                                                    final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                                                            ViewGroup.LayoutParams.MATCH_PARENT, // 宽度：充满父容器
                                                            ViewGroup.LayoutParams.WRAP_CONTENT  // 高度：内容决定
                                                    );

                                                    for (int y = 0; y < beanXXList.size(); y++) {
                                                        DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX subItem2 = beanXXList.get(y);

                                                        if (!TextUtils.isEmpty(subItem2.getOptionType()) && subItem2.getOptionType().equals("title_text_answer1")) {//只显示提示文字
                                                            rg_subAssessmentItems.addView(createPaddedText(subItem2.getValue(), true));
                                                        } else {
                                                            CheckBox checkBox = new CheckBox(context);
                                                            checkBox.setText(subItem2.getValue());
                                                            checkBox.setId(subItem2.getId());
                                                            subItem2.setView(checkBox);

                                                            if ("input".equals(subItem2.getOptionType())) {
                                                                rg_subAssessmentItems.addView(createCheckBoxWithInput(subItem2, itemParams, checkBox));
                                                            } else {
                                                                rg_subAssessmentItems.addView(checkBox);
                                                            }

                                                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                @Override
                                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                    View childGroup = subItem2.getChildGroup();
                                                                    if (isChecked) {
                                                                        if (childGroup != null) childGroup.setVisibility(View.VISIBLE);
                                                                        // 如果子内容是输入框，自动聚焦并弹出键盘
                                                                        if (childGroup instanceof EditText) {
                                                                            EditText et = (EditText) childGroup;
                                                                            focusAndShowKeyboard(et);
                                                                        }
                                                                    } else {
                                                                        if (childGroup != null) childGroup.setVisibility(View.GONE);
                                                                    }
                                                                    applyItemTrigger(valueBean.getId(), subItem2.getId(), isChecked);
                                                                }
                                                            });

                                                            List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX> beanXList = subItem2.getSubAssessmentItems();
                                                            if (beanXList != null && beanXList.size() > 0) {
                                                                RadioGroup childRadioGroup = createRadioGroup();
                                                                subItem2.setChildGroup(childRadioGroup);
                                                                childRadioGroup.setVisibility(View.GONE);

                                                                for (int z = 0; z < beanXList.size(); z++) {
                                                                    TextView xTitle = new TextView(context);
                                                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX subItemX = beanXList.get(z);
                                                                    xTitle.setText(subItemX.getValue());
                                                                    childRadioGroup.addView(xTitle);

                                                                    if (subItemX.getPictures() != null && subItemX.getPictures().size() > 0) {
                                                                        HackyViewPager pager = createPager(valueBean.getId());
                                                                        LinearLayout pictureIndicatorParent = createRowLayout();
                                                                        List<String> subPictures = subItemX.getPictures();
                                                                        new ArrayList<>();
                                                                        setupImagePager(pager, pictureIndicatorParent, subPictures, audioFiles, true);
                                                                        childRadioGroup.addView(pager);
                                                                        childRadioGroup.addView(pictureIndicatorParent);
                                                                    }

                                                                    List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean> xBeanList = subItemX.getSubAssessmentItems();
                                                                    if (xBeanList != null) {
                                                                        for (int w = 0; w < xBeanList.size(); w++) {
                                                                            // Only "single" parents render their children. For
                                                                            // other types only the title and any pictures
                                                                            // appear.
                                                                            if ("single".equals(subItemX.getOptionType())) {
                                                                                DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean subSubItem = xBeanList.get(w);
                                                                                RadioButton radioBtn = new RadioButton(context);
                                                                                radioBtn.setText(subSubItem.getValue());
                                                                                radioBtn.setId(subSubItem.getId());
                                                                                subSubItem.setView(radioBtn);
                                                                                childRadioGroup.addView(radioBtn);

                                                                                radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                                    @Override
                                                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                                        View childGroup = subSubItem.getChildGroup();
                                                                                        if (isChecked) {
                                                                                            if (childGroup != null) childGroup.setVisibility(View.VISIBLE);
                                                                                            // 如果子内容是输入框，自动聚焦并弹出键盘
                                                                                            if (childGroup instanceof EditText) {
                                                                                                EditText et = (EditText) childGroup;
                                                                                                focusAndShowKeyboard(et);
                                                                                            }
                                                                                        } else {
                                                                                            if (childGroup != null) childGroup.setVisibility(View.GONE);
                                                                                        }
                                                                                        applyItemTrigger(valueBean.getId(), subSubItem.getId(), isChecked);
                                                                                    }
                                                                                });

                                                                                List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean> picBeanList = subSubItem.getSubAssessmentItems();
                                                                                if (picBeanList != null && picBeanList.size() > 0) {
                                                                                    for (int u = 0; u < picBeanList.size(); u++) {
                                                                                        DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean picItem = picBeanList.get(u);
                                                                                        String inputName = picItem.getInputName();
                                                                                        // Only entries named "yc_pic" build anything, and
                                                                                        // inputName must not be null. The grid starts hidden
                                                                                        // and becomes the radio button's child group, so
                                                                                        // checking that radio button reveals it.
                                                                                        if(inputName.equals("yc_pic")){
                                                                                            LinearLayout ll3 = createColumnLayout(picItem.getValue(), true);
                                                                                            // 初始不显示
                                                                                            ll3.setVisibility(View.GONE);
                                                                                            NoScrollGridView picGrid = createPicGrid(picItem.getInputName(), picItem.getId());

                                                                                            ll3.addView(picGrid);
                                                                                            picGrid.setId(picItem.getId());
                                                                                            picItem.setView(picGrid);
                                                                                            subSubItem.setChildGroup(ll3);

                                                                                            childRadioGroup.addView(ll3);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                rg_subAssessmentItems.addView(childRadioGroup);
                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                            }

                                            case "single": // 单选
                                            {
                                                TextView textView = new TextView(context);
                                                textView.setText(xxx.getValue());
                                                rg_subAssessmentItems.addView(textView);

                                                if (beanXXList != null && beanXXList.size() > 0) {
                                                    RadioGroup choiceGroup = createChoiceGroup(xxx);
                                                    for (int y = 0; y < beanXXList.size(); y++) {
                                                        DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX subItem2 = beanXXList.get(y);

                                                        RadioButton radioBtn = new RadioButton(context);
                                                        radioBtn.setText(subItem2.getValue());
                                                        radioBtn.setId(subItem2.getId());
                                                        subItem2.setView(radioBtn);

                                                        choiceGroup.addView(radioBtn);

                                                        radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                            @Override
                                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                View childGroup = subItem2.getChildGroup();
                                                                if (isChecked) {
                                                                    if (childGroup != null) childGroup.setVisibility(View.VISIBLE);
                                                                    // 如果子内容是输入框，自动聚焦并弹出键盘
                                                                    if (childGroup instanceof EditText) {
                                                                        EditText et = (EditText) childGroup;
                                                                        focusAndShowKeyboard(et);
                                                                    }
                                                                } else {
                                                                    if (childGroup != null) childGroup.setVisibility(View.GONE);
                                                                }
                                                                applyItemTrigger(valueBean.getId(), subItem2.getId(), isChecked);
                                                            }
                                                        });

                                                        List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX> beanXList = subItem2.getSubAssessmentItems();
                                                        if (beanXList != null && beanXList.size() > 0) {
                                                            RadioGroup childRadioGroup = createRadioGroup();
                                                            subItem2.setChildGroup(childRadioGroup);
                                                            childRadioGroup.setVisibility(View.GONE);
                                                            for (int z = 0; z < beanXList.size(); z++) {
                                                                DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX subItemX = beanXList.get(z);
                                                                switch (subItemX.getOptionType()) {
                                                                    case "ruler": {
                                                                        TextView title = createTitleText(context, subItemX.getValue());
                                                                        // 分值
                                                                        TextView valueText = createScoreLabel();
                                                                        RelativeLayout ll_pain_text = createLabeledRow("无疼痛", "剧烈疼痛", subItemX.getId());
                                                                        ScaleSelectorView scaleView = createScaleSelectorAt(z, valueText);
                                                                        RadioGroup.LayoutParams scaleParams = new RadioGroup.LayoutParams(
                                                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                AppUtils.dp2px(context, 90.0F)
                                                                        );
                                                                        valueText.setId(subItemX.getId());
                                                                        subItemX.setView(scaleView);
                                                                        childRadioGroup.addView(title);
                                                                        childRadioGroup.addView(valueText);
                                                                        childRadioGroup.addView(ll_pain_text);
                                                                        childRadioGroup.addView(scaleView, scaleParams);
                                                                        break;
                                                                    }
                                                                    case "custom_select": {
                                                                        TextView pickerText = new TextView(context);
                                                                        bindPickerField(subItemX, pickerText);
                                                                        childRadioGroup.addView(pickerText);
                                                                        pickerText.setId(subItemX.getId());
                                                                        subItemX.setView(pickerText);
                                                                        break;
                                                                    }
                                                                    case "multi":
                                                                        if (subItemX.getSubAssessmentItems() != null) {
                                                                            for (int w = 0; w < subItemX.getSubAssessmentItems().size(); w++) {
                                                                                DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean subSubItem = subItemX.getSubAssessmentItems().get(w);
                                                                                CheckBox checkBox = new CheckBox(context);
                                                                                checkBox.setText(subSubItem.getValue());
                                                                                checkBox.setId(subSubItem.getId());
                                                                                subSubItem.setView(checkBox);
                                                                                childRadioGroup.addView(checkBox);
                                                                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                                    @Override
                                                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                                        // The deepest checkboxes only report through
                                                                                        // applyItemTrigger and have no child views.
                                                                                        applyItemTrigger(valueBean.getId(), subSubItem.getId(), isChecked);
                                                                                    }
                                                                                });
                                                                            }
                                                                        }
                                                                        break;
                                                                    case "pic_list": {
                                                                        LinearLayout ll3 = createColumnLayout(subItemX.getValue(), true);
                                                                        NoScrollGridView picGrid = createPicGrid(subItemX.getInputName(), subItemX.getId());
                                                                        ll3.addView(picGrid);
                                                                        picGrid.setId(subItemX.getId());
                                                                        subItemX.setView(picGrid);
                                                                        childRadioGroup.addView(ll3);
                                                                        break;
                                                                    }
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                            // Each nested group sits inside choiceGroup directly
                                                            // after its own radio button.
                                                            choiceGroup.addView(childRadioGroup);
                                                        }
                                                    }
                                                    rg_subAssessmentItems.addView(choiceGroup);
                                                }
                                                break;
                                            }

                                            default:
                                                break;
                                        }
                                    }

                                    rg_careself.addView(rg_subAssessmentItems);
                                }

                            }
                        }
                        break;
                    }
                    case "line": {
                        rg_careself.addView(createActionButton("开始连线", optionType));
                        // This field holds only the last "line" item built. Its text starts as a
                        // single space.
                        lineView = new TextView(context);
                        lineView.setTextColor(Color.BLACK);
                        lineView.setText(" ");

                        // 直接添加到容器中
                        rg_careself.addView(lineView);
                        break;
                    }
                    case "imitate1": {
                        rg_careself.addView(createActionButton("开始临摹", optionType));

                        // This field holds only the last "imitate1" item built. Its text starts as
                        // a single space.
                        imitate1View = new TextView(context);
                        imitate1View.setTextColor(Color.BLACK);
                        imitate1View.setText(" ");

                        // 直接添加到容器中
                        rg_careself.addView(imitate1View);
                        break;
                    }
                    case "imitate2": {
                        rg_careself.addView(createActionButton("开始临摹", optionType));

                        // This field holds only the last "imitate2" item built. Its text starts as
                        // a single space.
                        imitate2View = new TextView(context);
                        imitate2View.setTextColor(Color.BLACK);
                        imitate2View.setText(" ");

                        // 直接添加到容器中
                        rg_careself.addView(imitate2View);
                        break;
                    }
                    case "horologe": {
                        rg_careself.addView(createActionButton("开始绘制", optionType));

                        // This field holds only the last "horologe" item built. Its text starts as
                        // a single space.
                        horologeView = new TextView(context);
                        horologeView.setTextColor(Color.BLACK);
                        horologeView.setText(" ");

                        // 直接添加到容器中
                        rg_careself.addView(horologeView);
                        break;
                    }
                    case "word1": {//词组1
                        View formView2 = createFormView(R.layout.view_form_25, valueBean.getSubAssessmentItems());
                        // The word1 items are kept here; word2 items go to checkItemsB.
                        checkItemsA = valueBean.getSubAssessmentItems();
                        rg_careself.addView(formView2);
                        break;
                    }
                    case "word2": {//词组2
                        View formView2 = createFormView(R.layout.view_form_35, valueBean.getSubAssessmentItems());
                        checkItemsB = valueBean.getSubAssessmentItems();
                        rg_careself.addView(formView2);
                        break;
                    }
                    case "timing": {//手动计时
                        View timingView = createCountdownView();
                        rg_careself.addView(timingView);
                        break;
                    }
                    case "custom_select": {
                        TextView textView = addPickerRow(valueBean.getValue(), rg_careself, false);
                        bindPickerOptions(valueBean.getSelectUnit(), valueBean.getSelectValue(), textView);
                        textView.setId(valueBean.getId());
                        // This replaces the group stored by setView earlier, so the enable step at
                        // the end of the item applies to this picker text instead.
                        valueBean.setView(textView);
                        break;
                    }
                    case "ruler": {
                        // 分值（无疼痛——剧烈疼痛）
                        TextView valueText = createScoreLabel();

                        RelativeLayout ll_pain_text = createLabeledRow("无疼痛", "剧烈疼痛", valueBean.getId());

                        RadioGroup.LayoutParams scaleParams = new RadioGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                AppUtils.dp2px(context, 90.0F)
                        );


                        ScaleSelectorView scaleView = createScaleSelector(valueBean.getId(), valueText);
                        valueText.setId(valueBean.getId());
                        // The scale is stored through setViewRuler, so getView still returns the
                        // options group. The item's own title text serves as the heading here,
                        // whereas the nested rulers add their own title.
                        valueBean.setViewRuler(scaleView);
                        valueBean.setViewText(valueText);

                        rg_careself.addView(valueText);
                        // 标签部分
                        rg_careself.addView(ll_pain_text);
                        // ScaleSelector
                        rg_careself.addView(scaleView, scaleParams);

                        break;
                    }
                    case "pic": {
                        LinearLayout ll2 = createColumnLayout(valueBean.getValue(), false);

                        NoScrollGridView gridView2 = createPicGrid(valueBean.getInputName(),valueBean.getId());
                        ll2.addView(gridView2);
                        gridView2.setId(valueBean.getId());


                        rg_careself.addView(ll2);
                        break;
                    }
                    case "pic_list": {
                        LinearLayout ll2 = createColumnLayout(valueBean.getValue(), false);

                        NoScrollGridView gridView2 = createPicGrid(valueBean.getInputName(),valueBean.getId());

                        ll2.addView(gridView2);
                        gridView2.setId(valueBean.getId());


                        rg_careself.addView(ll2);
                        break;
                    }
                    default:
                        break;
                }

                // 是否可编辑
                setViewEnabled(valueBean.isEnable(),valueBean.getView());
            }
        }

        // These rules run once, after every row exists, because they act on views built above.
        // They run only for norms F1, F2 and F3, only on AssessmentActivityCGA2, and each rule
        // only for its own mode and pageIndex pair.
        if ("F1".equals(norm) || "F2".equals(norm) || "F3".equals(norm)) {

            if (activity instanceof AssessmentActivityCGA2 && mode == 1 && pageIndex == 5) {
                applyHeightRules();
            }
            if (activity instanceof AssessmentActivityCGA2 && mode == 1 && pageIndex == 4) {
                applyBmiRules();
            }
            if (activity instanceof AssessmentActivityCGA2 && mode == 0 && pageIndex == 2) {
                applyDementiaRules();
            }

            if (activity instanceof AssessmentActivityCGA2 && mode == 1 && pageIndex == 7) {
                applyMedicineRules();
            }

            if (activity instanceof AssessmentActivityCGA2 && mode == 1 && pageIndex ==0) {
                applyCameraFlag();
            }
        }
    }
    
    /**
     * 根据摄像头标记处理画图板项目是否可用
     */
    public void applyCameraFlag() {
        // The items are left unchanged when the second form, its result map or the camera flag is
        // missing. Otherwise they are enabled or disabled from the flag, or forced on when
        // dementia is diagnosed or the patient is uncooperative.
        String superTitle = PrefsUtils.getString(
                "diagnose", "");
        Boolean notCooperateAction = PrefsUtils.getBoolean(
                "notCooperateAction", false);
        List<Integer> ids = new ArrayList<>();
        ids.add(17303);
        ids.add(17306);
        ids.add(17309);
        ids.add(17312);
        ids.add(17315);
        AssessmentActivityCGA2 activityCGA = (AssessmentActivityCGA2) activity;
        // The collector is taken from the first child fragment of fragments.get(1), not from this
        // instance. The casts require the activity to be AssessmentActivityCGA2 and that fragment
        // to be DemandFragment2.
        AssessmentAnswerCollector answerCollector = ((DemandFragment2) activityCGA.fragments
                .get(1).mFragments.get(0)).helper;
        if (!superTitle.contains("老年痴呆症") && !notCooperateAction) { // 未选中老年痴呆症且未选不配合
            DiagnosisFormBuilder secondFormHelper = ((AssessmentActivityCGA2) activity).secondFormHelper;
            if (secondFormHelper == null) return;

            Map<String, Object> result = secondFormHelper.resultMap;
            if(result == null) return;

            String camFlag = (String) result.get("jiaoliu2camFlag");

            // A flag of "1" disables the five items. Any other non-empty value enables them.
            if (TextUtils.isEmpty(camFlag)) return;

            if (answerCollector != null) {
                for (Integer id : ids) {
                    // The view maps are refreshed before every item here, but only once before the
                    // loop in the branch below.
                    answerCollector.refreshViewMaps();
                    answerCollector.setItemEnable(id, !"1".equals(camFlag));
                }
            }
        } else { // 选中老年痴呆症或不配合
            if (answerCollector != null) {
                answerCollector.refreshViewMaps();
                for (Integer id : ids) {
                    answerCollector.setItemEnable(id, true);
                    // 摄像头标记直接置否
                    DiagnosisFormBuilder secondFormBuilder = ((AssessmentActivityCGA2) activity).secondFormHelper;
                    if ( secondFormBuilder != null ) {
                        // Resetting the flag to "0" means a later pass through the first branch
                        // enables the items instead of disabling them.
                        secondFormBuilder.resultMap.put("jiaoliu2camFlag", "0");
                    }
                }
            }
        }
    }

    private void setInputType(String type, EditText editName) {
        if ("integer".equals(type)) {
            // 2 is a plain number, 8194 adds the decimal flag, and 12290 also adds the signed
            // flag. Unknown types keep the current input type.
            editName.setInputType(2);
        } else if ("double".equals(type)) {
            editName.setInputType(8194);
        } else if ("negativeDouble".equals(type)) {
            LogUtils.e(DeviceInfo.getBrand());
            // On samsung devices a negative-double field keeps its existing input type.
            if ( !DeviceInfo.getBrand().equals("samsung") ) {
                editName.setInputType(12290);
            }
        }
    }

    /**
     * 创建出表单后，找到所有的CheckBox（递归）
     * @param layoutId 布局文件id
     * @param itemList 当前表单（答案）
     * @return 表单视图
     */
    @NonNull
    private View createFormView(final int layoutId, List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> itemList) {
        // With a null parent, the root's XML layout params are dropped, which is why params are
        // set again below.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);

        List<View> reItems = new ArrayList<>();
        collectCheckBoxes(viewGroup, reItems);

        // Check boxes are paired with items by depth-first position. itemList needs at least as
        // many entries as there are boxes, and extra items get no view.
        for (int i = 0; i < reItems.size(); i++) {
            // The view id becomes the item id, which uncheckOthers compares against.
            reItems.get(i).setId( itemList.get(i).getId() );
            itemList.get(i).setView(reItems.get(i));
            ((CheckBox) reItems.get(i)).setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // view_form_25 triggers item 5902 and every other layout triggers
                            // 5938.
                            if ( layoutId == R.layout.view_form_25) {
                                applyItemTrigger(5902, -1, isChecked);
                            } else {
                                applyItemTrigger(5938, -1, isChecked);
                            }
                        }
                    }
            );
        }

        RadioGroup.LayoutParams rptLayoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rptLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        viewGroup.setLayoutParams(rptLayoutParams);
        return viewGroup;
    }


    /**
     * Children of a found CheckBox are not searched, and ViewGroups are searched recursively in
     * child order.
     */
    private void collectCheckBoxes(ViewGroup parent, List<View> reItems) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof CheckBox) {
                reItems.add(parent.getChildAt(i));
            } else if (parent.getChildAt(i) instanceof ViewGroup){
                collectCheckBoxes((ViewGroup) parent.getChildAt(i), reItems);
            }
        }
    }

    private View createStopwatchView() {
        View detailView = LayoutInflater.from(context).inflate(R.layout.view_is_the_timing, null);

        TextView tvStart = ((TextView) detailView.findViewById(R.id.tv_start));
        TextView tvReset = ((TextView) detailView.findViewById(R.id.tv_reset));
        Chronometer tvTiming = ((Chronometer) detailView.findViewById(R.id.tv_timing));
        TextView tvTiming1 = ((TextView) detailView.findViewById(R.id.tv_timing1));

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebasing to now makes the display count again from zero.
                tvTiming.setBase(SystemClock.elapsedRealtime());
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The running state is read from the button label, so the label text must match
                // exactly.
                if (tvStart.getText().toString().equals("结束计时")) {
                    tvStart.setText("开始计时");
                    tvTiming.stop();
                } else {
                    tvStart.setText("结束计时");
                    // The base is reset on every start, so stop then start restarts from zero
                    // instead of resuming.
                    tvTiming.setBase(SystemClock.elapsedRealtime());
                    tvTiming.start();
                }
                tvReset.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Message 1 reaches the handler about one second after each press.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }).start();
            }
        });
        return detailView;
    }

    private View createCountdownView() {
        View viewTiming = LayoutInflater.from(context).inflate(R.layout.view_timing, null);
        TextView tvStart2 = ((TextView) viewTiming.findViewById(R.id.tv_start));
        // countView always points at the most recently created countdown view.
        countView = ((TextView) viewTiming.findViewById(R.id.et_count));
        countView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change re-evaluates item 5934.
                applyItemTrigger(5934, -1, false);
            }
        });
        final TextView tvTiming = ((TextView) viewTiming.findViewById(R.id.tv_timing));
        // Sixty seconds with a one-second tick, so the display runs from 01:00 down to 00:00.
        final CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {// 一分钟&步长为1秒

            @Override
            public void onTick(long millisUntilFinished) {
                tvTiming.setText(formatMillis(millisUntilFinished));//毫秒格式化转换
            }

            /**
             * 定时器结束后做的相关动作
             */
            @Override
            public void onFinish() {
                tvTiming.setText("00:00");
                tvStart2.setVisibility(View.VISIBLE);
            }
        };
        tvStart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countDownTimer.start();
                // The start button stays hidden while counting and reappears in onFinish, so the
                // timer cannot be started twice.
                tvStart2.setVisibility(View.INVISIBLE);
            }
        });
        return viewTiming;
    }

    /**
     * 毫秒格式化为 分:秒
     */
    public String formatMillis(long millis) {
        String result = "";
        // Despite its name, second holds whole minutes, and second1 holds the remaining seconds.
        int second = (int) (millis / 1000 / 60);//分钟
        int second1 = (int) (millis / 1000 % 60);//秒数
        // For example, 65000 ms gives 1 minute and 5 seconds, shown as "01:05", and 600000 ms
        // gives "10:00". Minutes above 99 print with three digits.
        if (second < 10) {//0+个位
            result += "0";
            if (second1 < 10) {//0+个位
                result += second + ":0" + second1;
            } else {
                result += second + ":" + second1;
            }
        } else {
            if (second1 < 10) {//0+个位
                result += second + ":0" + second1;
            } else {
                result += second + ":" + second1;
            }
        }
        return result;
    }

    //创建出创建画图板按钮
    private TextView createActionButton(final String text, final String inputName) {
        TextView button = new TextView(context);
        button.setBackground(context.getResources().getDrawable(R.drawable.bg_button_selector));
        button.setText(text);
        button.setTextColor(Color.parseColor("#FFFFFF"));
        RadioGroup.LayoutParams rptLayoutParams = new RadioGroup.LayoutParams(AppUtils.dp2px(context, 160), AppUtils.dp2px(context, 40));
        button.setGravity(Gravity.CENTER);
        rptLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        button.setLayoutParams(rptLayoutParams);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unknown input names do nothing, and the line board is started without an
                // inputName extra.
                switch (inputName) {
                    case "imitate1": //仿临第一个画图板
                        Intent paletteIntent = new Intent(context, PaletteSquareActivity.class);
                        paletteIntent.putExtra("type", 1);
                        paletteIntent.putExtra("inputName", inputName);
                        context.startActivity(paletteIntent);
                        break;
                    case "imitate2": //仿临第二个画图板
                        Intent paletteIntent8 = new Intent(context, PaletteSquareActivity.class);
                        paletteIntent8.putExtra("type", 2);
                        paletteIntent8.putExtra("inputName", inputName);
                        context.startActivity(paletteIntent8);
                        break;
                    case "horologe": //钟表画图板
                        Intent paletteIntent1 = new Intent(context, PaletteWatchActivity.class);
                        paletteIntent1.putExtra("inputName", inputName);
                        context.startActivity(paletteIntent1);
                        break;
                    case "line": //线段画板
                        Intent paletteLineIntent = new Intent(context, DrawLineActivity.class);
                        context.startActivity(paletteLineIntent);
                        break;
                }
            }
        });
        // Each button creation calls this, but the null check registers the receiver only once per
        // collector.
        registerReceiver();
        return button;
    }

    /**
     * 修改颜色
     */
    private void highlightRange(TextView result, int start, int end, String color) {
        // The text is trimmed and written back, so start and end index into the trimmed text.
        String searchFor = result.getText().toString().trim();
        SpannableString string = new SpannableString(searchFor);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
        string.setSpan(foregroundColorSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setText(string);
    }

    /**
     * 显示诊断结果
     *
     * @param tv       需要显示的文本
     * @param isNormal 是否结果正确
     */
    private void showResult(TextView tv, boolean isNormal) {
        if (tv != null) {
            if (isNormal) {
                tv.setText("结果：正确");
                // Index 3 skips the three characters of "结果：", so only the verdict is coloured.
                highlightRange(tv, 3, tv.getText().toString().trim().length(), "#0A6091");
            } else {
                tv.setText("结果：错误");
                highlightRange(tv, 3, tv.getText().toString().trim().length(), "#FF0000");
            }
        }
    }

    private void registerReceiver() {
        if (assessmentReceiver == null) {
            assessmentReceiver = new ActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("assessment.drawLine");
            intentFilter.addAction("assessment.square");
            intentFilter.addAction("assessment.square1");
            intentFilter.addAction("assessment.watch");
            context.registerReceiver(assessmentReceiver, intentFilter);
        }
    }

    /**
     * 解析通知的状态码
     */
    private void handleStatusCode(int imageId, int statusCode, List<String> imageUrls) {
        if (statusCode == 344 || statusCode == 345 || statusCode == 346) {
            // Only the first popup after creation or after a 347 receives firstLoad as true.
            showImagePopup(firstLoad, imageUrls);
            firstLoad = false;
        } else if (statusCode == 347) {
            // Status 347 cancels the pending runnable and rearms firstLoad for the next popup.
            handler.removeCallbacks(runnable);
            firstLoad = true;
        }
    }

    /**
     * 取消其余的CheckBox选中，只保留所选定的 id
     */
    private void uncheckOthers(RadioGroup radioGroup, DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX copyMirroringBeanXXXX) {
        int childCount = radioGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (radioGroup.getChildAt(i) instanceof CompoundButton) {
                CheckBox childAt = (CheckBox) radioGroup.getChildAt(i);
                // Every button whose id differs from the selected item is unchecked, which fires
                // its change listener.
                if (childAt.getId() != copyMirroringBeanXXXX.getId()) {
                    childAt.setChecked(false);
                }
            }
        }

    }

    // 根据已保存的选项ID和输入内容回填各题目的控件
    public void fillAnswers(List<String> responseContents, Map<String, Object> map) {
        // responseContents holds chosen option ids as strings, and map holds typed answers keyed
        // by input name. Filling never unchecks a button, so an option whose id is absent keeps
        // whatever state it already had.
        for (int i = 0; i < valueBeans.size(); i++) {
            DiseaseBean2.AssessmentItemAllBean.ValueBean valueBean = valueBeans.get(i);
            String type = valueBean.getOptionType();
            List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> subAssessmentItemsBeanXXXXES = valueBean.getSubAssessmentItems();

            // An empty type stops the whole fill, not just this question. Later questions stay
            // unfilled and the callback at the end is skipped.
            if (TextUtils.isEmpty(type)) {
                ToastHelper.showToast("题目" + valueBean.getId() + "optionType为空");
                return;
            }

            switch (type) {
                case "single":
                    //单选数据回填
                    if (subAssessmentItemsBeanXXXXES != null && subAssessmentItemsBeanXXXXES.size() > 0) {
                        for (int j = 0; j < valueBean.getSubAssessmentItems().size(); j++) {
                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX subAssessmentItemsBeanXXXX =
                                    valueBean.getSubAssessmentItems().get(j);
                            // Every option of a single-choice question must have a CompoundButton
                            // view, even an option that was not chosen.
                            CompoundButton button = (CompoundButton) subAssessmentItemsBeanXXXX.getView();
                            // Ids are compared as decimal strings, so option id 42 matches only
                            // the entry "42".
                            if (responseContents.contains(String.valueOf(subAssessmentItemsBeanXXXX.getId()))) {
                                button.setChecked(true);
                                // The preference is written only when question 17149 has one of
                                // these two options saved. With neither, notCooperateAction keeps
                                // its earlier value.
                                if (valueBean.getId() == 17149) {
                                    if (subAssessmentItemsBeanXXXX.getId() == 17151) {
                                        //不合作
                                        PrefsUtils.put("notCooperateAction", true);
                                    }
                                    if (subAssessmentItemsBeanXXXX.getId() == 17150) {
                                        //合作
                                        PrefsUtils.put("notCooperateAction", false);
                                    }
                                }
                            }
                            // In a single-choice question the option's input text is restored
                            // whether or not the option was checked. The multi-choice branch below
                            // restores it only for checked options.
                            if (subAssessmentItemsBeanXXXX.getOptionType() != null) {
                                String subType = subAssessmentItemsBeanXXXX.getOptionType();
                                switch (subType) {
                                    case "input":
                                        EditText inputText = (EditText) subAssessmentItemsBeanXXXX.getChildGroup();
                                        // Map values read as text must be Strings. Any other type
                                        // throws ClassCastException here, and nothing in this
                                        // method catches it.
                                        String text = (String) map.get(subAssessmentItemsBeanXXXX.getInputName());
                                        if (!TextUtils.isEmpty(text)) {
                                            inputText.setText(text);
                                        }
                                        break;
                                }
                            }
                            List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX> subAssessmentItemsBeanXXXES = subAssessmentItemsBeanXXXX.getSubAssessmentItems();
                            if (subAssessmentItemsBeanXXXES != null && subAssessmentItemsBeanXXXES.size() > 0) {
                                for (int k = 0; k < subAssessmentItemsBeanXXXES.size(); k++) {
                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX subAssessmentItemsBeanXXXXES1 = subAssessmentItemsBeanXXXES.get(k);
                                    String subOptionType = subAssessmentItemsBeanXXXXES1.getOptionType();
                                    // A String switch throws NullPointerException on null, so
                                    // every item at this level must carry an optionType.
                                    switch (subOptionType) {
                                        case "custom_select":
                                            String customText = (String) map.get(subAssessmentItemsBeanXXXXES1.getInputName());
                                            if (!TextUtils.isEmpty(customText)) {
                                                TextView customSelectText = (TextView) subAssessmentItemsBeanXXXXES1.getView();
                                                customSelectText.setText(customText);
                                            }
                                            break;
                                        case "ruler":
                                            ScaleSelectorView ruler = (ScaleSelectorView) subAssessmentItemsBeanXXXXES1.getView();
                                            TextView rulerText = (TextView) subAssessmentItemsBeanXXXXES1.getViewText();
                                            String score = (String) map.get(subAssessmentItemsBeanXXXXES1.getInputName());
                                            if (!TextUtils.isEmpty(score)) {
                                                // The saved score must be a decimal integer string,
                                                // or parseInt throws NumberFormatException. The
                                                // string itself is kept as the ruler's tag.
                                                ruler.setIndex(Integer.parseInt(score));
                                                ruler.setTag(score);
                                                rulerText.setText("当前选择的分数是：" + score + "分");
                                            }
                                            break;
                                        case "input":
                                            EditText inputText1 = (EditText) subAssessmentItemsBeanXXXXES1.getView();
                                            String text1 = (String) map.get(subAssessmentItemsBeanXXXXES1.getInputName());
                                            if (!TextUtils.isEmpty(text1)) {
                                                inputText1.setText(text1);
                                            }
                                            break;
                                        case "pic_list":
                                            // This relies on the check above having already run
                                            // for this option. Pictures are restored only under an
                                            // option that is in responseContents or was checked
                                            // earlier.
                                            if (button.isChecked()) {
                                                List<String> picPathList = null;
                                                // When the answer was saved as one string rather
                                                // than a list, the cast throws ClassCastException
                                                // and the catch reads it as a string. A null value
                                                // casts without error and leaves the list null.
                                                try {
                                                    picPathList = (List<String>) map.get(subAssessmentItemsBeanXXXXES1.getInputName());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    // The string becomes a one-element list as it is. It
                                                    // is not split on commas as in the other picture
                                                    // branches.
                                                    String picPath = (String) map.get(subAssessmentItemsBeanXXXXES1.getInputName());
                                                    if (!TextUtils.isEmpty(picPath)) {
                                                        picPathList = Arrays.asList(picPath);
                                                    }
                                                }
                                                if (picPathList != null && picPathList.size() > 0) {
                                                    // List.remove(Object) takes out only the first empty
                                                    // path.
                                                    picPathList.remove("");
                                                    if (gridViews.get(subAssessmentItemsBeanXXXXES1.getId()) != null) {
                                                        PhotoGridAdapter adapter = (PhotoGridAdapter) gridViews.get(subAssessmentItemsBeanXXXXES1.getId()).getAdapter();
                                                        adapter.appendData(picPathList);
                                                    }
                                                }
                                            }
                                            break;
                                    }

                                    if (subAssessmentItemsBeanXXXXES1.getSubAssessmentItems() != null && subAssessmentItemsBeanXXXXES1.getSubAssessmentItems().size() > 0) {
                                        for (int m = 0; m < subAssessmentItemsBeanXXXXES1.getSubAssessmentItems().size(); m++) {
                                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX subAssessmentItemsBeanXX = subAssessmentItemsBeanXXXXES1.getSubAssessmentItems().get(m);
                                            // Title items are skipped before the cast below, so
                                            // their view is never treated as a button.
                                            if (!TextUtils.isEmpty(subAssessmentItemsBeanXX.getOptionType()) && subAssessmentItemsBeanXX.getOptionType().equals("title_text_answer1")) {
                                                continue;
                                            }
                                            CompoundButton button1 = (CompoundButton) subAssessmentItemsBeanXX.getView();
                                            if (responseContents.contains(String.valueOf(subAssessmentItemsBeanXX.getId()))) {
                                                button1.setChecked(true);
                                            }

                                            // Input text at this depth is restored whether or not
                                            // the option was checked.
                                            if ("input".equals(subAssessmentItemsBeanXX.getOptionType())) {
                                                String text2 = (String) map.get(subAssessmentItemsBeanXX.getInputName());
                                                if (!TextUtils.isEmpty(text2)) {
                                                    EditText inputText1 = (EditText) subAssessmentItemsBeanXX.getChildGroup();
                                                    inputText1.setText(text2);
                                                }
                                            }

                                            List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX> subAssessmentItemsBeanXS = subAssessmentItemsBeanXX.getSubAssessmentItems();
                                            if (subAssessmentItemsBeanXS != null && subAssessmentItemsBeanXS.size() > 0) {
                                                for (int n = 0; n < subAssessmentItemsBeanXS.size(); n++) {
                                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX subAssessmentItemsBeanX = subAssessmentItemsBeanXS.get(n);
                                                    String subOptionType1 = subAssessmentItemsBeanX.getOptionType();
                                                    // This switch needs a non-null optionType on every
                                                    // item at this depth, for the same reason as the
                                                    // switch above.
                                                    switch (subOptionType1) {
                                                        case "ruler":
                                                            String ruleScore = (String) map.get(subAssessmentItemsBeanX.getInputName());
                                                            if (!TextUtils.isEmpty(ruleScore)) {
                                                                ScaleSelectorView ruler = (ScaleSelectorView) subAssessmentItemsBeanX.getView();
                                                                ruler.setIndex(Integer.parseInt(ruleScore));
                                                            }
                                                            break;
                                                    }

                                                    if (subAssessmentItemsBeanX.getPictures() != null) {
                                                        subAssessmentItemsBeanX.getPictures().size();
                                                    }
                                                    List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean> subAssessmentItemsBean = subAssessmentItemsBeanX.getSubAssessmentItems();
                                                    if (subAssessmentItemsBean != null && subAssessmentItemsBean.size() > 0) {
                                                        for (int i1 = 0; i1 < subAssessmentItemsBean.size(); i1++) {
                                                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean subAssessmentItemsBean1 = subAssessmentItemsBean.get(i1);
                                                            // Every item at the deepest level must have a
                                                            // CompoundButton view.
                                                            CompoundButton button2 = (CompoundButton) subAssessmentItemsBean1.getView();
                                                            if (responseContents.contains(String.valueOf(subAssessmentItemsBean1.getId()))) {
                                                                button2.setChecked(true);
                                                            }
                                                            if ("input".equals(subAssessmentItemsBean1.getOptionType())) {
                                                                String text2 = (String) map.get(subAssessmentItemsBean1.getInputName());
                                                                if (!TextUtils.isEmpty(text2)) {
                                                                    EditText inputText1 = (EditText) subAssessmentItemsBean1.getChildGroup();
                                                                    inputText1.setText(text2);
                                                                }
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }


                                }
                            }
                        }
                    }
                    break;
                case "multi":
                    if (subAssessmentItemsBeanXXXXES != null && subAssessmentItemsBeanXXXXES.size() > 0) {
                        for (int j = 0; j < subAssessmentItemsBeanXXXXES.size(); j++) {
                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX subAssessmentItemsBeanXXXX = subAssessmentItemsBeanXXXXES.get(j);
                            CompoundButton button = (CompoundButton) subAssessmentItemsBeanXXXX.getView();
                            // In a multi-choice question the option's input is restored only when
                            // the option is checked.
                            if (responseContents.contains(String.valueOf(subAssessmentItemsBeanXXXX.getId()))) {
                                button.setChecked(true);
                                if (!TextUtils.isEmpty(subAssessmentItemsBeanXXXX.getOptionType())
                                        && "input".equals(subAssessmentItemsBeanXXXX.getOptionType())) {
                                    TextView inputText = (TextView) subAssessmentItemsBeanXXXX.getChildGroup();
                                    String text = (String) map.get(subAssessmentItemsBeanXXXX.getInputName());
                                    if (!TextUtils.isEmpty(text)) {
                                        inputText.setText(text);
                                        // Called only when text was actually restored, so an empty
                                        // answer leaves the field's touch focus as it was.
                                        inputText.setFocusableInTouchMode(false);
                                    }
                                }
                            }

                            List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX> subAssessmentItemsBeanXXX = subAssessmentItemsBeanXXXX.getSubAssessmentItems();
                            if (subAssessmentItemsBeanXXX != null && subAssessmentItemsBeanXXX.size() > 0) {

                                for (int k = 0; k < subAssessmentItemsBeanXXX.size(); k++) {
                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX subAssessmentItemsBeanXXX1 = subAssessmentItemsBeanXXX.get(k);
                                    String subOptionType = subAssessmentItemsBeanXXX1.getOptionType();
                                    List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX> subAssessmentItemsBeanXX = subAssessmentItemsBeanXXX1.getSubAssessmentItems();
                                    // Every second-level item of a multi-choice option must carry
                                    // an optionType, or this switch throws NullPointerException.
                                    switch (subOptionType) {
                                        case "multi":
                                            if (subAssessmentItemsBeanXX != null && subAssessmentItemsBeanXX.size() > 0) {
                                                for (int l = 0; l < subAssessmentItemsBeanXX.size(); l++) {
                                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX subAssessmentItemsBeanXX1 = subAssessmentItemsBeanXX.get(l);
                                                    // Title items are skipped before the cast below, as
                                                    // in the single-choice branch.
                                                    if (!TextUtils.isEmpty(subAssessmentItemsBeanXX1.getOptionType()) && subAssessmentItemsBeanXX1.getOptionType().equals("title_text_answer1")) {
                                                        continue;
                                                    }
                                                    CompoundButton button1 = (CompoundButton) subAssessmentItemsBeanXX1.getView();
                                                    if (responseContents.contains(String.valueOf(subAssessmentItemsBeanXX1.getId()))) {
                                                        button1.setChecked(true);
                                                    }
                                                    List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX> subAssessmentItemsBeanX = subAssessmentItemsBeanXX1.getSubAssessmentItems();
                                                    if (subAssessmentItemsBeanX != null && subAssessmentItemsBeanX.size() > 0) {
                                                        for (int m = 0; m < subAssessmentItemsBeanX.size(); m++) {
                                                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX subAssessmentItemsBeanX1 = subAssessmentItemsBeanX.get(m);
                                                            List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean> subAssessmentItemsBeans = subAssessmentItemsBeanX1.getSubAssessmentItems();
                                                            if (subAssessmentItemsBeans != null) {
                                                                for (int n = 0; n < subAssessmentItemsBeans.size(); n++) {
                                                                    // Only options of a "single" group at this depth are
                                                                    // checked. Groups of any other type still loop here
                                                                    // but fill nothing.
                                                                    if ("single".equals(subAssessmentItemsBeanX1.getOptionType())) {
                                                                        DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean subAssessmentItemsBean = subAssessmentItemsBeans.get(n);
                                                                        CompoundButton button2 = (CompoundButton) subAssessmentItemsBean.getView();
                                                                        if (responseContents.contains(String.valueOf(subAssessmentItemsBean.getId()))) {
                                                                            button2.setChecked(true);
                                                                        }
                                                                        List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean> subAssessmentItemsBean1 = subAssessmentItemsBean.getSubAssessmentItems();
                                                                        if (subAssessmentItemsBean1 != null && subAssessmentItemsBean1.size() > 0) {
                                                                            for (int i1 = 0; i1 < subAssessmentItemsBean1.size(); i1++) {
                                                                                DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean subAssessmentItemsBean2 = subAssessmentItemsBean1.get(i1);
                                                                                // Every item here must have a non-null input name,
                                                                                // because equals is called on it.
                                                                                if (subAssessmentItemsBean2.getInputName().equals("yc_pic")) {
                                                                                    List<String> picPaths = null;
                                                                                    try {
                                                                                        picPaths = (List<String>) map.get(subAssessmentItemsBean2.getInputName());
                                                                                    } catch (Exception e) {
                                                                                        e.printStackTrace();
                                                                                        String picPath = (String) map.get(subAssessmentItemsBean2.getInputName());
                                                                                        if (!TextUtils.isEmpty(picPath)) {
                                                                                            // The string is split on commas. "a,b," gives ["a",
                                                                                            // "b"] because String.split drops trailing empty
                                                                                            // strings, but ",a" still gives an empty first
                                                                                            // entry.
                                                                                            picPaths = Arrays.asList(picPath.split(","));
                                                                                        }
                                                                                    }
                                                                                    if (picPaths != null && picPaths.size() > 0) {
                                                                                        // These pictures go to the shared adapter, not to a
                                                                                        // per-item grid.
                                                                                        confirmDialog.appendData(picPaths);

                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            "pic".equals(subAssessmentItemsBeanX1.getOptionType());
                                                        }
                                                    }

                                                }
                                            }
                                            break;
                                        case "single":
                                            if (subAssessmentItemsBeanXX != null && subAssessmentItemsBeanXX.size() > 0) {
                                                for (int l = 0; l < subAssessmentItemsBeanXX.size(); l++) {
                                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX subAssessmentItemsBeanXX1 = subAssessmentItemsBeanXX.get(l);
                                                    CompoundButton button1 = (CompoundButton) subAssessmentItemsBeanXX1.getView();
                                                    if (responseContents.contains(String.valueOf(subAssessmentItemsBeanXX1.getId()))) {
                                                        button1.setChecked(true);
                                                    }
                                                    List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX> subAssessmentItemsBeanX = subAssessmentItemsBeanXX1.getSubAssessmentItems();
                                                    if (subAssessmentItemsBeanX != null && subAssessmentItemsBeanX.size() > 0) {
                                                        for (int m = 0; m < subAssessmentItemsBeanX.size(); m++) {
                                                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX subAssessmentItemsBeanX1 = subAssessmentItemsBeanX.get(m);
                                                            // The optionType must be non-null here too, or the
                                                            // String switch throws NullPointerException.
                                                            switch (subAssessmentItemsBeanX1.getOptionType()) {
                                                                case "ruler":
                                                                    String ruleScore = (String) map.get(subAssessmentItemsBeanX1.getInputName());
                                                                    if (!TextUtils.isEmpty(ruleScore)) {
                                                                        ScaleSelectorView ruler = (ScaleSelectorView) subAssessmentItemsBeanX1.getView();
                                                                        ruler.setIndex(Integer.parseInt(ruleScore));
                                                                    }
                                                                    break;
                                                                case "custom_select":
                                                                    String customText = (String) map.get(subAssessmentItemsBeanX1.getInputName());
                                                                    if (!TextUtils.isEmpty(customText)) {
                                                                        TextView customSelectText = (TextView) subAssessmentItemsBeanX1.getView();
                                                                        customSelectText.setText(customText);
                                                                    }
                                                                    break;
                                                                case "multi":
                                                                    List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean> subAssessmentItemsBeans = subAssessmentItemsBeanX1.getSubAssessmentItems();
                                                                    if (subAssessmentItemsBeans != null && subAssessmentItemsBeans.size() > 0) {
                                                                        for (int n = 0; n < subAssessmentItemsBeans.size(); n++) {
                                                                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean subAssessmentItemsBean = subAssessmentItemsBeans.get(n);
                                                                            CompoundButton button2 = (CompoundButton) subAssessmentItemsBean.getView();
                                                                            if (responseContents.contains(String.valueOf(subAssessmentItemsBean.getId()))) {
                                                                                button2.setChecked(true);
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                case "pic_list":
                                                                    List<String> picPaths = null;
                                                                    try {
                                                                        picPaths = (List<String>) map.get(subAssessmentItemsBeanX1.getInputName());
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                        String picPath = (String) map.get(subAssessmentItemsBeanX1.getInputName());
                                                                        if (!TextUtils.isEmpty(picPath)) {
                                                                            picPaths = Arrays.asList(picPath.split(","));
                                                                        }
                                                                    }
                                                                    // Unlike the top-level picture branches, empty paths
                                                                    // are passed on unchanged here.
                                                                    if (picPaths != null && picPaths.size() > 0 && gridViews.get(subAssessmentItemsBeanX1.getId()) != null) {
                                                                        PhotoGridAdapter adapter = (PhotoGridAdapter) gridViews.get(subAssessmentItemsBeanX1.getId()).getAdapter();
                                                                        adapter.appendData(picPaths);
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                            break;
                                        case "custom_select":
                                            // This view is cast before the answer is checked, so a
                                            // custom_select item needs a TextView even when
                                            // nothing was saved.
                                            TextView customSelectText = (TextView) subAssessmentItemsBeanXXX1.getView();
                                            String customText = (String) map.get(subAssessmentItemsBeanXXX1.getInputName());
                                            if (!TextUtils.isEmpty(customText)) {
                                                customSelectText.setText(customText);
                                            }
                                            break;

                                    }

                                }
                            }
                        }
                    }
                    break;
                case "pic":
                    List<String> picPaths1 = null;
                    try {
                        picPaths1 = (List<String>) map.get(valueBean.getInputName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        String picPath = (String) map.get(valueBean.getInputName());
                        if (!TextUtils.isEmpty(picPath)) {
                            // Top-level pictures are appended to the shared adapter without
                            // removing empty paths.
                            picPaths1 = Arrays.asList(picPath.split(","));
                        }
                    }
                    if (picPaths1 != null && picPaths1.size() > 0) {
                        confirmDialog.appendData(picPaths1);
                    }
                    break;
                case "custom_select":
                    String text = (String) map.get(valueBean.getInputName());
                    if (!TextUtils.isEmpty(text)) {
                        TextView value = (TextView) valueBean.getView();
                        value.setText(text);
                    }
                    break;
                case "word2":
                    // getSubAssessmentItems must be non-null for word, horologe, imitate and line
                    // questions, because they loop over it without a check. For the word types
                    // each option view must be a CheckBox.
                    for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX subAsItem : valueBean.getSubAssessmentItems()) {
                        if (responseContents.contains(String.valueOf(subAsItem.getId()))) {
                            CheckBox checkBox = (CheckBox) subAsItem.getView();
                            checkBox.setChecked(true);
                        }
                    }
                    break;
                case "word1":
                    for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX subAsItem : valueBean.getSubAssessmentItems()) {
                        if (responseContents.contains(String.valueOf(subAsItem.getId()))) {
                            CheckBox checkBox = (CheckBox) subAsItem.getView();
                            checkBox.setChecked(true);
                        }
                    }
                    break;
                case "horologe":
                    // Both strings start empty, so with no saved option the view text and its tag
                    // are both cleared to "".
                    String content = "";
                    String ids = "";
                    List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> subAssessmentItemsBeanXes = valueBean.getSubAssessmentItems();

                    for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX subAssessmentItemsBeanXes1 : subAssessmentItemsBeanXes) {
                        if (responseContents.contains(String.valueOf(subAssessmentItemsBeanXes1.getId()))) {
                            // Values and ids are joined with a trailing comma. Options with ids 5
                            // and 9 give the tag "5,9,".
                            content = content + subAssessmentItemsBeanXes1.getValue() + ",";
                            ids = ids + subAssessmentItemsBeanXes1.getId() + ",";
                        }
                    }
                    horologeView.setText(content);
                    horologeView.setTag(ids);
                    break;
                case "imitate2":
                    // If several options are saved, the last one in list order sets both text and
                    // tag. With none, the view keeps its previous text and tag.
                    for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX subAsItem : valueBean.getSubAssessmentItems()) {
                        if (responseContents.contains(String.valueOf(subAsItem.getId()))) {
                            imitate2View.setText("结果:" + subAsItem.getValue());
                            imitate2View.setTag(String.valueOf(subAsItem.getId()));
                        }
                    }
                    break;
                case "imitate1":
                    for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX subAsItem : valueBean.getSubAssessmentItems()) {
                        if (responseContents.contains(String.valueOf(subAsItem.getId()))) {
                            imitate1View.setText("结果:" + subAsItem.getValue());
                            imitate1View.setTag(String.valueOf(subAsItem.getId()));
                        }
                    }
                    break;
                case "line":
                    for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX subAsItem : valueBean.getSubAssessmentItems()) {
                        if (responseContents.contains(String.valueOf(subAsItem.getId()))) {
                            lineView.setText("结果:" + subAsItem.getValue());
                            lineView.setTag(String.valueOf(subAsItem.getId()));
                        }
                    }
                    break;
                case "input":
                    // The question view is a container whose first child must be the EditText.
                    ViewGroup viewGroup = (ViewGroup) valueBean.getView();
                    String text1 = (String) map.get(valueBean.getInputName());
                    if (!TextUtils.isEmpty(text1)) {
                        EditText inputText = (EditText) viewGroup.getChildAt(0);
                        inputText.setText(text1);
                    }
                    break;
                case "pic_list":
                    List<String> picPaths = null;
                    try {
                        picPaths = (List<String>) map.get(valueBean.getInputName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        String picPath = (String) map.get(valueBean.getInputName());
                        if (!TextUtils.isEmpty(picPath)) {
                            picPaths = new ArrayList<>(Arrays.asList(picPath.split(",")));
                        }
                    }
                    if (picPaths != null && picPaths.size() > 0) {
                        picPaths.remove("");
                        if (gridViews.get(valueBean.getId()) != null) {
                            PhotoGridAdapter adapter = (PhotoGridAdapter) gridViews.get(valueBean.getId()).getAdapter();
                            adapter.appendData(picPaths);
                        }
                    }
                    break;
                case "ruler":
                    // A top-level ruler is found through getViewRuler, while nested rulers use
                    // getView.
                    ScaleSelectorView ruler = (ScaleSelectorView) valueBean.getViewRuler();
                    TextView rulerText = (TextView) valueBean.getViewText();
                    String score = (String) map.get(valueBean.getInputName());
                    if (!TextUtils.isEmpty(score)) {
                        ruler.setIndex(Integer.parseInt(score));
                        ruler.setTag(score);
                        rulerText.setText("当前选择的分数是：" + score + "分");
                    }
                    break;
                case "timing":
                    String text2 = (String) map.get(valueBean.getInputName());
                    if (!TextUtils.isEmpty(text2)) {
                        // The saved timing text is shown as it is. An empty answer leaves the
                        // count view unchanged.
                        countView.setText(text2);
                    }
                    break;
                default:
                    break;
            }
        }

        // This runs only after every question has been processed, so an early return above skips
        // it. The activity type, mode 1 and page 7 must all match.
        if (activity instanceof AssessmentActivityCGA2 && mode == 1 && pageIndex == 7) {
            applyMedicineRules();
        }
    }

    /**
     * Walks every question's views, collecting checked IDs into items and entered values into
     * extras keyed by inputName. With showCheckResult true, the first unfinished question ends the
     * call with false. Otherwise that question gets status = -1, is left out of finishPosition,
     * and scanning goes on. focusMode == 1 makes several nested failures drop the rest of that
     * question at once. saveTempAnswers and isUserManualCollection are only forwarded to
     * showUnfinishedWarning.
     */
    public boolean validateAnswers(boolean saveTempAnswers, boolean showCheckResult,
                                   boolean isUserManualCollection, int focusMode) {
        // All result fields are rebuilt on every call. After an early false return they hold only
        // what was collected up to that question.
        extras.clear();
        items = "";
        finishPosition.clear();
        disabledCount = 0;
        status = 1;
        // continue outer abandons the current question, leaving it out of finishPosition, and
        // moves to the next one.
        outer:
        for (int i = 0; i < valueBeans.size(); i++) {
            // 为 false 时该题不计入 finishPosition
            boolean isFinished = true;
            DiseaseBean2.AssessmentItemAllBean.ValueBean answer = valueBeans.get(i);
            View view = answer.getView();
            // Types starting with "title" skip the enabled check here and are never added to
            // finishPosition at the end. getOptionType() must be non-null at this point. An empty
            // type passes here and is rejected only after the view checks.
            if (!answer.getOptionType().startsWith("title")) {
                // 不可编辑的题目视为已完成
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    if (!viewGroup.isEnabled()) {
                        finishPosition.add(i);
                        disabledCount++;
                        continue;
                    } else {
                        // One disabled child is enough to treat the whole question as finished.
                        // Unlike a disabled group, this case does not raise disabledCount.
                        for (int i1 = 0; i1 < viewGroup.getChildCount(); i1++) {
                            if (!viewGroup.getChildAt(i1).isEnabled()) {
                                finishPosition.add(i);
                                continue outer;
                            }
                        }
                    }
                } else if (!view.isEnabled()) {
                    finishPosition.add(i);
                    continue;
                }
            }

            String optionType = answer.getOptionType();
            List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> children = answer.getSubAssessmentItems();
            int answerType;
            // An empty type aborts the whole call with false whatever showCheckResult says. items,
            // extras and finishPosition keep only what earlier questions added.
            if (TextUtils.isEmpty(optionType)) {
                ToastHelper.showToast("题目异常");
                return false;
            }

            switch (optionType) {
                case "single":
                    answerType = ANSWER_TYPE_SINGLE;
                    break;
                case "multi":
                    answerType = ANSWER_TYPE_MULTI;
                    break;
                case "input":
                    answerType = ANSWER_TYPE_INPUT;
                    break;
                case "pic":
                    answerType = ANSWER_TYPE_PIC;
                    break;
                case "pic_list":
                    answerType = ANSWER_TYPE_PIC_LIST;
                    break;
                case "custom_select":
                    answerType = ANSWER_TYPE_TWO_INPUT;
                    break;
                case "ruler":
                    answerType = ANSWER_TYPE_RULER;
                    break;
                case "line":
                    answerType = ANSWER_TYPE_LINE;
                    break;
                case "imitate1":
                    answerType = ANSWER_TYPE_IMITATE1;
                    break;
                case "imitate2":
                    answerType = ANSWER_TYPE_IMITATE2;
                    break;
                case "horologe":
                    answerType = ANSWER_TYPE_HOROLOGE;
                    break;
                case "timing":
                    answerType = ANSWER_TYPE_TIMING;
                    break;
                case "word1":
                    answerType = ANSWER_TYPE_TITLE_WORD1;
                    break;
                case "word2":
                    answerType = ANSWER_TYPE_TITLE_WORD2;
                    break;
                // Unknown types fall through the second switch with no checks, so they count as
                // finished.
                default:
                    answerType = -1;
            }

            switch (answerType) {
                case ANSWER_TYPE_SINGLE:
                    // A single-choice question with no sub-items is never checked and counts as
                    // finished.
                    if (children != null && children.size() > 0) {
                        boolean isCheck = false;
                        for (int i1 = 0; i1 < answer.getSubAssessmentItems().size(); i1++) {
                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX checkAnswer = answer.getSubAssessmentItems().get(i1);
                            // Every option view of a single-choice question must be a
                            // CompoundButton.
                            CompoundButton checkBox = (CompoundButton) checkAnswer.getView();
                            if (checkBox.isChecked()) {
                                // Every checked option's id is appended with a trailing comma. For
                                // example, checking ids 12 and 15 gives "12,15,". Nothing is
                                // removed when an option later fails, and more than one checked
                                // option is accepted.
                                items = items + checkAnswer.getId() + ",";
                                isCheck = true;
                            } else {
                                continue;
                            }
                            if (!TextUtils.isEmpty(checkAnswer.getOptionType())) {
                                switch (checkAnswer.getOptionType()) {
                                    case "input":
                                        // For a checked option of type input, the text box is its
                                        // childGroup, not its view. A blank entry after trim()
                                        // makes the question unfinished.
                                        EditText editText = (EditText) checkAnswer.getChildGroup();
                                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                                            showUnfinishedWarning(i, editText, saveTempAnswers, isUserManualCollection);
                                            status = -1;
                                            if (showCheckResult) {
                                                return false;
                                            } else {
                                                continue outer;
                                            }
                                        } else {
                                            extras.put(checkAnswer.getInputName(), editText.getText().toString().trim());
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX> deepChildren = checkAnswer.getSubAssessmentItems();
                            if (deepChildren != null && deepChildren.size() > 0) {
                                for (int i2 = 0; i2 < deepChildren.size(); i2++) {
                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX child = deepChildren.get(i2);
                                    // The checkChild block lets an unset ruler leave with break
                                    // checkChild. That skips the sub-item scan below and lands on
                                    // isFinished = false, after which the next deep child is
                                    // checked.
                                    checkChild:
                                    {
                                        // getOptionType() must be non-null here, since switching
                                        // on a null String throws.
                                        switch (child.getOptionType()) {
                                            case "input":
                                                // Here the deep child's own view is the EditText,
                                                // unlike the option level above, where the EditText
                                                // is childGroup.
                                                EditText inputEditText = (EditText) child.getView();
                                                if (TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                                                    showUnfinishedWarning(i, inputEditText, saveTempAnswers, isUserManualCollection);
                                                    status = -1;
                                                    if (showCheckResult) {
                                                        return false;
                                                    } else {
                                                        continue outer;
                                                    }
                                                } else {
                                                    extras.put(child.getInputName(), inputEditText.getText().toString().trim());
                                                }
                                                break;
                                            case "ruler":
                                                // A ruler keeps its chosen step as a String in the
                                                // view's tag. An empty or null tag means no value,
                                                // and no warning is shown for it.
                                                String step = (String) child.getView().getTag();
                                                if (!TextUtils.isEmpty(step)) {
                                                    extras.put(child.getInputName(), step);
                                                } else {
                                                    status = -1;
                                                    if (showCheckResult) {
                                                        return false;
                                                    } else if (focusMode == 1) {
                                                        continue outer;
                                                    }
                                                    break checkChild;
                                                }
                                                break;
                                            case "custom_select":
                                                TextView selectText = (TextView) child.getView();
                                                String time = selectText.getText().toString();
                                                // "点击选择" is the placeholder text, so it counts the
                                                // same as an empty selection.
                                                if (TextUtils.isEmpty(time) || "点击选择".equals(time)) {
                                                    showUnfinishedWarning(i, selectText, saveTempAnswers, isUserManualCollection);
                                                    status = -1;
                                                    if (showCheckResult) {
                                                        return false;
                                                    } else {
                                                        continue outer;
                                                    }
                                                } else {
                                                    extras.put(child.getInputName(), time);
                                                }
                                                break;
                                            case "pic_list":
                                                // checkBox is the enclosing option, which is already
                                                // known to be checked at this point.
                                                if (checkBox.isChecked()) {
                                                    String verifyType = child.getVerifyType();
                                                    // gridViews must hold a grid under this child's id;
                                                    // a missing entry throws. A required list needs at
                                                    // least one real picture, while an optional list is
                                                    // stored only when it has one.
                                                    PhotoGridAdapter adapter1 = (PhotoGridAdapter) gridViews.get(child.getId()).getAdapter();
                                                    if (!TextUtils.isEmpty(verifyType) && "required".equals(verifyType)) {
                                                        if (adapter1.getRealCount() < 1) {
                                                            showUnfinishedWarning(i, child.getView(), saveTempAnswers, isUserManualCollection);
                                                            status = -1;
                                                            if (showCheckResult) {
                                                                return false;
                                                            } else {
                                                                continue outer;
                                                            }
                                                        } else {
                                                            extras.put(child.getInputName(), adapter1.getData());
                                                        }
                                                    } else {
                                                        if (adapter1.getRealCount() > 0) {
                                                            extras.put(child.getInputName(), adapter1.getData());
                                                        }
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // A deep child without its own sub-items is settled by the
                                        // switch above. continue goes to the next one without
                                        // touching isFinished.
                                        if (child.getSubAssessmentItems() == null || child.getSubAssessmentItems().size() <= 0) {
                                            continue;
                                        }
                                        boolean hasSingleAnswer = false;
                                        subLoop:
                                        for (int i3 = 0; i3 < child.getSubAssessmentItems().size(); i3++) {
                                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX child1 = child.getSubAssessmentItems().get(i3);
                                            // Items typed title_text_answer1 are skipped before
                                            // the cast, so their views need not be
                                            // CompoundButtons. A null or empty type is treated as
                                            // a choice.
                                            if (TextUtils.isEmpty(child1.getOptionType()) || !child1.getOptionType().equals("title_text_answer1")) {
                                                CompoundButton checkAnswer1 = (CompoundButton) child1.getView();
                                                if (checkAnswer1.isChecked()) {
                                                    items = items + child1.getId() + ",";
                                                    if ("input".equals(child1.getOptionType())) {
                                                        EditText editText1 = (EditText) child1.getChildGroup();
                                                        String s = editText1.getText().toString().trim();
                                                        if (TextUtils.isEmpty(s)) {
                                                            showUnfinishedWarning(i, editText1, saveTempAnswers, isUserManualCollection);
                                                            status = -1;
                                                            if (showCheckResult) {
                                                                return false;
                                                            } else {
                                                                continue outer;
                                                            }
                                                        } else {
                                                            extras.put(child1.getInputName(), s);
                                                        }
                                                    }
                                                    List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX> subChildren = child1.getSubAssessmentItems();
                                                    if (subChildren != null && subChildren.size() > 0) {
                                                        subChildLoop:
                                                        for (int i4 = 0; i4 < subChildren.size(); i4++) {
                                                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX child3 = subChildren.get(i4);
                                                            // getOptionType() must be non-null for every
                                                            // grandchild, since switching on a null String
                                                            // throws.
                                                            switch (child3.getOptionType()) {
                                                                case "ruler":
                                                                    // A ruler at this depth is optional. Its tag value
                                                                    // is stored only when non-empty, and an unset ruler
                                                                    // never makes the question unfinished.
                                                                    String value = (String) child3.getView().getTag();
                                                                    if (!TextUtils.isEmpty(value)) {
                                                                        extras.put(child3.getInputName(), value);
                                                                    }
                                                                    break;
                                                            }
                                                            if (child3.getPictures() != null) {
                                                                child3.getPictures().size();
                                                            }
                                                            final List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean> subAssessmentItems = child3.getSubAssessmentItems();
                                                            boolean isChecked = false;
                                                            // A grandchild that has options needs at least one
                                                            // checked. Each checked option of type input must
                                                            // also have non-blank text.
                                                            if (subAssessmentItems != null && subAssessmentItems.size() > 0) {
                                                                for (int i5 = 0; i5 < subAssessmentItems.size(); i5++) {
                                                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean bean = subAssessmentItems.get(i5);
                                                                    CompoundButton checkBox1 = (CompoundButton) bean.getView();
                                                                    if (checkBox1.isChecked()) {
                                                                        items = items + bean.getId() + ",";
                                                                        isChecked = true;
                                                                        if ("input".equals(bean.getOptionType())) {
                                                                            EditText editText1 = (EditText) bean.getChildGroup();
                                                                            String s = editText1.getText().toString().trim();
                                                                            if (TextUtils.isEmpty(s)) {
                                                                                showUnfinishedWarning(i, editText1, saveTempAnswers, isUserManualCollection);
                                                                                status = -1;
                                                                                if (showCheckResult) {
                                                                                    return false;
                                                                                } else if (focusMode == 1) {
                                                                                    continue outer;
                                                                                } else {
                                                                                    // When focusMode is not 1, the empty input only ends
                                                                                    // this grandchild. continue subChildLoop moves to
                                                                                    // the next one and skips the isChecked test below
                                                                                    // for this one.
                                                                                    continue subChildLoop;
                                                                                }
                                                                            } else {
                                                                                extras.put(bean.getInputName(), s);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // The warning points at the enclosing item's
                                                                // childGroup, not at the grandchild.
                                                                if (!isChecked) {
                                                                    showUnfinishedWarning(i, child1.getChildGroup(), saveTempAnswers, isUserManualCollection);
                                                                    status = -1;
                                                                    if (showCheckResult) {
                                                                        return false;
                                                                    } else if (focusMode == 1) {
                                                                        continue outer;
                                                                    }
                                                                    // Setting hasSingleAnswer here keeps the check after
                                                                    // subLoop from warning a second time for the same
                                                                    // item. isFinished = false keeps the question out of
                                                                    // finishPosition.
                                                                    hasSingleAnswer = true;
                                                                    isFinished = false;
                                                                    continue subLoop;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Any checked sub-option marks this deep child as
                                                    // answered.
                                                    hasSingleAnswer = true;
                                                }
                                            }
                                        }
                                        // No sub-option was checked, so the warning points at the
                                        // option's childGroup.
                                        if (!hasSingleAnswer) {
                                            showUnfinishedWarning(i, checkAnswer.getChildGroup(), saveTempAnswers, isUserManualCollection);
                                            status = -1;
                                            if (showCheckResult) {
                                                return false;
                                            } else if (focusMode == 1) {
                                                continue outer;
                                            }
                                        } else {
                                            // A chosen sub-option satisfies this deep child.
                                            // continue moves to the next deep child and skips
                                            // isFinished = false.
                                            continue;
                                        }
                                    }
                                    // Reached only through break checkChild, or a missing
                                    // sub-choice when neither showCheckResult nor focusMode == 1
                                    // stopped the question. The question keeps being scanned but
                                    // stays out of finishPosition.
                                    isFinished = false;
                                }
                            }
                        }
                        // No option was checked at all, so the warning points at the question's
                        // own view.
                        if (!isCheck) {
                            showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                            status = -1;
                            if (showCheckResult) {
                                return false;
                            } else {
                                continue;
                            }
                        }
                    }
                    break;
                case ANSWER_TYPE_TIMING:
                    // Reads the shared countView rather than answer.getView(), so every timing
                    // question sees the same text.
                    String timing = countView.getText().toString().trim();
                    if (TextUtils.isEmpty(timing)) {
                        showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            continue;
                        }
                    } else {
                        extras.put(answer.getInputName(), timing);
                    }
                    break;
                case ANSWER_TYPE_MULTI:
                    if (children != null && children.size() > 0) {
                        boolean isCheck = false;
                        // A multi-choice question needs at least one checked option, and each
                        // checked option is validated on its own.
                        for (int i2 = 0; i2 < children.size(); i2++) {
                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX child2 = children.get(i2);
                            CompoundButton checkBox2 = (CompoundButton) child2.getView();
                            if (checkBox2.isChecked()) {
                                items = items + child2.getId() + ",";
                                if ("input".equals(child2.getOptionType())) {
                                    EditText editText = (EditText) child2.getChildGroup();
                                    String s = editText.getText().toString().trim();
                                    if (TextUtils.isEmpty(s)) {
                                        showUnfinishedWarning(i, editText, saveTempAnswers, isUserManualCollection);
                                        status = -1;
                                        if (showCheckResult) {
                                            return false;
                                        } else {
                                            continue outer;
                                        }
                                    } else {
                                        extras.put(child2.getInputName(), editText.getText().toString().trim());
                                    }
                                }
                                List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX> children1 = child2.getSubAssessmentItems();
                                if (children1 != null && children1.size() > 0) {
                                    for (int i1 = 0; i1 < children1.size(); i1++) {
                                        DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX bean = children1.get(i1);
                                        String optionType1 = bean.getOptionType();
                                        List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX> children3 = bean.getSubAssessmentItems();
                                        // getOptionType() must be non-null for every sub-item of a
                                        // checked multi option.
                                        switch (optionType1) {
                                            case "custom_select":
                                                TextView selectText = (TextView) bean.getView();
                                                String time = selectText.getText().toString();
                                                if (TextUtils.isEmpty(time) || "点击选择".equals(time)) {
                                                    showUnfinishedWarning(i, selectText, saveTempAnswers, isUserManualCollection);
                                                    status = -1;
                                                    if (showCheckResult) {
                                                        return false;
                                                    } else {
                                                        continue outer;
                                                    }
                                                } else {
                                                    extras.put(bean.getInputName(), time);
                                                }
                                                break;
                                            case "multi":
                                                if (children3 != null && children3.size() > 0) {
                                                    boolean hasChecked = false;
                                                    for (int i3 = 0; i3 < children3.size(); i3++) {
                                                        DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX bean1 = children3.get(i3);
                                                        // The title_text_answer1 test comes first, so the
                                                        // cast only runs for real choice items.
                                                        if ((TextUtils.isEmpty(bean1.getOptionType()) || !bean1.getOptionType().equals("title_text_answer1"))
                                                                && ((CompoundButton) bean1.getView()).isChecked()) {
                                                            items = items + bean1.getId() + ",";
                                                            if ("input".equals(bean1.getOptionType())) {
                                                                EditText editText1 = (EditText) bean1.getChildGroup();
                                                                if (TextUtils.isEmpty(editText1.getText().toString().trim())) {
                                                                    showUnfinishedWarning(i, editText1, saveTempAnswers, isUserManualCollection);
                                                                    status = -1;
                                                                    if (showCheckResult) {
                                                                        return false;
                                                                    } else {
                                                                        continue outer;
                                                                    }
                                                                } else {
                                                                    extras.put(bean1.getInputName(), editText1.getText().toString().trim());
                                                                }
                                                            }
                                                            List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX> grandChildren = bean1.getSubAssessmentItems();
                                                            if (grandChildren != null && grandChildren.size() > 0) {
                                                                for (int i4 = 0; i4 < grandChildren.size(); i4++) {
                                                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX bean2 = grandChildren.get(i4);
                                                                    List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean> options = bean2.getSubAssessmentItems();
                                                                    // A grandchild with an option list needs one checked
                                                                    // option. Only grandchildren of type single are
                                                                    // inspected for it.
                                                                    if (options != null) {
                                                                        boolean isOptionChecked = false;
                                                                        for (int i5 = 0; i5 < options.size(); i5++) {
                                                                            if ("single".equals(bean2.getOptionType())) {
                                                                                DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean option = options.get(i5);
                                                                                if (((CompoundButton) option.getView()).isChecked()) {
                                                                                    items = items + option.getId() + ",";
                                                                                    List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean> children5 = option.getSubAssessmentItems();
                                                                                    if (children5 != null && children5.size() > 0) {
                                                                                        for (int i6 = 0; i6 < children5.size(); i6++) {
                                                                                            DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean bean3 = children5.get(i6);
                                                                                            // 图片选项
                                                                                            if (bean3.getInputName().equals("yc_pic")) {
                                                                                                if (confirmDialog.getRealCount() < 1) {
                                                                                                    showUnfinishedWarning(i, bean3.getView(), saveTempAnswers, isUserManualCollection);
                                                                                                    status = -1;
                                                                                                    if (showCheckResult) {
                                                                                                        return false;
                                                                                                    }
                                                                                                    if (confirmDialog.getRealCount() > 1) {
                                                                                                        extras.put(bean3.getInputName(), confirmDialog.getData());
                                                                                                    }
                                                                                                    continue outer;
                                                                                                } else {
                                                                                                    extras.put(bean3.getInputName(), confirmDialog.getData());
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    isOptionChecked = true;
                                                                                }
                                                                            }
                                                                        }
                                                                        if (!isOptionChecked) {
                                                                            showUnfinishedWarning(i, bean1.getChildGroup(), saveTempAnswers, isUserManualCollection);
                                                                            status = -1;
                                                                            if (showCheckResult) {
                                                                                return false;
                                                                            } else {
                                                                                continue outer;
                                                                            }
                                                                        }
                                                                    }
                                                                    "pic".equals(bean2.getOptionType());
                                                                }
                                                            }
                                                            hasChecked = true;
                                                        }
                                                    }
                                                    // The checked multi option needs at least one
                                                    // checked item under it.
                                                    if (!hasChecked) {
                                                        showUnfinishedWarning(i, child2.getChildGroup(), saveTempAnswers, isUserManualCollection);
                                                        status = -1;
                                                        if (showCheckResult) {
                                                            return false;
                                                        } else {
                                                            continue outer;
                                                        }
                                                    }
                                                }
                                                break;
                                            case "single":
                                                if (children3 != null && children3.size() > 0) {
                                                    boolean hasChecked = false;
                                                    for (int i3 = 0; i3 < children3.size(); i3++) {
                                                        DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX bean1 = children3.get(i3);
                                                        if (((CompoundButton) bean1.getView()).isChecked()) {
                                                            items = items + bean1.getId() + ",";
                                                            List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX> grandChildren = bean1.getSubAssessmentItems();
                                                            if (grandChildren != null && grandChildren.size() > 0) {
                                                                for (int i4 = 0; i4 < grandChildren.size(); i4++) {
                                                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX bean2 = grandChildren.get(i4);
                                                                    switch (bean2.getOptionType()) {
                                                                        case "ruler":
                                                                            String step = (String) bean2.getView().getTag();
                                                                            if (!TextUtils.isEmpty(step)) {
                                                                                extras.put(bean2.getInputName(), step);
                                                                            }
                                                                            break;
                                                                        case "custom_select":
                                                                            TextView selectText1 = (TextView) bean2.getView();
                                                                            String time1 = selectText1.getText().toString();
                                                                            if (TextUtils.isEmpty(time1) || "点击选择".equals(time1)) {
                                                                                showUnfinishedWarning(i, selectText1, saveTempAnswers, isUserManualCollection);
                                                                                status = -1;
                                                                                if (showCheckResult) {
                                                                                    return false;
                                                                                } else {
                                                                                    continue outer;
                                                                                }
                                                                            } else {
                                                                                extras.put(bean2.getInputName(), time1);
                                                                            }
                                                                            break;
                                                                        case "multi":
                                                                            // A multi grandchild with options needs at least one
                                                                            // checked, and the warning points at the parent
                                                                            // item's childGroup.
                                                                            if (bean2.getSubAssessmentItems() != null) {
                                                                                boolean hasMultiChecked = false;
                                                                                for (int i5 = 0; i5 < bean2.getSubAssessmentItems().size(); i5++) {
                                                                                    DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX.SubAssessmentItemsBean option = bean2.getSubAssessmentItems().get(i5);
                                                                                    if (((CompoundButton) option.getView()).isChecked()) {
                                                                                        items = items + option.getId() + ",";
                                                                                        hasMultiChecked = true;
                                                                                    }
                                                                                }
                                                                                if (!hasMultiChecked) {
                                                                                    showUnfinishedWarning(i, bean1.getChildGroup(), saveTempAnswers, isUserManualCollection);
                                                                                    status = -1;
                                                                                    if (showCheckResult) {
                                                                                        return false;
                                                                                    } else {
                                                                                        continue outer;
                                                                                    }
                                                                                }
                                                                            }
                                                                            break;
                                                                        case "pic_list":
                                                                            // Uses the item's own grid adapter, like the nested
                                                                            // pic_list under single choices. A getRealCount() of 0
                                                                            // is unfinished and 1 is stored.
                                                                            PhotoGridAdapter bean2Adapter = (PhotoGridAdapter) gridViews.get(bean2.getId()).getAdapter();
                                                                            if (bean2Adapter.getRealCount() < 1) {
                                                                                showUnfinishedWarning(i, bean2.getView(), saveTempAnswers, isUserManualCollection);
                                                                                status = -1;
                                                                                if (showCheckResult) {
                                                                                    return false;
                                                                                }
                                                                                continue outer;
                                                                            } else {
                                                                                extras.put(bean2.getInputName(), bean2Adapter.getData());
                                                                            }
                                                                            break;
                                                                        default:
                                                                            break;
                                                                    }
                                                                }
                                                            }
                                                            hasChecked = true;
                                                        }
                                                    }
                                                    // The checked single-choice sub-item needs at least
                                                    // one checked item under it.
                                                    if (!hasChecked) {
                                                        showUnfinishedWarning(i, child2.getChildGroup(), saveTempAnswers, isUserManualCollection);
                                                        status = -1;
                                                        if (showCheckResult) {
                                                            return false;
                                                        } else {
                                                            continue outer;
                                                        }
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                isCheck = true;
                            }
                        }
                        if (!isCheck) {
                            showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                            status = -1;
                            if (showCheckResult) {
                                return false;
                            } else {
                                continue;
                            }
                        }
                    }
                    break;
                case ANSWER_TYPE_INPUT:
                    // The question view must be a ViewGroup whose first child is the EditText.
                    ViewGroup layout = (ViewGroup) answer.getView();
                    EditText editText = (EditText) layout.getChildAt(0);
                    // A non-focusable input is neither checked nor stored, yet still counts as
                    // finished.
                    if (editText.isFocusable()) {
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            showUnfinishedWarning(i, editText, saveTempAnswers, isUserManualCollection);
                            status = -1;
                            if (showCheckResult) {
                                return false;
                            } else {
                                continue;
                            }
                        } else {
                            extras.put(answer.getInputName(), editText.getText().toString().trim());
                        }
                    }
                    break;
                case ANSWER_TYPE_PIC:
                    // The picture count comes from the shared confirmDialog adapter, so all pic
                    // questions see the same count. At least one real picture is required.
                    if (confirmDialog.getRealCount() < 1) {
                        showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            if (confirmDialog.getRealCount() > 1) {
                                extras.put(answer.getInputName(), confirmDialog.getData());
                            }
                            continue;
                        }
                    } else {
                        extras.put(answer.getInputName(), confirmDialog.getData());
                    }
                    break;
                case ANSWER_TYPE_PIC_LIST:
                    // Needs a getRealCount() of at least 1 from the item's own grid adapter. For
                    // example, a count of 0 is unfinished and 1 is stored.
                    PhotoGridAdapter picListAdapter = (PhotoGridAdapter) gridViews.get(answer.getId()).getAdapter();
                    if (picListAdapter.getRealCount() < 1) {
                        showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            if (picListAdapter.getRealCount() > 0) {
                                extras.put(answer.getInputName(), picListAdapter.getData());
                            }
                            continue;
                        }
                    } else {
                        extras.put(answer.getInputName(), picListAdapter.getData());
                    }
                    break;
                case ANSWER_TYPE_TWO_INPUT:
                    TextView textView = (TextView) answer.getView();
                    String time = textView.getText().toString();
                    // "custom_select" questions are read as a TextView, and the placeholder "点击选择"
                    // counts as unanswered.
                    if (TextUtils.isEmpty(time) || "点击选择".equals(time)) {
                        showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            continue;
                        }
                    } else {
                        extras.put(answer.getInputName(), time);
                    }
                    break;
                case ANSWER_TYPE_RULER:
                    // The ruler value comes from getViewRuler(), not getView(). An empty tag sets
                    // status = -1 without calling showUnfinishedWarning.
                    String step = (String) answer.getViewRuler().getTag();
                    if (!TextUtils.isEmpty(step)) {
                        extras.put(answer.getInputName(), step);
                    } else {
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            continue;
                        }
                    }
                    break;
                case ANSWER_TYPE_LINE:
                    // Every line question reads the same lineView. Its tag must be null or a
                    // String, and a null tag means unanswered.
                    if (lineView.getTag() == null) {
                        showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            continue;
                        }
                    } else {
                        String tag = (String) lineView.getTag();
                        items = items + tag + ",";
                    }
                    break;
                case ANSWER_TYPE_IMITATE1:
                    if (imitate1View.getTag() == null) {
                        showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            continue;
                        }
                    } else {
                        // The tag goes into items, while the stored value comes from the separate
                        // imitate1Value field.
                        String tag = (String) imitate1View.getTag();
                        items = items + tag + ",";
                        extras.put(answer.getInputName(), imitate1Value);
                    }
                    break;
                case ANSWER_TYPE_IMITATE2:
                    if (imitate2View.getTag() == null) {
                        showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            continue;
                        }
                    } else {
                        // The tag goes into items, while the stored value comes from the separate
                        // imitate2Value field.
                        String tag = (String) imitate2View.getTag();
                        items = items + tag + ",";
                        extras.put(answer.getInputName(), imitate2Value);
                    }
                    break;
                case ANSWER_TYPE_HOROLOGE:
                    if (horologeView.getTag() == null) {
                        showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            continue;
                        }
                    } else {
                        String tag = (String) horologeView.getTag();
                        // An empty String tag adds nothing to items or extras, yet the question
                        // still counts as finished.
                        if (!TextUtils.isEmpty(tag)) {
                            items = items + tag + ",";
                            extras.put(answer.getInputName(), horologeValue);
                        }
                    }
                    break;
                case ANSWER_TYPE_TITLE_WORD1:
                    boolean isChecked = false;

                    for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX bean : answer.getSubAssessmentItems()) {
                        CheckBox checkBox2 = (CheckBox) bean.getView();
                        if (checkBox2.isChecked()) {
                            // Unlike the other choice types, this appends the CheckBox's view id
                            // from View.getId(), not bean.getId(). The sub-item list must be
                            // non-null and every view in it must be a CheckBox.
                            items = items + bean.getView().getId() + ",";
                            isChecked = true;
                        }
                    }
                    if (!isChecked) {
                        showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            continue;
                        }
                    }
                    break;
                case ANSWER_TYPE_TITLE_WORD2:
                    boolean isChecked2 = false;
                    for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX bean : answer.getSubAssessmentItems()) {
                        CheckBox checkBox2 = (CheckBox) bean.getView();
                        if (checkBox2.isChecked()) {
                            items = items + bean.getView().getId() + ",";
                            isChecked2 = true;
                        }
                    }
                    if (!isChecked2) {
                        showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            continue;
                        }
                    }
                    break;
            }
            // isFinished is cleared only inside single-choice nesting. Any other question that
            // reaches here without an early skip counts as finished.
            if (!answer.getOptionType().startsWith("title") && isFinished) {
                finishPosition.add(i);
            }
        }
        // Returns true whenever the loop runs to the end, even if some questions were unfinished.
        // Callers must read status (1 or -1) to tell the two apart. false only means the scan
        // stopped early.
        return true;
    }


    // 显示未做完题提示
    private void showUnfinishedWarning(int whichPanel, View view, boolean showPanel, boolean scroll) {

            // The toast appears only when scrolling is requested; the jump uses -1 as its last
            // argument.
            if (showPanel) {
                if (scroll) ToastFacade.showToast("有题目未答完");
                Log.e("有题目未答完position", "" + whichPanel);
                Log.e("currentItemsId", items);
                Log.e("inputMap", extras.toString());

                if (activity instanceof AssessmentActivityCGA2) {
                    fragment.jumpToItem(mode, pageIndex, whichPanel, -1);
                }
            }


    }


    private ItemRule loadItemRule() {
        // greenDAO unique() throws if more than one row has this flag. A missing row or empty code
        // yields null, which initRules reports with a toast.
        ServiceDetail unique = BaseApplication.getInstance().getDaoSession().getSubjectDao().queryBuilder().where(SubjectDao.Properties.flag.eq("itemRule")).unique();
        String code = null;
        if (unique != null) {
            code = unique.getCode();

            if (!TextUtils.isEmpty(code)) {

                ItemRule itemRule = JsonUtils2.fromJson(code, ItemRule.class);
                return itemRule;
            }
        }
        return null;
    }

    private void applyItemTrigger(int answer, int viewById, boolean result) {
        // The view maps are rebuilt on every call so ids resolve to the views that currently
        // exist.
        refreshViewMaps();
        if (dataByIndex.containsKey(viewById)) {
            ItemRule.DataBean dataBeans = dataByIndex.get(viewById);
            // The "coma" preference is written before the direct rule is applied. The coma rules
            // run only after the rule's targets have changed.
            if (viewById == 347) {
                PrefsUtils.put("coma", result);
            }
            applyItemEnable(result, dataBeans, true);
            if (viewById == 347) {
                applyComaRules();
            }

        }


        for (Map<Integer, Integer> integerIntegerMap : subList) {
            if (integerIntegerMap.containsKey(viewById)) {
                Integer integer = integerIntegerMap.get(viewById);
                ItemRule.DataBean dataBeans = dataByPosition.get(integer);
                applyItemEnable(result, dataBeans, true);

                // When a sub trigger is withdrawn, sibling rules whose trigger id still appears in
                // the current answers text are re-applied without jumping.
                if (!result) {
                    for (Map.Entry<Integer, Integer> entry : integerIntegerMap.entrySet()) {
                        String currentItemsId = getCurrentAnswers();
                        if (!TextUtils.isEmpty(currentItemsId) && currentItemsId.contains(String.valueOf(entry.getKey()))) {
                            Integer value = entry.getValue();
                            applyItemEnable(true, dataByPosition.get(value), false);

                        }
                    }


                }
            }

        }
        forLoop:
        for (Map.Entry<List<Integer>, Integer> entry : calcRules.entrySet()) {
            List<Integer> mSubRuleAnswers = entry.getKey();
            // Answer is the target id passed in for rules 20 and 24, else -1. With -1, calc rules
            // are re-evaluated only if a list holds -1.
            if (mSubRuleAnswers.contains(answer)) {
                ItemRule.DataBean dataBean = dataByPosition.get(entry.getValue());
                // For rule 22, when the "isResidence" preference is set, coma handling replaces
                // scoring and ends the calc loop.
                if (dataBean.getId() == 22 && PrefsUtils.getBoolean("isResidence",false)) {
                    applyComaRules();
                    break;

                } else {
                    double totleScore = 0;
                    forl2:
                    for (Integer id : mSubRuleAnswers) {
                        View view = this.viewById.get(id);
                        if (view != null) {
                            if (view instanceof RadioGroup) {
                                RadioGroup radioGroup = (RadioGroup) view;
                                // 空组和以下几道题不计入总分
                                if (radioGroup.getChildCount() != 0 &&
                                        id != 5888
                                        && id != 5891
                                        && id != 5894
                                        && id != 5902
                                        && id != 5934
                                        && id != 5938
                                ) {
                                    int checkCount = 0;
                                    for (int i = 0; i < radioGroup.getChildCount(); i++) {
                                        if (radioGroup.getChildAt(i) instanceof CompoundButton) {
                                            CompoundButton childAt = (CompoundButton) radioGroup.getChildAt(i);
                                            // A disabled option makes the whole item contribute
                                            // nothing and skips the unanswered check, so hidden
                                            // items neither add score nor block the total.
                                            if (!((CompoundButton) radioGroup.getChildAt(i)).isEnabled()) {

                                                continue forl2;
                                            }
                                            if (childAt.isChecked()) {
                                                if (childAt.getTag() instanceof Double) {
                                                    totleScore += (double) ((CompoundButton) radioGroup.getChildAt(i)).getTag();
                                                }
                                                checkCount++;
                                            }
                                        }

                                    }
                                    // No checked option means the item is unanswered. The rule is
                                    // undone with a jump, its score-group mates are reasserted,
                                    // and all remaining calc rules are skipped.
                                    if (checkCount == 0) {
                                        applyItemEnable(false, dataBean, true);
                                        disableRelatedItems(entry.getValue());
                                        break forLoop;
                                    }
                                }
                            } else if (view instanceof ScaleSelectorView) {
                                String answerScore = (String) ((ScaleSelectorView) view).getTag();

                                if (!TextUtils.isEmpty(answerScore)) {
                                    totleScore += Double.parseDouble(answerScore);
                                } else {
                                    applyItemEnable(false, dataBean, true);
                                    disableRelatedItems(entry.getValue());
                                    break forLoop;
                                }
                            }

                        }
                    }


                    if (dataBean.getId() == 37) {
                        if (null == lineView || null == imitate1View
                                || null == horologeView) {
                            // A plain break here leaves the calc loop, not just this rule, so no
                            // comparison runs until all four views exist.
                            break;
                        }

                        if (null == lineView.getTag() || null == imitate1View.getTag()
                                || null == horologeView.getTag()
                                || TextUtils.isEmpty(countView.getText().toString().trim())) {
                            // The same early exit applies when any tag is missing or the count is
                            // blank.
                            break;
                        }
                        boolean check1 = false;
                        boolean check2 = false;
                        for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX item : checkItemsA) {
                            CheckBox checkBox = (CheckBox) item.getView();
                            if (checkBox.isChecked()) {
                                check1 = true;
                            }
                        }
                        for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX item : checkItemsB) {
                            CheckBox checkBox = (CheckBox) item.getView();
                            if (checkBox.isChecked()) {
                                check2 = true;
                            }
                        }

                        // Both checkbox groups need at least one tick. Group A only gates the
                        // score; only group B adds points.
                        if (!check1) {
                            break;
                        }
                        if (!check2) {
                            break;
                        }

                        totleScore = addBonusScore(totleScore);
                    }
                    String calcCompareOperation = dataBean.getCalcCompareOperation();
                    Log.e("总分" + calcCompareOperation, "" + totleScore);
                    // Only "lt" and "eq" pass the caller's result through; "lte" and "gt" always
                    // fire on a match. An unknown operation changes nothing. A non-numeric target
                    // score throws NumberFormatException.
                    switch (calcCompareOperation) {

                        case "lt":// 小于<
                            if (totleScore < Double.parseDouble(dataBean.getCalcTargetScore())) {
                                applyItemEnable(result, dataBean, true);
                                if (result) ;
                                else {
                                    disableRelatedItems(entry.getValue());
                                }

                            } else {
                                applyItemEnable(false, dataBean, false);
                                disableRelatedItems(entry.getValue());
                            }
                            break;
                        case "lte":// 小于等于<=
                            if (totleScore <= Double.parseDouble(dataBean.getCalcTargetScore())) {
                                applyItemEnable(true, dataBean, true);
                                // This is a static field, so the last "lte" outcome is shared by
                                // every instance.
                                compactMode = true;
                            } else {
                                applyItemEnable(false, dataBean, false);
                                compactMode = false;
                            }
                            break;
                        case "gt":// 大于>
                            if (totleScore > Double.parseDouble(dataBean.getCalcTargetScore())) {
                                applyItemEnable(true, dataBean, true);
                            } else {
                                applyItemEnable(false, dataBean, false);
                            }
                            break;
                        case "eq": // 等于=
                            if (totleScore == Double.parseDouble(dataBean.getCalcTargetScore())) {
                                applyItemEnable(result, dataBean, true);
                                if (result) ;
                                else {
                                    disableRelatedItems(entry.getValue());
                                }
                            } else {
                                applyItemEnable(false, dataBean, false);
                                disableRelatedItems(entry.getValue());
                            }
                            break;
                    }
                    // Only the first calc rule whose id list contains the answer is evaluated per
                    // call. HashMap iteration order decides which one that is when several lists
                    // contain the same id.
                    break;
                }
            }

        }
        forLoop1:
        for (Map.Entry<List<Integer>, Integer> entry : andRules.entrySet()) {
            List<Integer> mSubRuleAnswers = entry.getKey();
            if (mSubRuleAnswers.contains(viewById)) {
                String currentItemsId = getCurrentAnswers();
                // 按逗号分隔后逐个比较完整的题目id
                boolean allHit = true;
                for (int id : mSubRuleAnswers) {
                    // Ids are matched as whole entries of the comma-separated answers text.
                    if (!Arrays.asList(currentItemsId.split(",")).contains(String.valueOf(id))) {
                        allHit = false;
                        break;
                    }
                }
                // 只有全部命中时才触发，否则撤销并结束
                if (allHit) {
                    applyItemEnable(true, dataByPosition.get(entry.getValue()), true);
                } else {
                    applyItemEnable(false, dataByPosition.get(entry.getValue()), true);
                    // One incomplete and-rule undoes its rule and stops checking the other
                    // and-rules in this call.
                    break forLoop1;
                }

            }
        }
    }

    private double addBonusScore(double totleScore) {

        // Bonus points: 1 each for "正确" on the line and imitate views, up to 3 for the clock
        // parts, 1 for a count above 10, plus each ticked B item's score. For example, both "正确",
        // clock text with 轮廓 and 数字, count 12, and one B item worth 2 add 1+1+2+1+2 = 7.
        if (lineView.getText().toString().trim().contains("正确")) {
            totleScore++;
        }
        if (imitate1View.getText().toString().trim().contains("正确")) {
            totleScore++;
        }
        if (horologeView.getText().toString().trim().contains("轮廓")) {
            totleScore++;
        }
        if (horologeView.getText().toString().trim().contains("数字")) {
            totleScore++;
        }
        if (horologeView.getText().toString().trim().contains("指针")) {
            totleScore++;
        }
        // Count text that is not an integer throws NumberFormatException.
        if (!TextUtils.isEmpty(countView.getText().toString().trim())
                && Integer.parseInt(countView.getText().toString().trim()) > 10) {
            totleScore++;
        }
        for (DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX item : checkItemsB) {
            CheckBox checkBox = (CheckBox) item.getView();
            if (checkBox.isChecked()) {
                totleScore += item.getScore();
            }
        }
        return totleScore;
    }

    /**
     * This reasserts rules that are already active (isEnable false) in any score group holding
     * this rule id, so their targets stay disabled. Every value here came from dataByPosition in
     * initRules, so the lookup is not null.
     */
    private void disableRelatedItems(int value) {
        for (Map<String, Integer> stringIntegerMap : scoreMaps) {
            boolean find = false;
            Iterator<Map.Entry<String, Integer>> iterator = stringIntegerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> next = iterator.next();
                if (next.getValue() == value) {
                    find = true;
                    break;
                }
            }
            if (find) {
                for (Map.Entry<String, Integer> stringEntry : stringIntegerMap.entrySet()) {
                    ItemRule.DataBean dataBean = dataByPosition.get(stringEntry.getValue());
                    if (!dataBean.isEnable()) {
                        applyItemEnable(true, dataBean, false);
                    }

                }


            }

        }
    }

    /**
     * A true result fires the rule: its targets get disabled and the rule's enable flag becomes
     * false. A false result re-enables the targets and sets the flag to true.
     */
    private void applyItemEnable(boolean result, ItemRule.DataBean dataBean, boolean needCFAClear) {
        String s = dataBean.getTarget();

        if (s != null) {
            // Targets are comma separated ints with no spaces; anything else throws
            // NumberFormatException.
            String[] split1 = s.split(",");
            if (result) {
                // Before targets are disabled, each of their checked options is replayed with
                // false, so rules those answers fired are undone first. This recurses through
                // applyItemTrigger.
                for (String s1 : split1) {
                    int target = Integer.parseInt(s1);

                    if (viewById.get(target) != null && viewById.get(target) instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) viewById.get(target);
                        if (viewGroup != null) {
                            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                if (viewGroup.getChildAt(i) instanceof CompoundButton) {
                                    CompoundButton childAt = (CompoundButton) viewGroup.getChildAt(i);
                                    if (childAt.isChecked()) {
                                        // Rules 20 and 24 pass the target id as the answer so calc
                                        // rules listing it are re-scored. Other rules pass -1,
                                        // which skips calc rules.
                                        if (dataBean.getId() == 24 || dataBean.getId() == 20) {
                                            applyItemTrigger(target, childAt.getId(), false);
                                        } else {
                                            applyItemTrigger(-1, childAt.getId(), false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                for (String s1 : split1) {
                    int target = Integer.parseInt(s1);
                    setItemEnable(target, false);
                }
            } else {
                // Targets are re-enabled before their checked answers are replayed, so
                // disabled-option checks in scoring see them enabled.
                for (String aSplit1 : split1) {
                    int target = Integer.parseInt(aSplit1);
                    setItemEnable(target, true);
                }
                for (String s1 : split1) {
                    int target = Integer.parseInt(s1);

                    if (viewById.get(target) != null && viewById.get(target) instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) viewById.get(target);
                        if (viewGroup != null) {
                            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                if (viewGroup.getChildAt(i) instanceof CompoundButton) {
                                    CompoundButton childAt = (CompoundButton) viewGroup.getChildAt(i);
                                    if (childAt.isChecked()) {
                                        if (dataBean.getId() == 24 || dataBean.getId() == 20) {
                                            applyItemTrigger(target, childAt.getId(), true);
                                        } else {
                                            applyItemTrigger(-1, childAt.getId(), true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

            if (needCFAClear && dataBean.getJumpTo() != null) {
                // The argument is inverted, so the jump happens only when the rule fires, and only
                // when the caller asked for it and a jumpTo id exists.
                jumpToRuleTarget(!result, Integer.parseInt(dataBean.getJumpTo()));
            }
        }
        // The flag is updated even when the rule has no target.
        dataBean.setEnable(!result);
    }

    public void setItemEnable(int target, boolean b) {
        View view = viewById.get(target);
        if (view != null) {
            setViewEnabled(b, view);

        } else if (diseaseBean != null) {
            // 视图尚未创建时,把状态记在数据里
            for (DiseaseBean2.AssessmentItemAllBean assessmentItemAllBean :
                    diseaseBean.getAssessmentItemAll()) {
                List<DiseaseBean2.AssessmentItemAllBean.ValueBean> value = assessmentItemAllBean.getValue();
                for (int i = 0; i < value.size(); i++) {
                    if (target == value.get(i).getId()) {
                        value.get(i).setEnable(b);
                    }
                }

            }
            Log.e("setViewEnable", target + ":View为空");
        }

    }

    /**
     * The view must have a parent ViewGroup. Enabled state and colour are also applied to the
     * LinearLayout siblings and the shared tv_value label.
     */
    private void setViewEnabled(boolean enabled, View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int index = 0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            if (child instanceof LinearLayout) {
                LinearLayout mHideField = (LinearLayout) child;
                for (int i = 0; i < mHideField.getChildCount(); i++) {
                    mHideField.getChildAt(i).setEnabled(enabled);
                }
            }
        }
        View tv_value = parent.findViewById(R.id.tv_value);
        if (tv_value != null && tv_value instanceof TextView) {
            if (enabled) {

                ((TextView) tv_value).setTextColor(Color.parseColor("#262626"));
            } else {

                ((TextView) tv_value).setTextColor(Color.GRAY);
            }
        }

        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {

            ViewGroup viewGroup = (ViewGroup) view;
            setGroupEnabled(viewGroup, enabled);

        } else {
            view.setClickable(enabled);
            view.setEnabled(enabled);
            if (view instanceof TextView) {
                if (enabled) {

                    ((TextView) view).setTextColor(Color.parseColor("#0098f9"));
                } else {

                    ((TextView) view).setTextColor(Color.GRAY);
                }
            }
        }


    }

    /**
     * This recurses into nested groups. ImageViews keep their state, and grid adapters are assumed
     * to be PhotoGridAdapter so photo picking follows the enabled flag.
     */
    private void setGroupEnabled(ViewGroup viewGroup, boolean isEnable) {

        for (int j = 0; j < viewGroup.getChildCount(); j++) {

            if (viewGroup.getChildAt(j) instanceof ViewGroup) {

                setGroupEnabled((ViewGroup) viewGroup.getChildAt(j), isEnable);

                if (viewGroup.getChildAt(j) instanceof NoScrollGridView) {
                    PhotoGridAdapter ada = (PhotoGridAdapter) ((NoScrollGridView) viewGroup.getChildAt(j)).getAdapter();
                    ada.isEnable = isEnable;
                }
            } else {

                if (!(viewGroup.getChildAt(j) instanceof ImageView)) {
                    viewGroup.getChildAt(j).setEnabled(isEnable);
                    viewGroup.getChildAt(j).setClickable(isEnable);
                }


            }
        }
    }

    /**
     * The rules are read in two passes. The first indexes every rule by id so sub rules can look
     * up rules listed after them.
     */
    private void applyItemRules(ItemRule itemRule) {
        if (activity instanceof AssessmentActivityCGA2) {
            diseaseBean = fragment.diseaseBean;
            Log.i("QuestionUtils", "initRuler: demand_bean###  "
                    + new Gson().toJson(diseaseBean));
        }

        if (itemRule == null) {
            ToastFacade.showToast("缺少必要数据(关系表)");
            return;
        }

        if (itemRule.isResult()) {
            List<ItemRule.DataBean> data = itemRule.getData();

            if (data != null && data.size() > 0) {
                for (ItemRule.DataBean datum : data) {
                    dataByPosition.put(datum.getId(), datum);
                    //根据id可以找规则
                }
                for (ItemRule.DataBean datum : data) {
                    // Every rule starts active-capable (enable true), whatever was loaded.
                    datum.setEnable(true);
                    // Only "title" rules with a control type take part. Other rules are reachable
                    // only through dataByPosition.
                    if ("title".equals(datum.getItemType())) {
                        String actionType = datum.getControlType();
                        if (!TextUtils.isEmpty(actionType)) {

                            switch (actionType) {

                                case "direct":
                                    dataByIndex.put(Integer.parseInt(datum.getTriggerObj()), datum);
                                    break;
                                case "and":
                                    String[] aSubRules = datum.getTriggerObj().split(",");
                                    List<Integer> mSubRuleAnswers = new ArrayList<>();
                                    for (String aSubRule : aSubRules) {
                                        mSubRuleAnswers.add(Integer.parseInt(aSubRule));
                                    }
                                    // Rules are keyed by their id list, so two rules with an
                                    // identical list keep only the later one. The same holds for
                                    // calc rules.
                                    andRules.put(mSubRuleAnswers, datum.getId());
                                    break;
                                case "sub":
                                    String[] subRules = datum.getAssociatedRuleId().split(",");

                                    Map<Integer, Integer> iTiggerObjs = new HashMap<>();
                                    Map<String, Integer> iTiggerPoints = new HashMap<>();
                                    // Rules with a trigger object go into subList and rules with
                                    // only a trigger point go into scoreMaps. Both maps are added
                                    // together, so the same index in each list is the same sub
                                    // rule. Missing ids are ignored.
                                    for (String subRule : subRules) {
                                        int p = Integer.parseInt(subRule);
                                        if (null != dataByPosition.get(p)) {
                                            String triggerObj = dataByPosition.get(p).getTriggerObj();
                                            if (!TextUtils.isEmpty(triggerObj)) {
                                                int iTiggerObj = Integer.parseInt(triggerObj);
                                                iTiggerObjs.put(iTiggerObj, p);
                                            } else if (!TextUtils.isEmpty(dataByPosition.get(p).getTriggerPoint())) {
                                                iTiggerPoints.put(dataByPosition.get(p).getTriggerPoint(), p);
                                            }
                                        }
                                    }
                                    subList.add(iTiggerObjs);
                                    scoreMaps.add(iTiggerPoints);
                                    break;
                                case "calc":
                                    // 总分计分
                                    String[] mCalcAnswer = datum.getTriggerPoint().split(",");
                                    List<Integer> mCalcAnswers = new ArrayList<>();
                                    for (String aSubRule : mCalcAnswer) {
                                        mCalcAnswers.add(Integer.parseInt(aSubRule));
                                    }
                                    calcRules.put(mCalcAnswers, datum.getId());
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * answerMap holds the item's index within its page and pageById the page index. A duplicate id
     * keeps the last one seen.
     */
    public void refreshViewMaps() {
        viewById.clear();
        answerMap.clear();
        pageById.clear();

        if (diseaseBean != null) {
            for (DiseaseBean2.AssessmentItemAllBean assessmentItemAllBean :
                    diseaseBean.getAssessmentItemAll()) {
                List<DiseaseBean2.AssessmentItemAllBean.ValueBean> value = assessmentItemAllBean.getValue();
                for (int i = 0; i < value.size(); i++) {
                    viewById.put(value.get(i).getId(), value.get(i).getView());
                    answerMap.put(value.get(i).getId(), i);
                    pageById.put(value.get(i).getId(), assessmentItemAllBean.getPageIndex());
                }

            }
        }
    }

    /**
     * Outside AssessmentActivityCGA2 this is empty, so and-rules never complete and sub
     * re-application finds nothing.
     */
    private String getCurrentAnswers() {
        if (activity instanceof AssessmentActivityCGA2) {
            return fragment.getAllItemsText();
        }
        return "";

    }

    private void jumpToRuleTarget(boolean result, int target) {
        if (!result) {
            Integer page = pageById.get(target);
            Integer panel = answerMap.get(target);//这个id所在的panel索引
            if (page != null && panel != null && activity instanceof AssessmentActivityCGA2) {
                // The current page index is passed along with the target page and panel.
                fragment.jumpToItem(mode, page, panel, pageIndex);
            }
        }
    }

    private void bindTextWatcher(final String key, EditText input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateInputEnabled(key);
            }
        });
    }
    private void updateInputEnabled(String glide) {

        if (heightGroup != null && heightInput != null && weightInput != null && tsfInput != null) {

            // Input locking applies only on AssessmentActivityCGA2 and only when all four core
            // views are bound.
            if (activity instanceof AssessmentActivityCGA2) {
                boolean badSportBtnIsCheckd = false;
                for (int j = 0; j < heightGroup.getChildCount(); j++) {
                    if (heightGroup.getChildAt(j) instanceof CompoundButton) {
                        CompoundButton se = (CompoundButton) heightGroup.getChildAt(j);
                        if (se.isChecked()) {
                            badSportBtnIsCheckd = true;
                            break;
                        }
                    }

                }
                // Height and weight together with a checked button in heightGroup form one
                // measurement path, and calf or tsf each form another. Filling one path locks the
                // other inputs, and emptying it unlocks them.
                if ("height".equals(glide) || "weight".equals(glide)) {
                    if (!TextUtils.isEmpty(heightInput.getText().toString()) && !TextUtils.isEmpty(weightInput.getText().toString())&&badSportBtnIsCheckd) {
                        setRowEnabled(calfItemView, calfInput, false);
                        setRowEnabled(rowFour, tsfInput, false);
                    } else {
                        setRowEnabled(calfItemView, calfInput, true);
                        setRowEnabled(rowFour, tsfInput, true);
                    }


                } else if ("calf".equals(glide)) {
                    if (!TextUtils.isEmpty(calfInput.getText().toString())) {

                        setRowEnabled(heightItemView, heightInput, false);
                        setRowEnabled(rowTwo, weightInput, false);
                        for (int j = 0; j < heightGroup.getChildCount(); j++) {

                            heightGroup.getChildAt(j).setEnabled(false);
                        }
                        setRowEnabled(rowFour, tsfInput, false);
                    } else {

                        setRowEnabled(heightItemView, heightInput, true);
                        setRowEnabled(rowTwo, weightInput, true);
                        for (int j = 0; j < heightGroup.getChildCount(); j++) {

                            heightGroup.getChildAt(j).setEnabled(true);
                        }
                        setRowEnabled(rowFour, tsfInput, true);
                    }
                } else if ("tsf".equals(glide)) {
                    if (!TextUtils.isEmpty(tsfInput.getText().toString())) {

                        setRowEnabled(heightItemView, heightInput, false);
                        setRowEnabled(rowTwo, weightInput, false);
                        for (int j = 0; j < heightGroup.getChildCount(); j++) {

                            heightGroup.getChildAt(j).setEnabled(false);
                        }
                        setRowEnabled(calfItemView, calfInput, false);
                    } else {

                        setRowEnabled(heightItemView, heightInput, true);
                        setRowEnabled(rowTwo, weightInput, true);
                        for (int j = 0; j < heightGroup.getChildCount(); j++) {

                            heightGroup.getChildAt(j).setEnabled(true);
                        }
                        setRowEnabled(calfItemView, calfInput, true);
                    }
                }

            }
        }

    }

    /**
     * rowView must contain an R.id.tv_value TextView. Disabling greys the row and stops focus but
     * keeps any text already entered.
     */
    private void setRowEnabled(View rowView, EditText editText, boolean isEnabled) {
        if (isEnabled) {
            TextView leftView =(TextView) rowView.findViewById(R.id.tv_value);
            leftView.setTextColor(Color.parseColor("#333333"));
            editText.setFocusable(true);
            // Touch-mode focus is restored explicitly because setFocusable(false) also clears it.
            editText.setFocusableInTouchMode(true);
            editText.setTextColor(Color.parseColor("#333333"));
        } else {
            TextView leftView =(TextView) rowView.findViewById(R.id.tv_value);
            leftView.setTextColor(Color.GRAY);
            editText.setFocusable(false);
            editText.setTextColor(Color.GRAY);
        }

    }

    /**
     * 居住状态下停用这些项；否则在非昏迷时重新启用（精简模式只启用其中一部分）
     */
    public void applyComaRules() {
        refreshViewMaps();
        List<Integer> itemsId = new ArrayList<>();
        itemsId.add(555);
        itemsId.add(560);
        itemsId.add(566);
        itemsId.add(571);
        itemsId.add(577);
        itemsId.add(581);
        itemsId.add(586);
        itemsId.add(591);
        itemsId.add(810);
        itemsId.add(2800);
        itemsId.add(2803);
        itemsId.add(2806);
        itemsId.add(2854);
        itemsId.add(2809);
        itemsId.add(2857);
        itemsId.add(2812);
        itemsId.add(2815);
        itemsId.add(2818);
        itemsId.add(2821);
        itemsId.add(2824);
        itemsId.add(2827);
        itemsId.add(2830);
        // Residence always disables all 22 items. Otherwise nothing changes while the coma flag is
        // set, so items keep whatever state they already had.
        if(PrefsUtils.getBoolean("isResidence",false)) {
            for (Integer itemId : itemsId) {
                setItemEnable(itemId, false);
            }
        }else {
            if (!PrefsUtils.getBoolean("coma",false)) {
                // Compact mode re-enables only 810 and the 28xx items. Items 555 to 591 keep their
                // current state.
                if (compactMode){
                    setItemEnable(810, true);
                    setItemEnable(2800, true);
                    setItemEnable(2803, true);
                    setItemEnable(2806, true);
                    setItemEnable(2854, true);
                    setItemEnable(2809, true);
                    setItemEnable(2857, true);
                    setItemEnable(2812, true);
                    setItemEnable(2815, true);
                    setItemEnable(2818, true);
                    setItemEnable(2821, true);
                    setItemEnable(2824, true);
                    setItemEnable(2827, true);
                    setItemEnable(2830, true);
                }
                else {
                    for (Integer itemId : itemsId) {
                        setItemEnable(itemId, true);
                    }
                }
            }
        }
    }

    /**
     * 汇总各计分项的得分，按受教育程度判断总分，决定需求页中相关项是否可用
     */
    private void updateEducationScore(int itemId) {
        //参与计分的项
        List<Integer> countFormIds = new ArrayList<>();
        //需求页中受总分影响的项
        List<Integer> itemsId = new ArrayList<>();
        countFormIds.add(17165);
        countFormIds.add(17168);
        countFormIds.add(17171);
        countFormIds.add(17174);
        countFormIds.add(17177);
        countFormIds.add(17180);
        countFormIds.add(17183);
        countFormIds.add(17186);
        countFormIds.add(17189);
        countFormIds.add(17192);
        countFormIds.add(17245);
        countFormIds.add(17248);
        countFormIds.add(17251);
        countFormIds.add(17254);
        countFormIds.add(17271);
        countFormIds.add(17274);
        countFormIds.add(17198);
        countFormIds.add(17206);
        countFormIds.add(17216);
        countFormIds.add(17260);
        countFormIds.add(17149);

        itemsId.add(17303);
        itemsId.add(17306);
        itemsId.add(17309);
        itemsId.add(17312);
        itemsId.add(17315);

        //赋分
        if (countFormIds.contains(itemId)) {
            if (activity instanceof AssessmentActivityCGA2) {
                DiagnosisFormBuilder secondFormHelper = ((AssessmentActivityCGA2) activity).secondFormHelper;
                if (secondFormHelper != null) {

                    Map<String, Object> submitParams = secondFormHelper.submitParams;
                    if (submitParams != null) {
                        // The flag is reset to "0" on every scored change. Only a completed form
                        // whose total passes the threshold sets it back to "1" below.
                        submitParams.put("jiaoliu2camFlag", "0");
                    }
                }
            }

            refreshViewMaps();
            double totalScores = 0;
            for (Integer formId : countFormIds) {
                //获取子项所在的视图
                View mView = viewById.get(formId);
                //当子项所在视图是ViewGroup的实例时，一般情况下就是单选或多选按钮了
                if (mView instanceof ViewGroup) {
                    ViewGroup mViewGroup = (ViewGroup) mView;
                    boolean badSportBtnIsCheckd = false;
                    //循环查找可以得分的子项，单选按钮（CompoundButton）
                    for (int j = 0; j < mViewGroup.getChildCount(); j++) {
                        if (mViewGroup.getChildAt(j) instanceof CompoundButton) {
                            CompoundButton se = (CompoundButton) mViewGroup.getChildAt(j);
                            //当单选按钮被选中时，记录该按钮的权重
                            if (se.isChecked()) {
                                // The tag on each scored button must be a boxed Double, or this
                                // cast throws. Only the first checked button per group counts,
                                // because the loop breaks after it.
                                totalScores += (double) se.getTag();
                                badSportBtnIsCheckd = true;
                                break;
                            }
                        }
                    }

                    //有项未作答时，需求页中的相关项全部可用
                    if (!badSportBtnIsCheckd) {
                        // This assumes the activity is AssessmentActivityCGA2 and the demand
                        // fragment sits at fragments[1].mFragments[0]. Otherwise the casts fail.
                        DemandFragment2 fgDemand = (DemandFragment2) ((AssessmentActivityCGA2) activity).fragments.get(1).mFragments.get(0);
                        AssessmentAnswerCollector demandHelper = fgDemand.helper;
                        if (demandHelper != null) {
                            for (Integer id : itemsId) {
                                demandHelper.refreshViewMaps();
                                demandHelper.setItemEnable(id, true);
                            }

                        }
                        return;

                    }
                }
            }

            //获取患者的受教育程度做下判断
            String educationLevelV = PrefsUtils.getString("educationLevel", "");
            boolean isJump = false;
            // The pass threshold depends on education level: "1" needs more than 17, "2" more than
            // 20, and any other value, including empty, more than 24. For example, a total of 18
            // at level "1" passes and disables items 17303 to 17315 on the demand page.
            if ("1".equals(educationLevelV)) {
                if (totalScores > 17) {
                    isJump = true;
                } else {
                    isJump = false;
                }
            } else if ("2".equals(educationLevelV)) {
                if (totalScores > 20) {
                    isJump = true;
                } else {
                    isJump = false;
                }
            } else {
                if (totalScores > 24) {
                    isJump = true;
                } else {
                    isJump = false;
                }
            }
            DemandFragment2 fgDemand = (DemandFragment2) ((AssessmentActivityCGA2) activity).fragments.get(1).mFragments.get(0);
            AssessmentAnswerCollector demandHelper = fgDemand.helper;
            if (demandHelper != null) {
                for (Integer id : itemsId) {
                    demandHelper.refreshViewMaps();
                    demandHelper.setItemEnable(id, !isJump);
                }
            }
            if (isJump) {

                DiagnosisFormBuilder secondFormHelper = ((AssessmentActivityCGA2) activity).secondFormHelper;
                if (secondFormHelper != null) {

                    Map<String, Object> submitParams = secondFormHelper.submitParams;
                    if (submitParams != null) {
                        submitParams.put("jiaoliu2camFlag", "1");
                    }
                }
            }


        }
    }

    /**
     * 诊断含老年痴呆症时停用计分项，否则启用并重新计算总分
     */
    public void applyDementiaRules() {
        refreshViewMaps();
        Boolean is1 = PrefsUtils.getBoolean("notCooperateAction", false);
        String is2 = PrefsUtils.getString("diagnose", "");
        boolean isDementia = false;
        if (pageHelper != null) {
            ArrayList<String> list = pageHelper.checkedItems;
            boolean hasDiagnosisMedicine = pageHelper.hasDiagnosisMedicine;
        }
        // isDementia stays false throughout, so this branch disables every listed item and the
        // other branch enables them.
        if (is2.contains("老年痴呆症")) {
            isDementia = false;
            setItemEnable(17149, isDementia);
            setItemEnable(17152, isDementia);
            setItemEnable(17153, isDementia);
            setItemEnable(17156, isDementia);
            setItemEnable(19349, isDementia);
            setItemEnable(17161, isDementia);
            setItemEnable(17165, isDementia);
            setItemEnable(17168, isDementia);
            setItemEnable(17171, isDementia);
            setItemEnable(17174, isDementia);
            setItemEnable(17177, isDementia);
            setItemEnable(17180, isDementia);
            setItemEnable(17183, isDementia);
            setItemEnable(17186, isDementia);
            setItemEnable(17189, isDementia);
            setItemEnable(17192, isDementia);
            setItemEnable(17198, isDementia);
            setItemEnable(17206, isDementia);
            setItemEnable(17216, isDementia);
            setItemEnable(17245, isDementia);
            setItemEnable(17248, isDementia);
            setItemEnable(17251, isDementia);
            setItemEnable(17254, isDementia);
            setItemEnable(17260, isDementia);
            setItemEnable(17271, isDementia);
            setItemEnable(17274, isDementia);

            // This cast runs without a type check, so it requires the activity to be
            // AssessmentActivityCGA2.
            DiagnosisFormBuilder secondFormHelper = ((AssessmentActivityCGA2) activity).secondFormHelper;
            if (secondFormHelper != null) {

                Map<String, Object> submitParams = secondFormHelper.submitParams;
                if (submitParams != null) {
                    submitParams.put("jiaoliu2camFlag", "0");
                }
            }
        } else {

            setItemEnable(17149, !isDementia);
            setItemEnable(17152, !isDementia);
            setItemEnable(17153, !isDementia);
            setItemEnable(17156, !isDementia);
            setItemEnable(19349, !isDementia);
            setItemEnable(17161, !isDementia);
            setItemEnable(17165, !isDementia);
            setItemEnable(17168, !isDementia);
            setItemEnable(17171, !isDementia);
            setItemEnable(17174, !isDementia);
            setItemEnable(17177, !isDementia);
            setItemEnable(17180, !isDementia);
            setItemEnable(17183, !isDementia);
            setItemEnable(17186, !isDementia);
            setItemEnable(17189, !isDementia);
            setItemEnable(17192, !isDementia);
            setItemEnable(17198, !isDementia);
            setItemEnable(17206, !isDementia);
            setItemEnable(17216, !isDementia);
            setItemEnable(17245, !isDementia);
            setItemEnable(17248, !isDementia);
            setItemEnable(17251, !isDementia);
            setItemEnable(17254, !isDementia);
            setItemEnable(17260, !isDementia);
            setItemEnable(17271, !isDementia);
            setItemEnable(17274, !isDementia);

            //重新计算总分
            updateEducationScore(17149);

            // When the not-cooperating flag is set, the trigger for 17149 and 17151 is re-applied
            // after the items are re-enabled.
            if (is1) {
                applyItemTrigger(17149, 17151, true);

            }
        }


    }

    /**
     * 诊断含高血压、糖尿病、老年痴呆症或失眠且有用药时，自动勾选接受药物治疗一项
     */
    public void applyMedicineRules() {
        refreshViewMaps();
        int medicine = PrefsUtils.getInt("medicineName", 0);
        String diagnose = PrefsUtils.getString("diagnose", "");
        // The auto-tick needs both a matching diagnosis and a non-zero medicine value.
        if ((diagnose.contains("高血压") || diagnose.contains("糖尿病") || diagnose.contains("老年痴呆症") || diagnose.contains("失眠")) && medicine != 0) {
            setOptionChecked(17098, true, 2);
            isChecked = true;
        } else {
            // isChecked records whether this method ticked the option itself. A tick the user made
            // is only cleared if this method had set it before.
            if (isChecked) {
                setOptionChecked(17098, false, 2);
            }
            isChecked = false;

        }

    }

    /**
     * 设置自动填充时的勾选状态
     */
    private void setOptionChecked(int itemId, boolean isChecked, int lastIndex) {
        // When the id has a mapped view, that view must be a RadioButton. Otherwise the "4.接受药物治疗"
        // value under "跌倒" is searched, and only its child at lastIndex is set.
        if (viewById.get(itemId) != null) {
            ((RadioButton) viewById.get(itemId)).setChecked(isChecked);
        } else {
            if (diseaseBean != null) {
                for (DiseaseBean2.AssessmentItemAllBean itemAllBean : diseaseBean.getAssessmentItemAll()) {
                    if ("跌倒".equals(itemAllBean.getName())) {
                        List<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueBeansList = itemAllBean.getValue();
                        for (int i = 0; i < valueBeansList.size(); i++) {
                            if ("4.接受药物治疗".equals(valueBeansList.get(i).getValue())) {
                                View mView = valueBeansList.get(i).getView();
                                if (mView instanceof ViewGroup) {
                                    ViewGroup mViewGroup = (ViewGroup) mView;
                                    if (mViewGroup.getChildAt(lastIndex) instanceof CompoundButton) {
                                        ((CompoundButton) mViewGroup.getChildAt(lastIndex)).setChecked(isChecked);
                                        return;
                                    }
                                }

                            }

                        }


                    }
                }
            }
        }
    }

    public void applyBmiRules() {
        refreshViewMaps();
        String heightStr = PrefsUtils.getString("height", "");
        String weightStr = PrefsUtils.getString("weight", "");
        // Exactly one of 17688 and 17644 is enabled. 17688 is enabled while height or weight is
        // missing, and 17644 once both are present.
        if (TextUtils.isEmpty(heightStr) || TextUtils.isEmpty(weightStr)) {

            setItemEnable(17688, true);
            setItemEnable(17644, false);
        } else {
            setItemEnable(17688, false);
            setItemEnable(17644, true);
        }
    }

    public void applyHeightRules() {
        refreshViewMaps();
        String heightStr = PrefsUtils.getString("height", "");
        // Item 17728 is enabled only when a height has been stored.
        if (TextUtils.isEmpty(heightStr)) {
            setItemEnable(17728, false);
        } else {
            setItemEnable(17728, true);
        }
    }

    /**
     * 按表单id记录对应的RadioGroup，供联动勾选时查找选项
     */
    private void registerGroup(int itemId, RadioGroup radioGroup) {
        // Ids not listed here are ignored. Registering the same id again replaces the earlier
        // group, and syncLinkedOption only searches groups stored here.
        switch (itemId) {
            case 17156:
                firstOptionGroup = radioGroup;
                break;
            case 17198:
                radioGroupC = radioGroup;
                break;
            case 17216:
                fourthOptionGroup = radioGroup;
                break;
            case 17689:
                fifthOptionGroup = radioGroup;
                break;
            case 17704:
                radioGroupG = radioGroup;
                break;
            case 19349:
                radioGroupD = radioGroup;
                break;
            default:
                break;
        }

    }

    /**
     * 选中一个选项后，将与之关联的选项设为相同的勾选状态
     */
    private void syncLinkedOption(int itemId, boolean isChecked) {
        //成对关联的选项id，双向映射
        Map<Integer, Integer> linkMap = new HashMap<>();
        // Each pair is entered in both directions, so checking either side updates the other. For
        // example, 17157 updates 17199 and 17199 updates 17157.
        linkMap.put(17157, 17199);
        linkMap.put(17158, 17200);
        linkMap.put(17159, 17201);
        linkMap.put(17160, 17202);
        linkMap.put(17199, 17157);
        linkMap.put(17200, 17158);
        linkMap.put(17201, 17159);
        linkMap.put(17202, 17160);
        linkMap.put(19350, 17217);
        linkMap.put(19351, 17218);
        linkMap.put(19352, 17219);
        linkMap.put(19353, 17220);
        linkMap.put(17217, 19350);
        linkMap.put(17218, 19351);
        linkMap.put(17219, 19352);
        linkMap.put(17220, 19353);
        linkMap.put(17690, 17706);
        linkMap.put(17691, 17705);
        linkMap.put(17706, 17690);
        linkMap.put(17705, 17691);

        if (linkMap.get(itemId) != null) {
            int linkedItemId = linkMap.get(itemId);
            // Setting the linked button only when its state differs keeps the two listeners from
            // re-triggering each other endlessly. The first registered group that contains the
            // linked id is the only one changed.
            if (firstOptionGroup != null && firstOptionGroup.findViewById(linkedItemId) != null && ((CompoundButton) firstOptionGroup.findViewById(linkedItemId)).isChecked() != isChecked) {
                ((CompoundButton) firstOptionGroup.findViewById(linkedItemId)).setChecked(isChecked);
            } else if (radioGroupC != null && radioGroupC.findViewById(linkedItemId) != null && ((CompoundButton) radioGroupC.findViewById(linkedItemId)).isChecked() != isChecked) {
                ((CompoundButton) radioGroupC.findViewById(linkedItemId)).setChecked(isChecked);
            } else if (radioGroupD != null && radioGroupD.findViewById(linkedItemId) != null && ((CompoundButton) radioGroupD.findViewById(linkedItemId)).isChecked() != isChecked) {
                ((CompoundButton) radioGroupD.findViewById(linkedItemId)).setChecked(isChecked);
            } else if (fourthOptionGroup != null && fourthOptionGroup.findViewById(linkedItemId) != null && ((CompoundButton) fourthOptionGroup.findViewById(linkedItemId)).isChecked() != isChecked) {
                ((CompoundButton) fourthOptionGroup.findViewById(linkedItemId)).setChecked(isChecked);
            } else if (fifthOptionGroup != null && fifthOptionGroup.findViewById(linkedItemId) != null && ((CompoundButton) fifthOptionGroup.findViewById(linkedItemId)).isChecked() != isChecked) {
                ((CompoundButton) fifthOptionGroup.findViewById(linkedItemId)).setChecked(isChecked);
            } else if (radioGroupG != null && radioGroupG.findViewById(linkedItemId) != null && ((CompoundButton) radioGroupG.findViewById(linkedItemId)).isChecked() != isChecked) {
                ((CompoundButton) radioGroupG.findViewById(linkedItemId)).setChecked(isChecked);
            }

        }
    }

    public void applyRecallRules(int itemId) {
        //参与计分的项（第3组）
        List<Integer> countFormIds = new ArrayList<>();
        //受总分影响的项（第4、5组）
        List<Integer> itemsId = new ArrayList<>();
        // This requires diseaseBean to be set and to hold at least five item groups. Group 3 is
        // scored, and groups 4 and 5 are toggled by the result.
        List<DiseaseBean2.AssessmentItemAllBean.ValueBean> itemAllBeanslfList = diseaseBean.getAssessmentItemAll().get(2).getValue();
        List<DiseaseBean2.AssessmentItemAllBean.ValueBean> itemAlllxList = diseaseBean.getAssessmentItemAll().get(3).getValue();
        List<DiseaseBean2.AssessmentItemAllBean.ValueBean> itemAllvaList = diseaseBean.getAssessmentItemAll().get(4).getValue();
        for (int i = 0; i < itemAllBeanslfList.size(); i++) {
            countFormIds.add(itemAllBeanslfList.get(i).getId());
        }

        for (int i = 0; i < itemAlllxList.size(); i++) {
            itemsId.add(itemAlllxList.get(i).getId());
        }
        for (int i = 0; i < itemAllvaList.size(); i++) {
            itemsId.add(itemAllvaList.get(i).getId());
        }
        //赋分
        if (countFormIds.contains(itemId)) {

            refreshViewMaps();
            double totalScores = 0;
            for (Integer formId : countFormIds) {
                // Item 6027 is in the scored group but never counted toward the total.
                if (formId == 6027) {
                    continue;
                }
                //获取子项所在的视图
                View mView = viewById.get(formId);
                //当子项所在视图是ViewGroup的实例时，一般情况下就是单选或多选按钮了
                if (mView instanceof ViewGroup) {
                    ViewGroup mViewGroup = (ViewGroup) mView;
                    boolean badSportBtnIsCheckd = false;
                    //累加所有被选中按钮的权重
                    for (int j = 0; j < mViewGroup.getChildCount(); j++) {
                        if (mViewGroup.getChildAt(j) instanceof CompoundButton) {
                            CompoundButton se = (CompoundButton) mViewGroup.getChildAt(j);
                            if (se.isChecked()) {
                                // Unlike the education score, this adds every checked button in a
                                // group, so multi-select groups contribute all their weights.
                                totalScores += (double) se.getTag();
                                badSportBtnIsCheckd = true;
                            }
                        }
                    }

                    if (!badSportBtnIsCheckd) {
                        return;

                    }
                }
            }
            // An empty answer here stops the calculation with the item states unchanged. An answer
            // containing "正确" adds one point.
            if (imitate2View != null) {
                if (TextUtils.isEmpty(imitate2View.getText().toString().trim())) {
                    return;

                } else {
                    if (imitate2View.getText().toString().trim().contains("正确")) {
                        totalScores++;
                    }
                }
            }

            //获取患者的受教育程度做下判断
            String educationLevelV = PrefsUtils.getString("educationLevel", "");
            boolean isJump = false;
            // The thresholds here differ from updateEducationScore: "1" needs more than 17, "2"
            // more than 20, "5" more than 23, and anything else more than 22. For example, 22
            // checked points plus a correct answer makes 23, which passes at the default level but
            // not at level "5".
            if ("1".equals(educationLevelV)) {
                if (totalScores > 17) {
                    isJump = true;
                } else {
                    isJump = false;
                }
            } else if ("2".equals(educationLevelV)) {
                if (totalScores > 20) {
                    isJump = true;
                } else {
                    isJump = false;
                }
            } else if ("5".equals(educationLevelV)) {
                if (totalScores > 23) {
                    isJump = true;
                } else {
                    isJump = false;
                }
            } else {
                if (totalScores > 22) {
                    isJump = true;
                } else {
                    isJump = false;
                }
            }

            for (Integer id : itemsId) {
                setItemEnable(id, !isJump);
            }

            // Passing also moves the form on to item 6457, and groups 4 and 5 are left disabled.
            if (isJump) {
                jumpToRuleTarget(false, 6457);

            }


        }
    }


    /**
     * 加载一级项目图文信息
     */
    private void bindFlagImage(RelativeLayout flagImg1, ImageView ivFlagImg, TextView tvFlagText, DiseaseBean2.AssessmentItemAllBean.ValueBean mValueBean) {
        if (mValueBean.getFlag() != null && mValueBean.getFlag().contains("module")) {
            flagImg1.setVisibility(View.VISIBLE);

            ivFlagImg.setVisibility(View.VISIBLE);
            // The flag is split on "-". The third segment must contain a "/" followed by a file
            // name, and an optional fourth segment becomes the caption. For example, "img/a.png"
            // gives lastIndexOf 3, then "/a.png", and the name "a.png".
            String[] temp = mValueBean.getFlag().split("-");
            int start = temp[2].lastIndexOf("/");
            String imgName = temp[2].substring(start).split("/")[1];
            loadImageFile(ivFlagImg, imgName);
            if (temp.length == 4) {
                tvFlagText.setVisibility(View.VISIBLE);
                tvFlagText.setText(temp[3]);
            } else {
                tvFlagText.setVisibility(View.GONE);
            }
        } else {
            flagImg1.setVisibility(View.GONE);
            ivFlagImg.setVisibility(View.GONE);
            tvFlagText.setVisibility(View.GONE);

        }

    }

    private void loadImageFile(ImageView ivFlagImg, String name) {
        if (imageFiles2 != null && imageFiles2.size() > 0) {
            for (int j = 0; j < imageFiles2.size(); j++) {
                // Files are matched by name only. Every existing match is loaded, and when nothing
                // matches the ImageView keeps its previous content.
                if (name.equals(imageFiles2.get(j).getName())) {
                    if (imageFiles2.get(j).exists()) {
                        Glide.with(context).load(imageFiles2.get(j)).into(ivFlagImg);
                    }
                }


            }
        }

    }

    @NonNull
    private ScaleSelectorView createScaleSelector(final int itemId, final TextView tvHint) {
        final ScaleSelectorView scaleSelectorCal = new ScaleSelectorView(context);
        scaleSelectorCal.applyStyle
                (
                        AppUtils.dp2px(context, 18)
                        , Color.parseColor("#ff0000")
                        , AppUtils.dp2px(context, 15)
                        , R.array.font_size
                        , 0
                        , android.R.anim.overshoot_interpolator
                        , Color.parseColor("#aaaaaa")
                );
        //设置边距
        scaleSelectorCal.setPadding(AppUtils.dp2px(context, 10), 0, AppUtils.dp2px(context, 10), 0);
        scaleSelectorCal.setOnSelectChangeListener(new ScaleSelectorView.OnSelectChangeListener() {
            @Override
            public void onSelected(int index, String text) {
                tvHint.setText("当前选择的分数是：" + text + "分");
                // The tag holds the selected text as a String, not a score number.
                scaleSelectorCal.setTag(text);
                // An index of -1 is passed for the second trigger argument because a scale
                // selection has no option id.
                AssessmentAnswerCollector.this.applyItemTrigger(itemId, -1, true);

            }
        });
        return scaleSelectorCal;
    }

    private RelativeLayout createLabeledRow(String labelLeft, String labelRight, int checkboxId) {
        RelativeLayout relativelayout = new RelativeLayout(context);

        // These layout params are of RadioGroup's type, so they take effect when the row's parent
        // is a RadioGroup.
        RadioGroup.LayoutParams paramsc = new RadioGroup.LayoutParams
                (RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
        paramsc.topMargin = AppUtils.dp2px(context, 10);
        relativelayout.setLayoutParams(paramsc);
        // Labels are drawn only for 719 and 17785. For any other id an empty row is returned, and
        // 17785 always uses its own fixed labels instead of the arguments.
        boolean showLabel = checkboxId == 719 || checkboxId == 17785;
        if (showLabel) {
            if (checkboxId == 17785) {
                labelLeft = "不漏尿";
                labelRight = "严重漏尿";
            }
            TextView tvLeft = new TextView(context);
            // The pixel value from dp2px is passed to setTextSize, which reads it in sp.
            tvLeft.setTextSize(AppUtils.dp2px(context, 3));
            tvLeft.setText(labelLeft);
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

            tvLeft.setLayoutParams(leftParams);
            TextView tvRight = new TextView(context);
            tvRight.setTextSize(AppUtils.dp2px(context, 3));
            tvRight.setText(labelRight);
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            tvRight.setLayoutParams(rightParams);
            relativelayout.addView(tvLeft);
            relativelayout.addView(tvRight);
        }
        return relativelayout;
    }


    /**
     * This requires bindValueTitle to have run for the item with id 900. Until then summaryText is
     * null and this call throws.
     */
    public void toggleValueText(boolean choiceResident) {
        if (choiceResident) {
            summaryText.setText(secondValueText);
        } else {
            summaryText.setText(selectedCode);
        }
    }

    private LinearLayout createCheckBoxWithInput(final DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX lastChild, LinearLayout.LayoutParams layoutParams, CheckBox checkBox) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(context);
        editText.setLayoutParams(layoutParams);
        SpannedString spannedString = createHintText(12, lastChild.getHint());
        editText.setHint(spannedString);
        // The input box starts hidden. It is stored on lastChild so it can be reached from the
        // bean later.
        editText.setVisibility(View.GONE);
        lastChild.setChildGroup(editText);

        lastChild.setChildGroup(editText);

        layout.addView(checkBox);
        layout.addView(editText);

        // The input type follows the bean's verify type, so validation rules are decided by the
        // data, not by this layout.
        setInputType(lastChild.getVerifyType(), editText);
        return layout;
    }

    /**
     * The size is in dp because the span's second argument is true. A null or empty hint gives an
     * empty hint rather than a styled one.
     */
    private SpannedString createHintText(int i, String hint) {
        SpannedString spannedString;
        if (!TextUtils.isEmpty(hint)) {
            SpannableString spannableString = new SpannableString(hint);
            AbsoluteSizeSpan size = new AbsoluteSizeSpan(i, true);
            spannableString.setSpan(size, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannedString = new SpannedString(spannableString);
        } else {
            spannedString = SpannedString.valueOf("");
        }
        return spannedString;
    }

    @NonNull
    private TextView addPickerRow(String value, RadioGroup childGroup, boolean isRoot) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Only root rows get a heading. The heading container is added to childGroup before the
        // picker row, so it appears above it.
        if (isRoot) {
            TextView tv = new TextView(context);
            tv.setText(value);
            linearLayout.addView(tv);
        }
        LinearLayout layout = new LinearLayout(context);
        //设置参数
        RadioGroup.LayoutParams childParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(context, 40));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(childParams);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setText("点击选择");
        textView.setTextColor(Color.parseColor("#0098f9"));
        textView.setLayoutParams(llParams);
        textView.setPadding(20, 20, 0, 20);
        textView.setTextSize(15);
        layout.addView(textView);
        childGroup.addView(linearLayout);
        childGroup.addView(layout);
        return textView;
    }
    private void addOptionLabel(RadioGroup childGroup, DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX lastChild) {
        TextView tv = new TextView(context);
        tv.setText(lastChild.getValue());
        tv.setPadding(0,0,0,20);
        childGroup.addView(tv);
    }

    @NonNull
    private RadioGroup createRadioGroup() {
        //设置参数
        RadioGroup.LayoutParams rgParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // leftMargin takes raw pixels, so this indent is 90px and does not scale with density.
        rgParams.leftMargin = 90;
        RadioGroup childLayout = new RadioGroup(context);
        childLayout.setLayoutParams(rgParams);
        return childLayout;
    }

    /**
     * 为选项设置"点击选择"文本，并绑定单位/数值选择器
     */
    private void bindPickerField(DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX.SubAssessmentItemsBeanX lastChild, final TextView textView) {
        textView.setPadding(0, 20, 0, 20);
        textView.setText("点击选择");
        textView.setTextColor(Color.parseColor("#0098f9"));
        String selectUnit = lastChild.getSelectUnit();
        String selectValue = lastChild.getSelectValue();
        try {
            // If either string is not a JSON array, the exception is only printed. The text still
            // reads "点击选择" but no click listener is attached.
            JSONArray unitArray = new JSONArray(selectUnit);
            JSONArray valueArray = new JSONArray(selectValue);
            final String[] units = new String[unitArray.length()];
            final String[] safeValues = new String[valueArray.length()];
            for (int k = 0; k < units.length; k++) {
                units[k] = unitArray.getString(k);
            }
            for (int k = 0; k < safeValues.length; k++) {
                safeValues[k] = valueArray.getString(k);
            }
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The value listener is replaced with an empty one before every dialog, so any
                    // listener set earlier is dropped on each tap.
                    setValueListener(new OnValueSelectedListener() {
                        @Override
                        public void onRemarkChosen(String remark) {

                        }
                    });
                    showNumberPickerDialog(textView, units, safeValues);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bind click listeners to picker TextViews for number selection
     */
    private void bindPickerOptions(String unit, String values, final TextView textView) {
        try {
            JSONArray unitArray = new JSONArray(unit);
            JSONArray valueArray = new JSONArray(values);
            final String[] units = new String[unitArray.length()];
            final String[] safeValues = new String[valueArray.length()];
            for (int k = 0; k < units.length; k++) {
                units[k] = unitArray.getString(k);
            }
            for (int k = 0; k < safeValues.length; k++) {
                safeValues[k] = valueArray.getString(k);
            }
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setValueListener(new OnValueSelectedListener() {
                        @Override
                        public void onRemarkChosen(String remark) {

                        }
                    });
                    showNumberPickerDialog(textView, units, safeValues);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建图片选择网格
     */
    private NoScrollGridView createPicGrid(final String imgPath, final int id) {
        final NoScrollGridView gridView = new NoScrollGridView(context);
        gridView.setNumColumns(4);
        gridView.setScrollbarFadingEnabled(false);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setVerticalSpacing(AppUtils.dp2px(context, 6));
        switch (imgPath) {
            case "list_pizhenpic": {
                picAdapter = new PhotoGridAdapter(context, 10, imgPath, new PhotoGridAdapter.PhotoGridListener() {
                    @Override
                    public void onAddClick(int p) {
                        // The count check mirrors the capacity of 10 given to the adapter above,
                        // so the add button does nothing once 10 photos are present.
                        if (picAdapter.getRealCount() < 10) {
                            checkPermissionsAndPick(11,pizhenPics,id);
                        }
                    }
                    @Override
                    public void onPhotoClick(int p) {
                        // photoViewInfos is shared by the list_pizhenpic and list_gzpic grids. It
                        // is cleared before each rebuild so one grid's preview never shows the
                        // other's photos. Empty paths are left out.
                        photoViewInfos.clear();
                        if (picAdapter != null && picAdapter.getData() != null) {
                            for (int j = 0; j < picAdapter.getData().size(); j++) {
                                if (!TextUtils.isEmpty(picAdapter.getData().get(j))) {
                                    photoViewInfos.add(new UserViewInfo(picAdapter.getData().get(j)));
                                }
                            }
                        }
                        // Bounds are taken from the first visible position before the preview
                        // starts, because the preview needs the thumbnails' current screen
                        // positions.
                        updateFirstPhotoBounds(gridView.getFirstVisiblePosition(), gridView);
                        // The cast requires context to be an Activity. Any other Context throws
                        // ClassCastException when a photo is tapped.
                        GPreviewBuilder.from((Activity) context)
                                .setData(photoViewInfos)
                                .setCurrentIndex(p)
                                .setSingleFling(false)
                                .setType(GPreviewBuilder.IndicatorType.Number)//指示器
                                .start();
                    }
                });
               // Reassigning the field to the list that getData returns keeps pizhenPics bound to
               // the list this adapter holds, so later reads of pizhenPics see the grid's photos.
               picAdapter.setData(pizhenPics);
                pizhenPics = picAdapter.getData();
                gridView.setAdapter(picAdapter);
            } break;
            case "yc_pic":{
               confirmDialog = new PhotoGridAdapter(context, 1, imgPath, new PhotoGridAdapter.PhotoGridListener() {
                    @Override
                    public void onAddClick(int p) {
                       // This grid's capacity is 1, so picking is only offered while it holds no
                       // photo.
                       if (confirmDialog.getRealCount() < 1) {
                            checkPermissionsAndPick(2, selectedCodes,id);
                        }
                    }

                    @Override
                    public void onPhotoClick(int p) {
                        secondPhotoViewInfos.clear();
                        if (confirmDialog != null && confirmDialog.getData() != null) {
                            for (int j = 0; j < confirmDialog.getData().size(); j++) {
                                if (!TextUtils.isEmpty(confirmDialog.getData().get(j))) {
                                    secondPhotoViewInfos.add(new UserViewInfo(confirmDialog.getData().get(j)));
                                }
                            }
                        }
                        updateSecondPhotoBounds(gridView.getFirstVisiblePosition(), gridView);
                        GPreviewBuilder.from((Activity) context)
                                .setData(secondPhotoViewInfos)
                                .setCurrentIndex(p)
                                .setSingleFling(false)
                                .setType(GPreviewBuilder.IndicatorType.Number)//指示器
                                .start();
                    }
                });
                // selectedCodes is handed to this adapter as its photo list and then rebound to
                // getData, in the same way as pizhenPics.
                confirmDialog.setData(selectedCodes);
                selectedCodes = confirmDialog.getData();
                gridView.setAdapter(confirmDialog);
            }break;
            case "list_gzpic":
                cancelDialog = new PhotoGridAdapter(context, 10, imgPath, new PhotoGridAdapter.PhotoGridListener() {
                    @Override
                    public void onAddClick(int p) {
                        if (cancelDialog.getRealCount() < 10) {
                            checkPermissionsAndPick(11,gzPics,id);
                        }
                    }

                    @Override
                    public void onPhotoClick(int p) {
                        photoViewInfos.clear();
                        if (cancelDialog != null && cancelDialog.getData() != null) {
                            for (int j = 0; j < cancelDialog.getData().size(); j++) {
                                if (!TextUtils.isEmpty(cancelDialog.getData().get(j))) {
                                    photoViewInfos.add(new UserViewInfo(cancelDialog.getData().get(j)));
                                }
                            }
                        }
                        updateFirstPhotoBounds(gridView.getFirstVisiblePosition(), gridView);
                        GPreviewBuilder.from((Activity) context)
                                .setData(photoViewInfos)
                                .setCurrentIndex(p)
                                .setSingleFling(false)
                                .setType(GPreviewBuilder.IndicatorType.Number)//指示器
                                .start();
                    }
                });
                // Same rebinding as the other photo grids: after this, gzPics refers to the list
                // held by cancelDialog.
                cancelDialog.setData(gzPics);
                gzPics = cancelDialog.getData();
                gridView.setAdapter(cancelDialog);
                break;
            // Any other key gets a 3-column grid with no practical photo limit and no field
            // holding its list. Each pick starts from a new empty list, so the photos live only in
            // the adapter, which is reached through gridView.getAdapter().
            default:{
                gridView.setNumColumns(3);
                gridView.setAdapter(new PhotoGridAdapter(context, Integer.MAX_VALUE, imgPath, new PhotoGridAdapter.PhotoGridListener() {
                    @Override
                    public void onAddClick(int p) {
                        if (((PhotoGridAdapter) gridView.getAdapter()).getRealCount() < Integer.MAX_VALUE) {
                            checkPermissionsAndPick(Integer.MAX_VALUE,new ArrayList<String>(),id);
                        }
                    }

                    @Override
                    public void onPhotoClick(int p) {
                        PhotoGridAdapter adapter = (PhotoGridAdapter) gridView.getAdapter();
                        ArrayList<UserViewInfo> datas = new ArrayList<>();
                        if (adapter != null && adapter.getData() != null) {
                            for (int j = 0; j < adapter.getData().size(); j++) {
                                if (!TextUtils.isEmpty(adapter.getData().get(j))) {
                                    datas.add(new UserViewInfo(adapter.getData().get(j)));
                                }
                            }
                        }
                        updateFirstPhotoBounds(gridView.getFirstVisiblePosition(), gridView);
                        GPreviewBuilder.from((Activity) context)
                                .setData(datas)
                                .setCurrentIndex(p)
                                .setSingleFling(false)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                }));
            } break;
        }
        // Grids are keyed by id, so a second grid created with the same id replaces the earlier
        // entry in the map.
        gridViews.put(id,gridView);
        return gridView;
    }

    /**
     * 查看大图
     */
    private void setupImagePager(final HackyViewPager imagePager, final LinearLayout pointLayout, final List<String> reportImgs, final ArrayList<File> files, boolean keepPointsVisible) {
        ArrayList<ImageView> images = new ArrayList<ImageView>();

        //想循环加入多个ImageView之前，记得remove所有里面已经有的视图
        pointLayout.removeAllViews();
        final ArrayList<File> pictures = new ArrayList<>();
        final ArrayList<ImageView> pointers = new ArrayList<>();
        if (reportImgs == null) {
            //遍历files，来加载图片
            for (int i = 0; i < files.size(); i++) {

                File file = files.get(i);
                pictures.add(file);
                final ImageView imageView = new ImageView(context);

                //加入小圆点
                ImageView point = new ImageView(context);
                point.setPadding(10, 0, 10, 0);//设置小圆点左右之间的间隔
                point.setImageResource(R.drawable.point);
                pointers.add(point);
                pointLayout.addView(point);
                final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击图片，放大显示图片
                        //先传递图片的坐标数据到参数中,
                        Intent intent = new Intent(context, ShowBigPictrue.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        intent.putExtra("datas", bundle);
                        // An ArrayList of File can go into the Intent because File is
                        // Serializable.
                        intent.putExtra("imgDatas", pictures);
                        context.startActivity(intent);
                    }
                });
                Glide.with(context).load(file).into(imageView);
                images.add(imageView);
            }
        } else {
            //遍历报告图片，加载名称匹配的文件
            for (int i = 0; i < reportImgs.size(); i++) {

                for (File file : files) {
                    if (reportImgs.get(i).contains(file.getName())) {
                        pictures.add(file);
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        //加入小圆点
                        ImageView point = new ImageView(context);
                        point.setPadding(10, 0, 10, 0);//设置小圆点左右之间的间隔
                        point.setImageResource(R.drawable.point);
                        pointers.add(point);
                        pointLayout.addView(point);
                        final int position = pictures.size() - 1;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击图片，放大显示图片
                                //先传递图片的坐标数据到参数中,
                                Intent intent = new Intent(context, ShowBigPictrue.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                intent.putExtra("datas", bundle);
                                intent.putExtra("imgDatas", pictures);
                                context.startActivity(intent);
                            }
                        });
                        Glide.with(context).load(file).into(imageView);
                        images.add(imageView);
                        break;
                    }
                }
            }
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(context, images);
        imagePager.setAdapter(adapter);
        // The first dot is highlighted here because the page change listener is not called for the
        // page shown initially.
        updatePageIndicator(0, pictures, pointers);
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            //当新的页面被选中时调用,更新小圆点
            public void onPageSelected(int position) {
                updatePageIndicator(position, pictures, pointers);
            }
        });
        //当报告图片不多于1张且未要求显示时，隐藏界面点
        if ((reportImgs == null || reportImgs.size() <= 1) && !keepPointsVisible) {
            pointLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    private CheckBox createCheckBox(final DiseaseBean2.AssessmentItemAllBean.ValueBean valueBean, final int fatherIndex, final int childIndex, final int optionIndex, DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX.SubAssessmentItemsBeanXX option) {
        final CheckBox checkBox = new CheckBox(context);
        styleCheckBox(checkBox);
        checkBox.setText(option.getValue());
        if (!TextUtils.isEmpty(option.getRemark())) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.option_notes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            checkBox.setCompoundDrawables(null, null, drawable, null);
            checkBox.setCompoundDrawablePadding(20);
        } else {
            checkBox.setCompoundDrawables(null, null, null, null);
        }
        checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //按下右侧备注图标时显示备注
                Drawable remarkIcon = checkBox.getCompoundDrawables()[2];
                if (remarkIcon == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // The hit area is the icon's width measured in from the right padding. Example:
                // width 600, paddingRight 20, icon 48 gives a threshold of 532. A press at x
                // greater than 532 opens the remark and returns true, which consumes the down
                // event so the box does not toggle.
                if (event.getX() > checkBox.getWidth() - checkBox.getPaddingRight() - remarkIcon.getIntrinsicWidth()) {
                    // The remark is looked up through the three indexes rather than the option
                    // argument. All three indexes must still be valid when the icon is touched.
                    showRemarkPopup(valueBean.getSubAssessmentItems().get(fatherIndex)
                            .getSubAssessmentItems().get(childIndex)
                            .getSubAssessmentItems().get(optionIndex).getRemark());
                    return true;
                }
                return false;
            }
        });
        return checkBox;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindValueView(final int position, final TextView titleView, DiseaseBean2.AssessmentItemAllBean.ValueBean bean) {
        if (!TextUtils.isEmpty(bean.getRemark())) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.prompt_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
            titleView.setCompoundDrawablePadding(20);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
        }
        //id为900的题目，按是否常住切换显示文本
        if (bean.getId() == 900) {
            summaryText = titleView;
            secondValueText = bean.getSecondValue();
            selectedCode = bean.getValue();
            if (PrefsUtils.getBoolean("isResidence", false)) {
                titleView.setText(bean.getSecondValue());
            } else {
                titleView.setText(bean.getValue());
            }
        } else {
            titleView.setText(bean.getValue());
        }
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //按下右侧提示图标时显示备注
                Drawable remarkIcon = titleView.getCompoundDrawables()[2];
                if (remarkIcon == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                if (event.getX() > titleView.getWidth() - titleView.getPaddingRight() - remarkIcon.getIntrinsicWidth()) {
                    // The remark is read from valueBeans at touch time, not from bean. valueBeans
                    // must be set and position must still be in range when the icon is pressed.
                    showRemarkPopup(valueBeans.get(position).getRemark());
                    return true;
                }
                return false;
            }
        });
    }

    @NonNull
    private TextView createPaddedText(String valueName, boolean isChildPaddingNeeded) {
        TextView textView = new TextView(context);
        // Only child items get the 5dp left indent.
        if (isChildPaddingNeeded)
            textView.setPadding(AppUtils.dp2px(context, 5), 0, 0, 0);
        textView.setText(valueName);
        textView.setTextSize(14);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    @NonNull
    private TextView createSectionTitle(String value) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextSize(14);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(0,30,0,0);
        return textView;
    }
    @NonNull
    private TextView createTitleText(Context context, String value) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextSize(14);
        textView.setTextColor(Color.BLACK);
        return textView;
    }
    @NonNull
    private TextView createScoreLabel() {
        TextView riskScore = new TextView(context);
        riskScore.setPadding(0,10,0,0);
        // The "--" placeholder stays until the selector reports a choice.
        riskScore.setText("当前选择的分数是：--分");
        riskScore.setTextSize(14);
        // A ColorStateList is used so the text colour follows the view's state through
        // R.color.text_selector.
        riskScore.setTextColor(context.getResources().getColorStateList(R.color.text_selector));
        return riskScore;
    }

    @NonNull
    private ScaleSelectorView createScaleSelectorAt(int paddingLeft, final TextView riskScore) {
        final ScaleSelectorView view = new ScaleSelectorView(context);
        view.applyStyle(AppUtils.dp2px(context, 18), Color.parseColor("#ff0000"), AppUtils.dp2px(context, 15), R.array.font_size, 0, android.R.anim.overshoot_interpolator, Color.parseColor("#aaaaaa"));
        view.setPadding(AppUtils.dp2px(context, 10), 0, AppUtils.dp2px(context, 10), 0);
        view.setOnSelectChangeListener(new ScaleSelectorView.OnSelectChangeListener() {
            @Override
            public void onSelected(int position, String value) {
                riskScore.setText("当前选择的分数是：" + value + "分");
                // The last chosen score string is kept as the view's tag so it can be read back.
                // This method sets no tag before a selection is made.
                view.setTag(value);
            }
        });
        return view;
    }

    @NonNull
    private TextView createOptionText(DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX firstChild) {
        TextView textView = new TextView(context);
        textView.setId(firstChild.getId());
        textView.setText(firstChild.getValue());
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    @NonNull
    private RadioGroup createOptionGroup(DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX firstChild) {
        //设置参数
        RadioGroup.LayoutParams rgParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        RadioGroup childLayout = new RadioGroup(context);
        childLayout.setId(firstChild.getId());
        childLayout.setLayoutParams(rgParams);
        return childLayout;
    }

    @NonNull
    private RadioGroup createIndentedGroup(DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX father) {
        //设置参数
        RadioGroup.LayoutParams rgParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // This indent is also raw pixels, 60px, unlike the dp-converted sizes elsewhere.
        rgParams.leftMargin = 60;
        RadioGroup childLayout = new RadioGroup(context);
        childLayout.setId(father.getId());
        childLayout.setLayoutParams(rgParams);
        return childLayout;
    }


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
    private RadioGroup createChoiceGroup(DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX.SubAssessmentItemsBeanXXX optionBean) {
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
                    File file = ((AssessmentActivityCGA2) activity).cgaType == 4 ? new File(AppPaths.modulePicDir, substring) : new File(AppPaths.specialPicDir, substring);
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
        // Same mapping as the first list, applied to secondPhotoViewInfos.
        for (int i = position; i < secondPhotoViewInfos.size(); i++) {
            View viewl = gridView.getChildAt(i - position);
            Rect bounds = new Rect();
            if (viewl != null) {
                ImageView thumbView = (ImageView) viewl.findViewById(R.id.img_photo);
                thumbView.getGlobalVisibleRect(bounds);
            }
            secondPhotoViewInfos.get(i).setBounds(bounds);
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
    private void bindVoiceView(final ImageView voiceIcon, final TextView titleView, final DiseaseBean2.AssessmentItemAllBean.ValueBean item) {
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
