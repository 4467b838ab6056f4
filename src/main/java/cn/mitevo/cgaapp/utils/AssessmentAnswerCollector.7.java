package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.fragment.DemandFragment2;
import cn.mitevo.cgaapp.widget.ScaleSelectorView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssessmentAnswerCollector {
    /**
     * This is static, so the mode is shared by every instance of this class.
     */
    private static boolean compactMode;

    Context context;
    private Activity activity;
    //存储表单id与表单所在视图的映射，规则触发时方便修改视图
    public Map<Integer, View> viewById = new HashMap<>();
    public HashMap<String, Object> extras = new HashMap<>();
    private TextView imitate2View;
    private RadioGroup heightGroup, firstOptionGroup, radioGroupC, radioGroupD, fourthOptionGroup, fifthOptionGroup, radioGroupG;
    private EditText heightInput, weightInput, calfInput, tsfInput;
    private DiagnosisFormBuilder pageHelper;
    private View heightItemView, rowTwo, calfItemView, rowFour;
    private DiseaseBean2 diseaseBean;
    private ArrayList<File> imageFiles2;
    boolean isChecked;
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
        if(PrefsUtils.getBoolean2("isResidence",false)) {
            for (Integer itemId : itemsId) {
                setItemEnable(itemId, false);
            }
        }else {
            if (!PrefsUtils.getBoolean2("coma",false)) {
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
        Boolean is1 = PrefsUtils.getBoolean2("notCooperateAction", false);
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
                jumpToItem(false, 6457);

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


}
