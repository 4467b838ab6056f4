package cn.mitevo.cgaapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.PersonalInfoActivity;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** The Mine tab's profile jobs: personal info, avatar, qualification records, personal signature. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    Backend server;

    @Before
    public void setUp() throws Exception {
        server = TestHelper.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home screen with its Mine tab showing, after a real login as zhangsan. */
    static HomeActivity mine() throws Exception {
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        home.findViewById(R.id.rb_setting).performClick();
        TestHelper.waitFor(1000, () -> false);
        return home;
    }

    /** A small picture on the device's storage, where the picker looks for images. */
    static File pictureOnDevice(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File picture = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Files.readAllBytes(new File("stubs/server/data/files/banner_1.png").toPath()));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return picture;
    }

    /** Picks the first picture in the picker that the activity started and hands the choice back to it. */
    static void pickFirstPicture(Activity from) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = TestHelper.start(started.intent);
        GridView grid = (GridView) AccountTest.findView(picker.getWindow().getDecorView(), GridView.class);
        int first = grid.getAdapter().getCount() - 1; // the camera tile comes first when shown; one picture is on the device
        grid.performItemClick(null, first, first);
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void personalInfoSavesPhoneAndEmailAndRefusesAMalformedPhone() throws Exception {
        HomeActivity home = mine();
        home.findViewById(R.id.rl_baseinfo).performClick();
        PersonalInfoActivity info = TestHelper.start(shadowOf(home).getNextStartedActivity());
        assertEquals("zhangsan", ((TextView) info.findViewById(R.id.user_name)).getText().toString());
        assertEquals("310101198002021234", ((TextView) info.findViewById(R.id.tv_user_id_card)).getText().toString());
        ((EditText) info.findViewById(R.id.et_number)).setText("1380000");
        AccountTest.tap(info.findViewById(R.id.rl_confirm));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", server.user("zhangsan").get("mobilePhone"));

        ((EditText) info.findViewById(R.id.et_number)).setText("13900000009");
        ((EditText) info.findViewById(R.id.et_email)).setText("zm@example.org");
        TestHelper.waitFor(100, () -> false);
        info.findViewById(R.id.rl_confirm).performClick();
        TestHelper.waitFor(10000, info::isFinishing);
        assertTrue(info.isFinishing());
        assertEquals("13900000009", server.user("zhangsan").get("mobilePhone"));
        assertTrue(PrefsUtils.getString("user_info", "").contains("zm@example.org"));
        PersonalInfoActivity again = TestHelper.start(new Intent(home, PersonalInfoActivity.class));
        assertEquals("13900000009", ((TextView) again.findViewById(R.id.et_number)).getText().toString());
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        File picture = pictureOnDevice("avatar.png");
        HomeActivity home = mine();
        home.findViewById(R.id.cv_mine_avatar).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rl_selectphoto).performClick();
        assertFalse(popup.isShowing());
        pickFirstPicture(home);
        TestHelper.waitFor(15000, () -> !"".equals(server.user("zhangsan").get("favicon")));
        String key = (String) server.user("zhangsan").get("favicon");
        assertNotNull(server.uploads.get("/" + key));
        assertTrue(PrefsUtils.getString("person_icon", "").endsWith("/" + key));
        assertTrue(picture.exists());
    }
}
