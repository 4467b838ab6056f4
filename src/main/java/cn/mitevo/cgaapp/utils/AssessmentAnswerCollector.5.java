package cn.mitevo.cgaapp.utils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import cn.mitevo.cgaapp.adapter.PhotoGridAdapter;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.widget.NoScrollGridView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the current state of assessment question views and turns it into the ID string, value map
 * and completion list that the fields below expose.
 */
public class AssessmentAnswerCollector {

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
    /**
     * Questions to check, in display order. Must be non-null when validateAnswers runs, and
     * indices in finishPosition refer to this list.
     */
    public ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueBeans;
    /**
     * 1: 全部完成, -1: 存在未完成的题目.
     */
    public int status;
    /**
     * 所有用户选中的 ID 或 TAG, 以逗号分隔.
     */
    public String items;
    /**
     * 已经完成或不可编辑的题目的 Position
     */
    public List<Integer> finishPosition = new ArrayList<>();
    /**
     * Number of questions skipped because their whole ViewGroup was disabled. Questions with only
     * a disabled child, or a disabled non-group view, enter finishPosition without being counted
     * here.
     */
    public int disabledCount;
    public PhotoGridAdapter picAdapter;
    public PhotoGridAdapter confirmDialog;
    /**
     * Picture grids keyed by the id of a nested pic_list item. Each such item needs an entry here.
     */
    public Map<Integer, NoScrollGridView> gridViews = new HashMap<>();
    /**
     * Values keyed by inputName: trimmed text, ruler steps, selections or adapter data. A repeated
     * inputName keeps the last value written.
     */
    public HashMap<String, Object> extras = new HashMap<>();
    /**
     * Shared across all questions of the matching type, and read rather than taken from
     * answer.getView().
     */
    private String horologeValue;
    private TextView countView;
    private TextView imitate1View;
    private String imitate1Value;
    private TextView imitate2View;
    private String imitate2Value;
    private TextView horologeView;
    private TextView lineView;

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
                                                                            // Uses the shared picAdapter with the same threshold
                                                                            // as top-level pic_list. A getRealCount() of 1 is
                                                                            // unfinished and 2 is stored. The nested pic_list
                                                                            // under single choices uses gridViews and a
                                                                            // threshold of 1 instead.
                                                                            if (picAdapter.getRealCount() < 2) {
                                                                                showUnfinishedWarning(i, bean2.getView(), saveTempAnswers, isUserManualCollection);
                                                                                status = -1;
                                                                                if (showCheckResult) {
                                                                                    return false;
                                                                                }
                                                                                if (picAdapter.getRealCount() > 1) {
                                                                                    extras.put(bean2.getInputName(), picAdapter.getData());
                                                                                }
                                                                                continue outer;
                                                                            } else {
                                                                                extras.put(bean2.getInputName(), picAdapter.getData());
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
                    // Needs a getRealCount() of at least 2 from the shared picAdapter. For
                    // example, a count of 1 is unfinished and 2 is stored.
                    if (picAdapter.getRealCount() < 2) {
                        showUnfinishedWarning(i, answer.getView(), saveTempAnswers, isUserManualCollection);
                        status = -1;
                        if (showCheckResult) {
                            return false;
                        } else {
                            if (picAdapter.getRealCount() > 1) {
                                extras.put(answer.getInputName(), picAdapter.getData());
                            }
                            continue;
                        }
                    } else {
                        extras.put(answer.getInputName(), picAdapter.getData());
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
}
