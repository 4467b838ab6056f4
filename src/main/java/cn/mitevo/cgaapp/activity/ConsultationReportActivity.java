/*
 * Fetches a consultation report and renders it into a ScrollView as views built in code. initView
 * reads recordNo and evaluateId from the intent and requests the report at once, so onRetry has
 * nothing to do; onSuccess passes the data to buildReportView and adds the result to lvReport.
 * buildReportView lays out an optional header of the assessed person's name and value pairs,
 * followed by one inflated section per report group, each row made by createRowLayout with a line
 * icon before its name.
 */
package cn.mitevo.cgaapp.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.ReportConsulationResultBean;
import cn.mitevo.cgaapp.utils.AppUtils;

public class ConsultationReportActivity extends BaseActivity {

    @BindView(R.id.lv_report)
    ScrollView lvReport;

    /**
     * Compile-time constant, so it can be a case label in onSuccess.
     */
    private final String requestTag = "FINDCONSULTATIONREPORT";

    @Override
    public int getLayoutId() {
        return R.layout.activity_consultation_report;
    }

    @Override
    public void initView() {

        setTitleText("会诊报告");
        String recordNo = getIntent().getStringExtra("recordNo");
        String evaluateId = getIntent().getStringExtra("evaluateId");

        // Sent from initView rather than onRetry; the reply reaches onSuccess under requestTag.
        presenter.getConsultationResult(requestTag, ApiPaths.consultationFindConsultationReport, evaluateId, recordNo);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onSuccess(String tag, Object o) {
        super.onSuccess(tag, o);
        switch (tag) {
            case requestTag:
                ReportConsulationResultBean result = (ReportConsulationResultBean) o;
                if (result.isResult()) {

                    // A ScrollView holds a single direct child, which is why the whole report is
                    // built under one root LinearLayout.
                    View reportView = buildReportView(result.getData());
                    lvReport.addView(reportView);
                }
                break;
        }
    }


    /**
     * Returns a vertical root with the header first when getOldPerson is non-null, then one
     * section per report group when getReport is non-null; with both null the root is empty.
     */
    private View buildReportView(ReportConsulationResultBean.DataBean result) {


        LinearLayout rootLLayout = new LinearLayout(this);

        rootLLayout.setOrientation(LinearLayout.VERTICAL);

        rootLLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        if (result.getOldPerson() != null)
        {

            View headView = View.inflate(this, R.layout.head_report, null);

            LinearLayout llContainer = (LinearLayout) headView.findViewById(R.id.ll_headview_container);

            // Each person entry becomes a horizontal row of a black "name:" label and a grey
            // value.
            for (int i = 0; i < result.getOldPerson().size(); i++) {

                LinearLayout childLLayout = new LinearLayout(this);

                childLLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                childLLayout.setOrientation(LinearLayout.HORIZONTAL);

                childLLayout.setGravity(Gravity.CENTER_VERTICAL);

                // Only the last row gets 15dp bottom padding and the others get 0, so with 3
                // entries only index 2 is padded at the bottom.
                if (i == result.getOldPerson().size() - 1) {

                    childLLayout.setPadding(AppUtils.dp2px(ConsultationReportActivity.this, 15)
                            , AppUtils.dp2px(ConsultationReportActivity.this, 15)
                            , AppUtils.dp2px(ConsultationReportActivity.this, 15)
                            , AppUtils.dp2px(ConsultationReportActivity.this, 15)
                    );

                } else {
                    childLLayout.setPadding(AppUtils.dp2px(ConsultationReportActivity.this, 15)
                            , AppUtils.dp2px(ConsultationReportActivity.this, 15)
                            , AppUtils.dp2px(ConsultationReportActivity.this, 15)
                            ,0);

                }


                TextView keyView = new TextView(ConsultationReportActivity.this);
                TextView valView = new TextView(ConsultationReportActivity.this);
                keyView.setText(result.getOldPerson().get(i).getName() + ":");
                keyView.setTextColor(Color.parseColor("#000000"));

                valView.setText(result.getOldPerson().get(i).getValue());
                valView.setTextColor(Color.parseColor("#999999"));


                childLLayout.addView(keyView);
                childLLayout.addView(valView);
                llContainer.addView(childLLayout);

            }

            // Inserted at index 0 so the header stays above the report sections added afterwards.
            rootLLayout.addView(headView,0);
        }


        if (result.getReport() != null)
        {
            for (int i = 0; i < result.getReport().size() ; i++)
            {

                // Each group inflates its own section and fills its childrenLayout, which is
                // emptied first so only the generated rows remain.
                View layoutItem = View.inflate(this, R.layout.consulation_result_item, null);

                LinearLayout container = (LinearLayout) layoutItem.findViewById(R.id.childrenLayout);

                container.removeAllViews();


                for (int j = 0; j < result.getReport().get(i).size() ; j++){

                    LinearLayout childLLayout = null;


                    // Items flagged expert_opinion get a vertical row so the value sits below its
                    // name; any other item is a horizontal name and value row.
                    if ("expert_opinion".equals(result.getReport().get(i).get(j).getFlag()))
                    {
                        childLLayout = createRowLayout(false);
                    } else {
                        childLLayout = createRowLayout(true);
                    }



                    // Bottom padding depends on the group index i: each row in the last group gets
                    // 20dp and rows in earlier groups 5dp; this replaces the padding
                    // createRowLayout set.
                    if (i == result.getReport().size() - 1){

                        childLLayout.setPadding(AppUtils.dp2px(ConsultationReportActivity.this, 25),
                                AppUtils.dp2px(ConsultationReportActivity.this, 5),
                                AppUtils.dp2px(ConsultationReportActivity.this, 5),
                                AppUtils.dp2px(ConsultationReportActivity.this, 20));
                    } else {
                        childLLayout.setPadding(AppUtils.dp2px(ConsultationReportActivity.this, 25),
                                AppUtils.dp2px(ConsultationReportActivity.this, 5) ,
                                AppUtils.dp2px(ConsultationReportActivity.this, 5) ,
                                AppUtils.dp2px(ConsultationReportActivity.this, 5) );
                    }


                    TextView keyView = new TextView(ConsultationReportActivity.this);
                    TextView valView = new TextView(ConsultationReportActivity.this);


                    keyView.setText(result.getReport().get(i).get(j).getName() + ":");
                    valView.setText(result.getReport().get(i).get(j).getValue());
                    keyView.setTextColor(Color.parseColor("#000000"));
                    valView.setTextColor(Color.parseColor("#999999"));

                    valView.setPadding(AppUtils.dp2px(ConsultationReportActivity.this, 5),0,0,0);

                    // setCompoundDrawables draws a drawable at its set bounds, so the line icon is
                    // given its minimum width and height first.
                    Drawable drawable= getResources().getDrawable(R.mipmap.expert_line);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    keyView.setCompoundDrawables(drawable, null, null, null);
                    // The 15 here is in pixels, unlike the dp-converted paddings elsewhere.
                    keyView.setCompoundDrawablePadding(15);

                    childLLayout.addView(keyView);
                    childLLayout.addView(valView);

                    container.addView(childLLayout);

                }
                rootLLayout.addView(layoutItem);

            }

        }


        return rootLLayout;
    }

    /**
     * Makes a full-width row with 20px top and 15px right margins and 5dp vertical padding, which
     * buildReportView then overwrites.
     */
    @NonNull
    private LinearLayout createRowLayout(boolean isHorizontalLayout) {

        LinearLayout.LayoutParams params;
        LinearLayout childLLayout;

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.topMargin = 20;
        params.rightMargin = 15;

        childLLayout = new LinearLayout(ConsultationReportActivity.this);

        if (isHorizontalLayout){
            childLLayout.setOrientation(LinearLayout.HORIZONTAL);
        }  else  {
            childLLayout.setOrientation(LinearLayout.VERTICAL);
        }
        childLLayout.setLayoutParams(params);

        childLLayout.setPadding(0, AppUtils.dp2px(ConsultationReportActivity.this, 5)
                , 0,  AppUtils.dp2px(ConsultationReportActivity.this, 5));
        return childLLayout;
    }


}
