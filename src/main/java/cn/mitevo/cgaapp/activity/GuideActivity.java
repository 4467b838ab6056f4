/*
 * Introductory pager of four full-screen images with a dot indicator, after which the user is sent
 * to LoginActivity. onCreate binds views with ButterKnife, builds the pages, adds four gray dots
 * to inLl and registers listeners. The highlight image ivLightDots is moved over the dots by
 * setting its left margin in proportion to the page position. dotSpacing, the pixel distance
 * between two dots, is only known after the first layout pass, so a global-layout listener
 * measures it once and the page listener reads it. The bt_next button and a tap on the last page's
 * image both open LoginActivity and finish this activity.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.ViewPagerAdapter;
import cn.mitevo.cgaapp.transformer.DepthPageTransformer;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity
        implements View.OnClickListener {

    private ArrayList<View> pageViews;
    @BindView(R.id.in_viewpager)
    ViewPager inViewpager;
    @BindView(R.id.bt_next)
    Button mBtn_next;
    private ImageView dot1;
    private ImageView dot2;
    @BindView(R.id.in_ll)
    LinearLayout inLl;
    private ImageView dot3;
    @BindView(R.id.iv_light_dots)
    ImageView ivLightDots;
    /**
     * 0 until the first layout pass, so any scroll callback before then puts the highlight at
     * margin 0.
     */
    private int dotSpacing;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_guide);

        // Bound after setContentView so the annotated fields find their views; every init method
        // below uses them.
        unbinder = ButterKnife.bind(this);

        initPages();
        // The layout listener reads children 0 and 1 of inLl, so at least two dots must be added
        // before the first layout pass.
        initDots();
        initPageListener();

        // The first argument is ViewPager's reverse drawing order flag, used while
        // DepthPageTransformer animates the pages.
        inViewpager.setPageTransformer(true, new DepthPageTransformer());
        mBtn_next.setOnClickListener(this);
    }

    private void initPages() {
        pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // All four pages inflate the same layout and differ only in the splash image Glide loads
        // into iv_splash.
        View view1 = inflater.inflate(R.layout.guide_indicator1, null);
        Glide.with(this).load(R.mipmap.splash_1).into((ImageView) view1.findViewById(R.id.iv_splash));
        View view2 = inflater.inflate(R.layout.guide_indicator1, null);
        Glide.with(this).load(R.mipmap.splash_2).into((ImageView) view2.findViewById(R.id.iv_splash));
        View view3 = inflater.inflate(R.layout.guide_indicator1, null);
        Glide.with(this).load(R.mipmap.splash_3).into((ImageView) view3.findViewById(R.id.iv_splash));
        View view4 = inflater.inflate(R.layout.guide_indicator1, null);
        Glide.with(this).load(R.mipmap.splash_4).into((ImageView) view4.findViewById(R.id.iv_splash));
        // Only the last page's image reacts to taps; it opens login and finishes, so back does not
        // return to the guide.
        ImageView img_experience = (ImageView) view4.findViewById(R.id.iv_splash);
        img_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        pageViews.add(view4);
        inViewpager.setAdapter(new ViewPagerAdapter(pageViews));
    }

    private void initPageListener() {
        ivLightDots.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 控件树各个节点的位置通常会在获得焦点或可视状态改变时发生变化，
                        // 防止重复调用，到不需要的时候移除这位置监听者
                        dotSpacing = (inLl.getChildAt(1).getLeft() - inLl.getChildAt(0).getLeft());
                        ivLightDots.getViewTreeObserver().
                                removeGlobalOnLayoutListener(this);
                    }
                });

        inViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left and positionOffset the fraction scrolled toward
                // the next, so with spacing 60 at page 1 half-way to page 2 the margin is 60 * 1.5
                // = 90; the int cast truncates.
                float leftMargin = dotSpacing *
                        (position + positionOffset);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLightDots.getLayoutParams();
                params.leftMargin = (int) leftMargin;
                ivLightDots.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Snaps the highlight onto the selected dot, e.g. page 3 with spacing 60 gives a
                // margin of 180.
                float leftMargin = dotSpacing * position;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLightDots.getLayoutParams();
                params.leftMargin = (int) leftMargin;
                ivLightDots.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fills inLl with four gray dots in page order, then wires their clicks; the highlight is a
     * separate view moved above them.
     */
    private void initDots() {
        dot1 = new ImageView(this);
        dot1.setImageResource(R.drawable.gray_dot);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Right margin of 40 px, shared by all four dots through the same params object.
        param.setMargins(0, 0, 40, 0);
        inLl.addView(dot1, param);
        dot2 = new ImageView(this);
        dot2.setImageResource(R.drawable.gray_dot);
        inLl.addView(dot2, param);
        dot3 = new ImageView(this);
        dot3.setImageResource(R.drawable.gray_dot);
        inLl.addView(dot3, param);
        ImageView dot4 = new ImageView(this);
        dot4.setImageResource(R.drawable.gray_dot);
        inLl.addView(dot4, param);

        initDotClicks();
    }

    /**
     * dot1, dot2 and dot3 jump straight to pages 0, 1 and 2; the page listener then moves the
     * highlight to match.
     */
    private void initDotClicks() {
        dot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inViewpager.setCurrentItem(0);
            }
        });
        dot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inViewpager.setCurrentItem(1);
            }
        });
        dot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inViewpager.setCurrentItem(2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Same exit as tapping the last page: open login and finish so back does not
                // return here.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreate.
        unbinder.unbind();
    }
}
