/*
 * Hosts the app's main screen, where four tab fragments share one container and a bottom radio
 * group switches among them by hiding the visible fragment and showing the chosen one. initView
 * builds the fragment array but adds only the first two fragments; each of the others is added the
 * first time its tab is picked. The tab listener is attached only in onRetry, so switching
 * responds only after that has run. Activity results go on to every attached fragment, and the
 * back key needs two presses within two seconds to exit.
 */
package cn.mitevo.cgaapp.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.fragment.AssGuideFragment;
import cn.mitevo.cgaapp.fragment.ExpertListFragment;
import cn.mitevo.cgaapp.fragment.HomeFragment;
import cn.mitevo.cgaapp.fragment.MineFragment;

import java.util.List;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Time in milliseconds of the back press that last showed the exit prompt; it starts at 0, so
     * the first press always prompts.
     */
    private long lastBackPressTime;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.rb_helpInfo)
    RadioButton rbHelpInfo;
    @BindView(R.id.rb_setting)
    RadioButton rbSetting;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * An array position is the tab index set in onCheckedChanged: 0 home, 1 video, 2 help info, 3
     * setting.
     */
    private Fragment[] mFragmentList;

    /**
     * Index of the fragment now shown; it starts at 0, matching the fragment shown in initView.
     */
    private int currentIndex;

    private int index;


    @Override
    public void initView() {
        HomeFragment fragment = new HomeFragment();
        AssGuideFragment videoFragment = new AssGuideFragment();
        ExpertListFragment expertListFragment = new ExpertListFragment();
        MineFragment settingFragment = new MineFragment();

        mFragmentList = new Fragment[]{fragment, videoFragment, expertListFragment, settingFragment};
        // Only the first two fragments are added here, with the second hidden; onCheckedChanged
        // adds the other two the first time their tab is chosen.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragment)
                .add(R.id.fl_container, videoFragment)
                .hide(videoFragment)
                .show(fragment).commit();

        // Requests storage and contacts permissions through the base class helper while the view
        // is set up.
        checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, new PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> deniedList) {

            }
        });
    }

    @Override
    public void onRetry() {
        // Tab switching is wired only here, so onCheckedChanged is not called before this runs.
        rgGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean shouldUseBaseLayout() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id; an id outside the four tabs leaves index at its
        // previous value, so the comparison below finds no change.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_home:
                index = 0;
                break;
            case R.id.rb_video:
                index = 1;
                break;
            case R.id.rb_helpInfo:
                index = 2;
                break;
            case R.id.rb_setting:
                index = 3;
                break;
            default:
                break;
        }
        // Example: moving from home (0) to setting (3) hides fragment 0, adds fragment 3 to the
        // container if this is its first use, then shows it, all in one commit.
        if (currentIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(mFragmentList[currentIndex]);
            if (!mFragmentList[index].isAdded()) {
                trx.add(R.id.fl_container, mFragmentList[index]);
            }
            trx.show(mFragmentList[index]).commit();
        }
        currentIndex = index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            // Every attached fragment gets the result, hidden ones included, so each must check
            // the request code itself.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a press at 10000 ms with lastBackPressTime 0 prompts and stores 10000; a
            // second press at 11500 is only 1500 ms later, so the activity finishes and the
            // process exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                // 给用户一点提示
            } else {
                // 真正的退出应用程序
                finish();
                System.exit(0);
            }



            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
