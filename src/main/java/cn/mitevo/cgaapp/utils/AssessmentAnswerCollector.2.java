package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.fragment.DemandFragment2;
import cn.mitevo.cgaapp.widget.NoScrollGridView;
import cn.mitevo.cgaapp.widget.ScaleSelectorView;
import cn.mitevo.cgaapp.widget.viewpage.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Builds one row per assessment item into container, wires the option listeners, then runs
 * page-specific rules. context, activity, container, width and valueBeans must be set before
 * buildItemViews is called.
 */
public class AssessmentAnswerCollector {
    /**
     * This must be set before building; null means nothing is built.
     */
    public ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean> valueBeans;

    Context context;
    private Activity activity;

    private int pageIndex;
    private int width;
    /**
     * Compared with 0 and 1 to choose which page rules run at the end.
     */
    private final int mode;
    /**
     * Only "F1", "F2" and "F3" enable the page rules.
     */
    String norm;
    private boolean isResidence;
    private ArrayList<File> imageFiles2;
    private ArrayList<File> audioFiles;
    private ArrayList<File> photoFilesD;

    private DiseaseBean2 diseaseBean;

    /**
     * Rows are only appended, never removed here, so building twice adds a second set of rows.
     */
    private LinearLayout container;

    /**
     * This is reassigned for each row, so after the loop it holds the last row's group.
     */
    private RadioGroup careSelfTimeGroup;

    private List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> checkItemsA;
    private List<DiseaseBean2.AssessmentItemAllBean.ValueBean.SubAssessmentItemsBeanXXXX> checkItemsB;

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

            isResidence = PrefsUtils.getBoolean2("isResidence", false);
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
                    ToastUtil.showToast("题目" + valueBean.getId() + "缺少optionType");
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

                                CompoundButton rb = createRadioButton(subItem);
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
                                        // option becomes checked and only when assessType is 4.
                                        // The multi list below runs them on both states.
                                        if (activity instanceof AssessmentActivityCGA2 && isChecked && ((AssessmentActivityCGA2) activity).assessType == 4) {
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
                                                    ToastUtil.showLongToast("当健康信息已选填相关药物时，本题目不可编辑");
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
                                                parentEditText.setHint(createHintText(12, xxx.getHint()));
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
                                                                setInputType(subAssessmentItemsBeanXX.getInputName(), edit);
                                                            }

                                                            if ("hospitalNum".equals(subAssessmentItemsBeanXX.getInputName())) {
                                                                edit.setHint(createHintText(12, "请输入住院次数"));
                                                            } else if ("emergencyNum".equals(subAssessmentItemsBeanXX.getInputName())) {
                                                                edit.setHint(createHintText(12, "请输入急诊次数"));
                                                            } else if ("doctorNum".equals(subAssessmentItemsBeanXX.getInputName())) {
                                                                edit.setHint(createHintText(12, "请输入看医生次数"));
                                                            }

                                                            edit.setHint(createHintText(12, subAssessmentItemsBeanXX.getHint()));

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
                                        if (activity instanceof AssessmentActivityCGA2 && ((AssessmentActivityCGA2) activity).assessType == 4) {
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
     * Set by the drawing and tracing item types; each holds the last such item built.
     */
    private TextView lineView;
    private TextView imitate1View;
    private TextView imitate2View;
    private TextView horologeView;

    /**
     * Null until an input with the matching name has been built.
     */
    private View rowTwo, calfItemView, rowFour, heightItemView;
    private EditText weightInput, calfInput, tsfInput, heightInput;

    /**
     * Set only for items 637, 3071 and 18486.
     */
    private RadioGroup heightGroup;
}
