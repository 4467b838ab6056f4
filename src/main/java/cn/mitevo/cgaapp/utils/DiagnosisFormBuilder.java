/*
 * Builds an editable form from server field groups and keeps it in step with a person map. The
 * constructor parses the person JSON into resultMap and fills in the ID number and address.
 * fillForm optionally merges an OldPerson object; fillLayout then adds a title and
 * label-plus-input rows to the given layout, records each input in fieldViews and snapshots the
 * starting values in currentKey. collectFormData later reads every recorded view back into
 * resultMap and reports the first blank required field, and toOldPerson and getData pass the
 * result on. All reading goes through readValue, so inputs must have been built by createInput.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.mitevo.cgaapp.bean.DataBean;
import cn.mitevo.cgaapp.bean.OldPerson;
import cn.mitevo.cgaapp.bean.PlanInfo;
import cn.mitevo.cgaapp.widget.CircleImgaView;

/**
 * 按服务器下发的字段（DataBean）生成老人基本信息/健康信息表单，并把填写的值读回。
 * 字段类型：input、number、radio、checkbox（值用逗号连接）、date、address、diagnose（诊断多选+用药）、photo
 */
public class DiagnosisFormBuilder {
    /**
     * 表单的值，以传入的老人信息为底，按field覆盖；提交时整个表作为oldPerson发送
     */
    public Map<String, Object> resultMap;
    /**
     * 与resultMap是同一个表：放进来的值随老人信息一起提交
     */
    public Map<String, Object> submitParams;
    /**
     * Plain text and number inputs, keyed by field name and refilled on each fillLayout.
     */
    public Map<String, EditText> otherInfoEdits = new HashMap<>();
    /**
     * Checked diagnoses from the last collect, split on commas.
     */
    public ArrayList<String> checkedItems = new ArrayList<>();
    public boolean hasDiagnosisMedicine;
    /**
     * Picked photo paths; the first one becomes the value of a photo field when collecting.
     */
    public List<String> photoPaths = new ArrayList<>();
    /**
     * 表单刚生成时的内容，用来判断是否修改过
     */
    public String currentKey;

    private final Activity activity;
    private final PlanInfo.PagesBean.ContentBean.AddressBean address;
    /**
     * Input view for each field name; photo fields have no entry.
     */
    private final Map<String, View> fieldViews = new HashMap<>();
    private final Gson gson = new Gson();

