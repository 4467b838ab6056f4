package cn.mitevo.cgaapp.utils;
import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.adapter.PhotoGridAdapter;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.bean.ItemRule;
import cn.mitevo.cgaapp.entity.Subject;
import cn.mitevo.cgaapp.fragment.CGAFragment;
import cn.mitevo.cgaapp.widget.NoScrollGridView;
import cn.mitevo.cgaapp.widget.ScaleSelectorView;
import cn.mitevo.greendao.gen.SubjectDao;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//处理逻辑
/*
    1.首先查看现在页面是否存在有本页面触发的关系
    2.若有上述情况,嵌套查找现在页面的其他关系
    3.如果都查找完毕,跳出
 */
public class AssessmentAnswerCollector {
    private HashMap<Integer, ItemRule.DataBean> dataByPosition = new HashMap<>();
    private HashMap<Integer, ItemRule.DataBean> dataByIndex = new HashMap<>();
    private List<Map<Integer, Integer>> subList = new ArrayList<>();
    private List<Map<String, Integer>> scoreMaps = new ArrayList<>();
    private HashMap<List<Integer>, Integer> calcRules = new HashMap<>();
    private HashMap<List<Integer>, Integer> andRules = new HashMap<>();
    public Map<Integer, View> viewById = new HashMap<>();
    private Map<Integer, Integer> answerMap = new HashMap<>();
    private Map<Integer, Integer> pageById = new HashMap<>();
    private final int mode;
    private static boolean compactMode;
    private int pageIndex;
    private Activity activity;
    private CGAFragment fragment;
    private DiseaseBean2 diseaseBean;
    public String items;
    public HashMap<String, Object> extras = new HashMap<>();
    private TextView lineView;
    private TextView imitate1View;
    private TextView horologeView;
    private TextView countView;
    private List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> checkItemsA;
    private List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> checkItemsB;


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
        Subject unique = BaseApplication.getInstance().getDaoSession().getSubjectDao().queryBuilder().where(SubjectDao.Properties.flag.eq("itemRule")).unique();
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
                if (dataBean.getId() == 22 && PrefsUtils.getBoolean2("isResidence",false)) {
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
                // 重要问题   ,分隔题目id会导致1和10冲突
                boolean allHit = true;
                for (int id : mSubRuleAnswers) {
                    // Ids are matched by containment in the joined answers text, not as whole ids.
                    if (!currentItemsId.contains(String.valueOf(id))) {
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
    private void initRules(ItemRule itemRule) {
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



}
