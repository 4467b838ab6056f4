/*
 * Shows one page of the assessment. It holds that section's entries and, once its views exist, an
 * AssessmentAnswerCollector that builds the entry views into rootLayout and fills in preset
 * answers. The collector stays null until initData runs, which is why callers check helper for
 * null before using it. items is a comma-separated answer list and inputMap holds extra values;
 * both are applied in initData.
 */
package cn.mitevo.cgaapp.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.activity.AssessmentItemActivityCognitive;
import cn.mitevo.cgaapp.adapter.PhotoGridAdapter;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.AssessmentAnswerCollector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemandFragment2 extends BaseFragment {
    private ScrollView scrollView;
    public LinearLayout rootLayout;
    /**
     * Null until initData. CGAFragment reads null as a page that was never opened.
     */
    public AssessmentAnswerCollector helper;
    String items = "";
    Map<String, Object> inputMap = null;
    /**
     * Entries of this page. scrollToItem reads each entry's view, which exists only after
     * buildItemViews.
     */
    public ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueItems;

    private String norm;
    public int pageIndex;
    private List<String> optionsA;
    private List<String> optionsB;
    private List<String> optionsC;
    private List<String> optionsD;
    private int tabMode;

    public DemandFragment2() {
    }

    /**
     * Only this constructor sets tabMode; the other two leave it 0. None of the three stores the
     * type argument.
     */
    @SuppressLint("ValidFragment")
    public DemandFragment2(ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueBeans, String type, String norm, int index, int tabMode, List<String> optionsA, List<String> optionsB, List<String> optionsC, List<String> optionsD, String items, Map<String, Object> inputMap) {
        this.valueItems = valueBeans;
        this.norm = norm;
        this.pageIndex = index;
        this.optionsA = optionsA;
        this.optionsB = optionsB;
        this.optionsC = optionsC;
        this.optionsD = optionsD;
        this.items = items;
        this.inputMap = inputMap;
        this.tabMode = tabMode;
    }

    @SuppressLint("ValidFragment")
    public DemandFragment2(ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueBeans, String type, String norm, int index, List<String> optionsA, List<String> optionsB, List<String> optionsC, List<String> optionsD) {
        this.valueItems = valueBeans;
        this.norm = norm;
        this.pageIndex = index;
        this.optionsA = optionsA;
        this.optionsB = optionsB;
        this.optionsC = optionsC;
        this.optionsD = optionsD;
    }

    @SuppressLint("ValidFragment")
    public DemandFragment2(ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueBeans, String type, String norm, int index, List<String> optionsA, List<String> optionsB, List<String> optionsC, List<String> optionsD, String items, Map<String, Object> inputMap) {
        this.valueItems = valueBeans;
        this.norm = norm;
        this.pageIndex = index;
        this.optionsA = optionsA;
        this.optionsB = optionsB;
        this.optionsC = optionsC;
        this.optionsD = optionsD;
        this.items = items;
        this.inputMap = inputMap;
    }

    @Override
    public void initView() {
        scrollView = (ScrollView) getView().findViewById(R.id.sv_list);
        rootLayout = (LinearLayout) getView().findViewById(R.id.ll_root);
    }

    /**
     * The collector has to build the entry views before fillAnswers can fill them. Empty or null
     * items become "", which split turns into one empty element. A null inputMap becomes an empty
     * map. If filling fails, a toast is shown and the built views stay.
     */
    @Override
    public void initData() {
        //新建视图管理器
        helper = new AssessmentAnswerCollector(getActivity(), valueItems, norm, pageIndex, tabMode, this.optionsA, this.optionsB, this.optionsC, this.optionsD, rootLayout);
        //构建条目
        helper.buildItemViews();
        if (TextUtils.isEmpty(items)) {
            items = "";
        }
        if (inputMap == null) {
            inputMap = new HashMap<>();
        }
        try {
            helper.fillAnswers(Arrays.asList(items.split(",")), inputMap);
        } catch (Exception e) {
            showToast("数据异常，尝试重新进入应用");
            e.printStackTrace();
        }
    }

    /**
     * Disables every view under rootLayout when the host activity is in personal mode. Any other
     * host is left unchanged.
     */
    @Override
    public void onRetry() {
        if (getActivity() instanceof AssessmentActivityCGA2) {
            if (((AssessmentActivityCGA2) getActivity()).personalMode) {
                AppUtils.disableViews(rootLayout);
            }
        } else if (getActivity() instanceof AssessmentItemActivityCognitive) {
            if (((AssessmentItemActivityCognitive) getActivity()).personal) {
                AppUtils.disableViews(rootLayout);
            }
        }
    }


    /*** 获取pop
     * @return
     */
    public PopupWindow getPopupWindow() {
        // Returns null until the collector exists.
        if (helper != null) {
            return helper.getPopupWindow();
        }
        return null;
    }

    /*** 滚动到指定条目
     * @param index 条目索引
     */
    public void scrollToItem(int index) {
        //获取条目父容器相对于parent的间距
        int top = ((View) valueItems.get(index).getView().getParent()).getTop();
        // Scrolls to the top of the entry's parent container, measured within that container's own
        // parent. This needs laid-out views and an index within valueItems.
        scrollView.scrollTo(0, top);
    }

    /**
     * Null until initData has created the collector.
     */
    public PhotoGridAdapter getResultPanel() {
        if (helper != null) {
            return helper.picAdapter;
        }
        return null;
    }

    /**
     * Returns the collector's confirmDialog adapter, or null before initData.
     */
    public PhotoGridAdapter getSecondaryPanel() {
        if (helper != null) {
            return helper.confirmDialog;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_fragment2;
    }
}