    public DiagnosisFormBuilder(Activity activity, String oldPersonJson, PlanInfo.PagesBean.ContentBean.AddressBean address,
                                String idcard, CircleImgaView photoView, ScrollView scrollView) {
        this.activity = activity;
        // A null address is replaced by an empty bean so that later reads need no null check;
        // resultMap gets the bean only when one was passed in, as the parameter check below shows.
        this.address = address == null ? new PlanInfo.PagesBean.ContentBean.AddressBean() : address;
        // 服务器和医院系统的地址可能只在fullAddr里，表单读写addrDetail
        if (TextUtils.isEmpty(this.address.getAddrDetail())) {
            this.address.setAddrDetail(this.address.getFullAddr());
        }
        // A LinkedHashMap keeps the keys in their JSON order for submission, and a JSON text of
        // null becomes an empty map.
        Map<String, Object> map = TextUtils.isEmpty(oldPersonJson) ? null
                : gson.<Map<String, Object>>fromJson(oldPersonJson, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        resultMap = map == null ? new LinkedHashMap<String, Object>() : map;
        submitParams = resultMap;
        // An ID number passed in only fills a blank idcard; text() also handles an idcard that
        // Gson read as a number.
        if (!TextUtils.isEmpty(idcard) && TextUtils.isEmpty(text(resultMap.get("idcard")))) {
            resultMap.put("idcard", idcard);
        }
        if (address != null) {
            // The address bean itself is stored, so serializing resultMap later nests it as an
            // object.
            resultMap.put("address", address);
        }
    }

    public void fillForm(LinearLayout content, RelativeLayout photoLayout, List<DataBean> data, String idName, String ethnic,
                         String addressText, OldPerson oldPerson) {
        if (oldPerson != null) {
            // A JSON round trip turns the OldPerson into a map whose keys overwrite matching
            // entries; Gson leaves out null fields, so those keep their existing values.
            Map<String, Object> personMap = gson.fromJson(gson.toJson(oldPerson), new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            resultMap.putAll(personMap);
        }
        fillLayout(content, photoLayout, data, idName, ethnic, addressText);
    }

    public void fillLayout(LinearLayout content, RelativeLayout photoLayout, List<DataBean> data, String idName, String ethnic,
                           String addressText) {
        // 身份证识别出的姓名、民族、地址只补充空着的项
        if (!TextUtils.isEmpty(idName) && TextUtils.isEmpty(text(resultMap.get("name")))) {
            resultMap.put("name", idName);
        }
        if (!TextUtils.isEmpty(ethnic) && TextUtils.isEmpty(text(resultMap.get("nation")))) {
            resultMap.put("nation", ethnic);
        }
        if (!TextUtils.isEmpty(addressText) && TextUtils.isEmpty(address.getAddrDetail())) {
            address.setAddrDetail(addressText);
        }
        // Only the bookkeeping is reset; content is not emptied, so new rows are appended after
        // anything it already holds.
        fieldViews.clear();
        otherInfoEdits.clear();
        for (DataBean group : data) {
            if (!TextUtils.isEmpty(group.getName())) {
                TextView title = createText(group.getName(), 16, "#2B7BE4");
                title.setPadding(dp(15), dp(12), dp(15), dp(4));
                content.addView(title);
            }
            // A group without a value list shows only its title.
            for (int i = 0; group.getValue() != null && i < group.getValue().size(); i++) {
                DataBean.ValueBean item = group.getValue().get(i);
                View input = createInput(item);
                // Photo fields get no row here.
                if (input == null) {
                    continue;
                }
                // If two fields share a name, the later view replaces the earlier one, and only
                // the later view is read back.
                fieldViews.put(item.getField(), input);
                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(dp(15), dp(8), dp(15), dp(8));
                row.addView(createText((item.isRequired() ? "*" : "") + item.getName(), 14, "#323232"));
                row.addView(input);
                content.addView(row);
            }
        }
        // Snapshot of the values as the fresh views show them; comparing a later toJson3 result
        // with it tells whether the user changed anything.
        currentKey = toJson3(data);
    }

    private View createInput(final DataBean.ValueBean item) {
        // The stored value as text, so that it can match option values and fill inputs; for
        // example, a Gson Double of 2.0 becomes "2".
        String value = text(resultMap.get(item.getField()));
        // A field without a type is shown as a plain text input.
        String type = item.getType() == null ? "input" : item.getType();
        switch (type) {
            case "photo":
                return null;
            case "radio":
                RadioGroup group = new RadioGroup(activity);
                group.setOrientation(RadioGroup.HORIZONTAL);
                for (int i = 0; item.getItems() != null && i < item.getItems().size(); i++) {
                    RadioButton button = new RadioButton(activity);
                    // Each button needs a unique id because RadioGroup.check selects by id.
                    button.setId(View.generateViewId());
                    button.setText(item.getItems().get(i).getName());
                    // The tag carries the option value that readValue returns when this button is
                    // checked.
                    button.setTag(item.getItems().get(i).getValue());
                    group.addView(button);
                    // Uses an exact string match; if no option matches, nothing is selected.
                    if (item.getItems().get(i).getValue() != null && item.getItems().get(i).getValue().equals(value)) {
                        group.check(button.getId());
                    }
                }
                return group;
            case "checkbox":
                LinearLayout boxes = new LinearLayout(activity);
                boxes.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; item.getItems() != null && i < item.getItems().size(); i++) {
                    boxes.addView(createCheckBox(item.getItems().get(i).getName(), item.getItems().get(i).getValue(), value));
                }
                return boxes;
            case "diagnose":
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                // Disease names come from the remark JSON, and each name serves as both label and
                // stored value.
                for (String disease : diseaseNames(item.getRemark())) {
                    layout.addView(createCheckBox(disease, disease, value));
                }
                // The medicine box must stay the last child, because store reads it by that
                // position; readValue skips it because it is not a CompoundButton.
                EditText medicine = createEdit(text(resultMap.get(item.getField() + "Medicine")));
                medicine.setHint("用药情况");
                layout.addView(medicine);
                return layout;
            case "date":
                final TextView dateView = createText(value, 14, "#666666");
                dateView.setHint("请选择" + item.getName());
                dateView.setPadding(0, dp(8), 0, dp(8));
                dateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar c = Calendar.getInstance();
                        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                // Calendar months count from 0, hence the +1; each part is
                                // zero-padded to yyyy-MM-dd. The picker opens on today's date, not
                                // on the date shown.
                                dateView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                return dateView;
            case "address":
                // Shows the shared address bean rather than resultMap's entry, and is not listed
                // in otherInfoEdits.
                return createEdit(address.getAddrDetail());
            default:
                EditText edit = createEdit(value);
                edit.setHint("请输入" + item.getName());
                // Number fields still use an EditText, but with a decimal number keyboard.
                if ("number".equals(type)) {
                    edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                otherInfoEdits.put(item.getField(), edit);
                return edit;
        }
    }

    /**
     * 读回表单：值写入resultMap；check为true时检查必填项，showTip为true时提示第一个未填项并滚动到那里
     *
     * @return 必填项都已填写
     */
    public boolean collectFormData(List<DataBean> data, boolean check, boolean showTip) {
        // The loop keeps going past the first blank field so that every view is still written to
        // resultMap; firstMissing keeps the earliest blank field in form order.
        DataBean.ValueBean firstMissing = null;
        for (DataBean group : data) {
            for (int i = 0; group.getValue() != null && i < group.getValue().size(); i++) {
                DataBean.ValueBean item = group.getValue().get(i);
                String value;
                if ("photo".equals(item.getType())) {
                    // A photo field's value is the first picked path, or else whatever resultMap
                    // already holds; that value is checked but not written back.
                    value = photoPaths != null && photoPaths.size() > 0 ? photoPaths.get(0) : text(resultMap.get(item.getField()));
                } else {
                    View view = fieldViews.get(item.getField());
                    if (view == null) {
                        // Fields without a built view are neither stored nor counted as missing.
                        continue;
                    }
                    value = readValue(view);
                    store(item, view, value);
                }
                // With check set to false, the method always returns true.
                if (check && item.isRequired() && TextUtils.isEmpty(value) && firstMissing == null) {
                    firstMissing = item;
                }
            }
        }
        if (firstMissing != null && showTip) {
            ToastHelper.showToast(("photo".equals(firstMissing.getType()) ? "请上传" : "请填写") + firstMissing.getName());
            View view = fieldViews.get(firstMissing.getField());
            if (view != null) {
                // The rectangle starts 40dp above the input, so the scroll also reveals the
                // field's label.
                view.requestRectangleOnScreen(new Rect(0, -dp(40), view.getWidth(), view.getHeight()));
            }
        }
        return firstMissing == null;
    }

    private void store(DataBean.ValueBean item, View view, String value) {
        // The address text goes into both the detail and the full address, and the bean is stored
        // even when the text is empty, because this branch returns before the blank-value removal.
        if ("address".equals(item.getType())) {
            address.setAddrDetail(value);
            address.setFullAddr(value);
            resultMap.put(item.getField(), address);
            return;
        }
        if ("diagnose".equals(item.getType())) {
            LinearLayout layout = (LinearLayout) view;
            String medicine = ((EditText) layout.getChildAt(layout.getChildCount() - 1)).getText().toString().trim();
            // For example, "A,B" gives [A, B], and an empty value gives an empty list.
            checkedItems = new ArrayList<>(TextUtils.isEmpty(value) ? new ArrayList<String>() : Arrays.asList(value.split(",")));
            hasDiagnosisMedicine = !TextUtils.isEmpty(medicine);
            resultMap.put(item.getField() + "Medicine", medicine);
            // 评估题目的联动规则从这两个值判断诊断和用药
            PrefsUtils.put("diagnose", value);
            // Stored as 1 or 0 rather than as the medicine text.
            PrefsUtils.put("medicineName", hasDiagnosisMedicine ? 1 : 0);
        }
        // A blank value removes the key instead of storing an empty string, so a cleared field
        // leaves resultMap; diagnose fields also reach this step.
        if (TextUtils.isEmpty(value)) {
            resultMap.remove(item.getField());
        } else {
            resultMap.put(item.getField(), value);
        }
    }

    private String readValue(View view) {
        // EditText must be tested before TextView because it is a subclass; its text is trimmed,
        // while a date TextView's text is not.
        if (view instanceof EditText) {
            return ((EditText) view).getText().toString().trim();
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Any other view is a LinearLayout of choices, and RadioGroup is one too: the tags of
        // checked buttons are joined with commas in child order, so checked tags A and C give
        // "A,C".
        StringBuilder sb = new StringBuilder();
        LinearLayout layout = (LinearLayout) view;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof CompoundButton && ((CompoundButton) child).isChecked()) {
                sb.append(sb.length() > 0 ? "," : "").append(child.getTag());
            }
        }
        return sb.toString();
    }

    public Map<String, Object> getData() {
        // Returns the live map, not a copy, so changes made by the caller reach later submissions.
        return resultMap;
    }

    public OldPerson toOldPerson() {
        // Converts through a JSON round trip; Gson drops any map key that has no matching
        // OldPerson field.
        return gson.fromJson(gson.toJson(resultMap), OldPerson.class);
    }

    /**
     * 当前表单内容（不写入resultMap）
     */
    public String toJson3(List<DataBean> data) {
        // Reads the views only, keyed by field in form order; photo fields have no view and are
        // left out.
        Map<String, String> map = new LinkedHashMap<>();
        for (int g = 0; data != null && g < data.size(); g++) {
            DataBean group = data.get(g);
            for (int i = 0; group.getValue() != null && i < group.getValue().size(); i++) {
                DataBean.ValueBean item = group.getValue().get(i);
                View view = fieldViews.get(item.getField());
                if (view != null) {
                    map.put(item.getField(), readValue(view));
                }
            }
        }
        return gson.toJson(map);
    }

    private List<String> diseaseNames(String remark) {
        List<String> names = new ArrayList<>();
        if (TextUtils.isEmpty(remark)) {
            return names;
        }
        // Throws if remark is not a JSON object; a missing or non-array frequencyValue gives an
        // empty list.
        JsonObject object = new JsonParser().parse(remark).getAsJsonObject();
        if (object.has("frequencyValue") && object.get("frequencyValue").isJsonArray()) {
            for (JsonElement element : object.getAsJsonArray("frequencyValue")) {
                // Entries may be objects with a name or plain strings.
                names.add(element.isJsonObject() ? element.getAsJsonObject().get("name").getAsString() : element.getAsString());
            }
        }
        return names;
    }

    private CheckBox createCheckBox(String name, String value, String checkedValues) {
        CheckBox box = new CheckBox(activity);
        box.setText(name);
        box.setTag(value);
        // Wrapping both strings in commas matches whole entries only: value A is not found in
        // "AB,C", because ",AB,C," does not contain ",A,".
        box.setChecked(checkedValues != null && value != null && ("," + checkedValues + ",").contains("," + value + ","));
        return box;
    }

    private EditText createEdit(String value) {
        EditText edit = new EditText(activity);
        edit.setText(value);
        edit.setTextSize(14);
        return edit;
    }

    private TextView createText(String text, int size, String color) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(Color.parseColor(color));
        return textView;
    }

    private int dp(int dp) {
        return AppUtils.dp2px(activity, dp);
    }

    /**
     * 数字会被Gson读成Double，整数值去掉“.0”
     */
    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        // For example, 3.0 becomes "3", while 3.5 stays "3.5".
        if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }
}
