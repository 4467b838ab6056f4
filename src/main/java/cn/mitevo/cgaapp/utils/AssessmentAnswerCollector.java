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

public class AssessmentAnswerCollector{
    Context context;
    private Activity activity;
    public ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueBeans;
    String norm;
    private int pageIndex;//页码
    private final int mode;
    private List<String> imagePaths;
    private List<String> hints;
    private List<String> audioPaths;
    private List<String> tips;
    public int disabledCount;
    public HashMap<String, Object> extras = new HashMap<>();
    public List<Integer> finishPosition = new ArrayList<>();

    private LinearLayout container;
    private DiagnosisFormBuilder pageHelper;
    private TextView summaryText;
    private CGAFragment fragment;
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
    public Map<Integer, View> viewById = new HashMap<>();
    private Map<Integer, Integer> answerMap = new HashMap<>();
    private Map<Integer, Integer> pageById = new HashMap<>();
    private boolean isResidence;
    boolean dataChanged;
    public List<String> pizhenPics = new ArrayList<>();
    public List<String> selectedCodes = new ArrayList<>();
    public List<String> gzPics = new ArrayList<>();
    public PhotoGridAdapter picAdapter;
    public String items;
    private TextView lineView;
    private TextView imitate1View;
    private TextView horologeView;
    private TextView imitate2View;
    private TextView countView;
    private List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> checkItemsA;
    private List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> checkItemsB;
    private RadioGroup heightGroup;
    private RadioGroup firstOptionGroup;
    private RadioGroup radioGroupC;
    private RadioGroup radioGroupD;
    private RadioGroup fourthOptionGroup;
    private RadioGroup fifthOptionGroup;
    private RadioGroup radioGroupG;
    private List<String> demandImages;
    private String secondValueText;
    private RadioGroup careSelfTimeGroup;
    private String imitate1Value;
    private String imitate2Value;
    private String horologeValue;
    private EditText heightInput;
    private EditText weightInput;
    private EditText calfInput;
    private EditText tsfInput;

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
    public PhotoGridAdapter confirmDialog;
    public AssessmentReceiver assessmentReceiver;
    private ArrayList<UserViewInfo> photoViewInfos = new ArrayList<>();
    private ArrayList<UserViewInfo> secondPhotoViewInfos = new ArrayList<>();
    private boolean firstLoad = true;
    public Map<Integer, NoScrollGridView> gridViews = new HashMap<>();

    /**
     * Static, so this flag is shared by every instance, not kept per page.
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
}
