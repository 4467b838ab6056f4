package cn.mitevo.cgaapp.utils;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.adapter.PhotoGridAdapter;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.widget.NoScrollGridView;
import cn.mitevo.cgaapp.widget.ScaleSelectorView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Restores saved answers into the views already built for one assessment page. Each option bean
 * carries its own view, so those views must exist before fillAnswers runs. Answers are matched to
 * beans by option id, or by input name for typed values.
 */
public class AssessmentAnswerCollector {

    /**
     * Together with mode and the activity type, this selects the one page on which the callback at
     * the end of fillAnswers fires.
     */
    private int pageIndex;
    private final int mode;
    private Activity activity;
    /**
     * These result views are shared by every question of the line, imitate and horologe types. If
     * a page holds two questions of one such type, the later question overwrites the earlier one's
     * result.
     */
    private TextView lineView;
    private TextView imitate1View;
    private TextView imitate2View;
    private TextView horologeView;
    private TextView countView;
    /**
     * Pictures of top-level "pic" questions and of "yc_pic" inputs go to this adapter, not to a
     * grid in gridViews. It must be non-null whenever such answers exist.
     */
    public PhotoGridAdapter confirmDialog;
    /**
     * Keyed by the item id of a "pic_list" bean. Picture answers for an id with no registered grid
     * are dropped without error.
     */
    public Map<Integer, NoScrollGridView> gridViews = new HashMap<>();
    /**
     * Questions of this page in display order. It must be non-null when fillAnswers is called.
     */
    public ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueBeans;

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
                ToastUtil.showToast("题目" + valueBean.getId() + "optionType为空");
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
                            picPaths = Arrays.asList(picPath.split(","));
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
            onAnswersFilled();
        }
    }

}
