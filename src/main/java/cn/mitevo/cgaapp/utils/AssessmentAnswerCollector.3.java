package cn.mitevo.cgaapp.utils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AssessmentActivityCGA2;
import cn.mitevo.cgaapp.activity.DrawLineActivity;
import cn.mitevo.cgaapp.activity.PaletteSquareActivity;
import cn.mitevo.cgaapp.activity.PaletteWatchActivity;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.fragment.DemandFragment2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 采集答案帮助类
 */
public class AssessmentAnswerCollector {

    private boolean firstLoad = true;
    public AssessmentReceiver assessmentReceiver;

    private Activity activity;

    Context context;
    
    private Handler handler;

    private Runnable runnable;
    
    /**
     * 根据摄像头标记处理画图板项目是否可用
     */
    public void applyCameraFlag() {
        // The items are left unchanged when the second form, its result map or the camera flag is
        // missing. Otherwise they are enabled or disabled from the flag, or forced on when
        // dementia is diagnosed or the patient is uncooperative.
        String superTitle = PrefsUtils.getString(
                "diagnose", "");
        Boolean notCooperateAction = PrefsUtils.getBoolean2(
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

    private TextView countView;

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
    private TextView createOptionButton(final String text, final String inputName) {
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
            assessmentReceiver = new AssessmentReceiver();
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
}
