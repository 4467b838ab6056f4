/*
 * Shows one help question passed in the serializable "detailData" extra. The question's title goes
 * into tvTitle. For each content entry, code builds a vertical block with a bullet-marked "name："
 * label above its indented value and appends it to llContainer. initView reads the extra without a
 * null check, so it must be present.
 */
package cn.mitevo.cgaapp.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.NormalQuestion;

public class NormalDetailActivity extends BaseActivity {


    @BindView(R.id.tv_normal_title)
    TextView tvTitle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_question;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitleText("帮助反馈");
        NormalQuestion.DataBean.ContentBean contentBean = (NormalQuestion.DataBean.ContentBean) getIntent().getSerializableExtra("detailData");
        tvTitle.setText(contentBean.getTitle());
        // These parameters are shared by every value TextView: a 40 px left margin indents the
        // value under its label, and there is a 10 px gap above it.
        LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        valueLayoutParams.leftMargin = 40;
        valueLayoutParams.topMargin = 10;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Each name/value block gets a 30 px gap above it.
        layoutParams.topMargin = 30;
        for (int i = 0; i < contentBean.getContent().size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            TextView textView = new TextView(this);


            Drawable drawable = getResources().getDrawable(R.drawable.gray_point);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            // The bullet is placed on the left of the label, 15 px from its text.
            textView.setCompoundDrawables(drawable,null,null,null);
            textView.setCompoundDrawablePadding(15);
            textView.setTextSize(16);
            textView.setTextColor(Color.BLACK);
            // A full-width colon is appended to each name, for example "name：".
            textView.setText(contentBean.getContent().get(i).getName() + "：");

            TextView textView1 = new TextView(this);
            textView1.setText(contentBean.getContent().get(i).getValue());
            textView1.setTextSize(15);
            // Line spacing adds 2 px and then multiplies by 1.3.
            textView1.setLineSpacing(2,1.3f);
            textView1.setLayoutParams(valueLayoutParams);
            // The label is added before the value, so the value appears beneath it.
            linearLayout.addView(textView);
            linearLayout.addView(textView1);
            llContainer.addView(linearLayout);
        }
    }

    @Override
    public void onRetry() {

    }

}
