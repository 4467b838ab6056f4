/*
 * Robolectric tests for the Mine tab's profile screens. Each test starts from mine(), which logs
 * in and opens the settings tab, and then starts each screen that home launches through its
 * shadow's next started activity. pictureOnDevice writes a real PNG into the shadow external
 * storage and grants the camera permission. pickFirstPicture drives the image picker and hands its
 * result back to the screen that started it. Assertions check the server's user record and uploads
 * as well as the values cached in PrefsUtils, and screens are reopened to confirm saved values are
 * shown again.
 */
package cn.mitevo.cgaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mitevo.cgaapp.activity.CredentialsActivty;
import cn.mitevo.cgaapp.activity.HomeActivity;
import cn.mitevo.cgaapp.activity.MySignatureActivity;
import cn.mitevo.cgaapp.activity.PersonalInfoActivity;
import cn.mitevo.cgaapp.activity.SignatureActivity;
import cn.mitevo.cgaapp.utils.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's profile jobs: personal info, avatar, qualification records, personal signature. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {
    /** The home screen with its Mine tab showing, after a real login as zhangsan. */
    static HomeActivity mine() throws Exception {
        // Logs in through the real login flow with the test account and its password.
        HomeActivity home = TestHelper.home("zhangsan", "123456");
        home.findViewById(R.id.rb_setting).performClick();
        // Gives the Mine tab a second to load its content before tests look inside it.
        TestHelper.waitFor(1000, () -> false);
        return home;
    }

    /** A small picture on the device's storage, where the picker looks for images. */
    static File pictureOnDevice(String name) throws Exception {
        // the storage at a device's path, which the app's uploads look for ("storage/")
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("device").resolve("storage/emulated/0"));
        // The picker scans the device's storage, so the picture goes into DCIM under the directory
        // set above.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File picture = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Copies a bundled PNG from a path relative to the working directory, so the test must
            // run from the project root.
            out.write(Files.readAllBytes(new File("stubs/server/data/files/banner_1.png").toPath()));
        }
        // Granting the camera permission in advance lets the picker open at once, without the
        // permission request covered by avatarPickerOpensOnceTheCameraPermissionIsGranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return picture;
    }

    /** Picks the first picture in the picker that the activity started and hands the choice back to it. */
    static void pickFirstPicture(Activity from) throws Exception {
        // Must be called right after the screen started the picker, since it takes the next
        // pending started-for-result intent.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = TestHelper.start(started.intent);
        GridView grid = TestHelper.all(picker.getWindow().getDecorView(), GridView.class, new java.util.ArrayList<>()).get(0);
        // For example, a camera tile plus one picture gives a count of 2, so position 1 is the
        // picture. Without the tile the count is 1 and position 0 is chosen.
        int first = grid.getAdapter().getCount() - 1; // the camera tile comes first when shown; one picture is on the device
        // A null view is enough here because the grid's listener is only given the position.
        grid.performItemClick(null, first, first);
        if (!picker.isFinishing()) TestHelper.findByText(picker.getWindow().getDecorView(), "完成").performClick(); // a pick of several ends with "完成"
        assertTrue(picker.isFinishing());
        // The picker's result code and data are delivered by hand to the starting activity, which
        // then begins its upload.
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** How many image views under v show a picture that Glide loaded. */
    static int loadedPictures(View v) {
        // Counts ImageViews whose current drawable is a GlideBitmapDrawable. getCurrent unwraps
        // layered drawables, so placeholders and resource images are not counted.
        return (int) TestHelper.all(v, ImageView.class, new java.util.ArrayList<>()).stream()
                .filter(image -> image.getDrawable() != null && image.getDrawable().getCurrent() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable).count();
    }

    @Test
    public void personalInfoSavesPhoneAndEmailAndRefusesAMalformedPhone() throws Exception {
        HomeActivity home = mine();
        home.findViewById(R.id.rl_baseinfo).performClick();
        PersonalInfoActivity info = TestHelper.start(shadowOf(home).getNextStartedActivity());
        // The name and id card are filled from the logged-in account.
        assertEquals("zhangsan", ((TextView) info.findViewById(R.id.user_name)).getText().toString());
        assertEquals("310101198002021234", ((TextView) info.findViewById(R.id.tv_user_id_card)).getText().toString());
        ((EditText) info.findViewById(R.id.et_number)).setText("1380000");
        AccountTest.tap(info.findViewById(R.id.rl_confirm));
        // A phone number that is too short is refused with a toast, and the server keeps the old
        // number.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", server.user("zhangsan").get("mobilePhone"));

        ((EditText) info.findViewById(R.id.et_number)).setText("13900000009");
        ((EditText) info.findViewById(R.id.et_email)).setText("zm@example.org");
        // A pause so the confirm button's debounce accepts this second click.
        TestHelper.waitFor(100, () -> false);
        info.findViewById(R.id.rl_confirm).performClick();
        TestHelper.waitFor(10000, info::isFinishing);
        assertTrue(info.isFinishing());
        assertEquals("13900000009", server.user("zhangsan").get("mobilePhone"));
        // The email is saved only into the cached user info, so it is checked there rather than on
        // the server.
        assertTrue(PrefsUtils.getString("user_info", "").contains("zm@example.org"));
        PersonalInfoActivity again = TestHelper.start(new Intent(home, PersonalInfoActivity.class));
        // Reopening the screen shows the new number, proving it was kept after the first screen
        // finished.
        assertEquals("13900000009", ((TextView) again.findViewById(R.id.et_number)).getText().toString());
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        // The picture must exist before the picker opens, or the picker would show no image to
        // choose.
        File picture = pictureOnDevice("avatar.png");
        HomeActivity home = mine();
        home.findViewById(R.id.cv_mine_avatar).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rl_selectphoto).performClick();
        // Choosing the photo option closes the popup before the picker starts.
        assertFalse(popup.isShowing());
        pickFirstPicture(home);
        // The favicon field starts out empty and is set once the upload has been saved, so the
        // test waits for it to change.
        TestHelper.waitFor(15000, () -> !"".equals(server.user("zhangsan").get("favicon")));
        String key = (String) server.user("zhangsan").get("favicon");
        // Uploads are keyed by path with a leading slash, and favicon holds the key without it.
        assertNotNull(server.uploads.get("/" + key));
        View header = (View) home.findViewById(R.id.iv_blur).getParent();
        // Two pictures load: the avatar itself and its blurred background.
        TestHelper.waitFor(10000, () -> loadedPictures(header) == 2); // the avatar and its blurred background
        assertEquals(2, loadedPictures(header));
        // The cached avatar is the full URL, made of the server's host and the key.
        assertEquals(server.host() + "/" + key, PrefsUtils.getString("person_icon", ""));
        // The original picture on the device is left in place after the upload.
        assertTrue(picture.exists());

        // A fresh login and Mine tab show the avatar again from the saved value.
        View again = (View) mine().findViewById(R.id.iv_blur).getParent();
        TestHelper.waitFor(10000, () -> loadedPictures(again) == 2);
        assertEquals(2, loadedPictures(again));
    }

    @Test
    public void avatarPickerOpensOnceTheCameraPermissionIsGranted() throws Exception {
        // pictureOnDevice is not called here, so the camera permission is not yet granted and
        // selecting a photo must request it.
        HomeActivity home = mine();
        home.findViewById(R.id.cv_mine_avatar).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_selectphoto).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Delivers the grant to the activity's callback by hand, which must go on to open the
        // picker.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(com.lzy.imagepicker.ui.ImageGridActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    /** Clicks a view once the debounced click listeners take clicks again. */
    static void click(View v) throws Exception {
        // A 100 ms pause before every click, because click listeners ignore clicks that follow too
        // closely.
        TestHelper.waitFor(100, () -> false);
        v.performClick();
    }

    /** Taps a row of the screen and then an option in the popup the row opens; returns the popup. */
    static View choose(Activity screen, int row, int option) throws Exception {
        click(screen.findViewById(row));
        // The popup opened by the row is the latest one, and its content view holds the options.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(option).performClick();
        return popup;
    }

    @Test
    public void qualificationRecordsAndCertificatePicturesAreSaved() throws Exception {
        pictureOnDevice("certificate.png");
        HomeActivity home = mine();
        home.findViewById(R.id.rl_credentials).performClick();
        CredentialsActivty credentials = TestHelper.start(shadowOf(home).getNextStartedActivity());
        // Each row of the table lists the mark that opens a sub-screen, followed by that screen's
        // picture rows. The id card has two rows, front and back, and each other screen has one.
        int[][] screens = {{R.id.iv_idcard, R.id.rl_container_front, R.id.rl_container_after},
                {R.id.iv_education, R.id.rl_container}, {R.id.iv_prefessional, R.id.rl_content}, {R.id.iv_level, R.id.rl_content}};
        for (int[] rows : screens) {
            click(credentials.findViewById(rows[0]));
            Activity screen = TestHelper.start(shadowOf(credentials).getNextStartedActivity());
            for (int i = 1; i < rows.length; i++) {
                // Each picture row opens a popup, and tv_select starts the picker for that row.
                choose(screen, rows[i], R.id.tv_select);
                pickFirstPicture(screen);
            }
            // Uploading all of a screen's pictures finishes the screen, which the wait below
            // detects.
            click(screen.findViewById(R.id.tv_upload));
            TestHelper.waitFor(15000, screen::isFinishing);
            assertTrue(screen.isFinishing());
        }
        // Each field holds an upload key, and every one must match a file the server received.
        for (String field : new String[]{"idcardPic1", "idcardPic2", "educationPic", "professionPic", "professional_titlePic"}) {
            assertNotNull(field, server.uploads.get("/" + server.user("zhangsan").get(field)));
        }
        // The front and back pictures are uploaded as separate files with separate keys.
        assertFalse(server.user("zhangsan").get("idcardPic1").equals(server.user("zhangsan").get("idcardPic2")));
        for (int[] rows : screens) {
            click(credentials.findViewById(rows[0]));
            View shown = TestHelper.start(shadowOf(credentials).getNextStartedActivity()).getWindow().getDecorView();
            // Reopening each screen loads one picture per picture row, so 2 for the id card and 1
            // for each other screen.
            TestHelper.waitFor(10000, () -> loadedPictures(shown) == rows.length - 1);
            assertEquals(rows.length - 1, loadedPictures(shown));
        }

        // Each record is chosen in a popup and confirmed with that popup's own confirm button.
        choose(credentials, R.id.tv_education_record, R.id.rb_education_4).findViewById(R.id.tv_education_sure).performClick();
        View profession = choose(credentials, R.id.tv_professional_record, R.id.rb_professional_8);
        ((EditText) profession.findViewById(R.id.et_professional_other)).setText("营养师");
        profession.findViewById(R.id.tv_sure).performClick();
        choose(credentials, R.id.tv_level_record, R.id.rb_practice_3).findViewById(R.id.sure).performClick();
        click(credentials.findViewById(R.id.rl_confirm));
        TestHelper.waitFor(10000, credentials::isFinishing);
        // The server stores the choices as the codes of the picked options, together with the free
        // text for "other".
        assertEquals("4", server.user("zhangsan").get("education"));
        assertEquals("8", server.user("zhangsan").get("profession"));
        assertEquals("营养师", server.user("zhangsan").get("professionalOther"));
        assertEquals("3", server.user("zhangsan").get("professional_title"));

        click(home.findViewById(R.id.rl_credentials));
        CredentialsActivty again = TestHelper.start(shadowOf(home).getNextStartedActivity());
        // The reopened screen turns the stored codes back into their labels, and shows the free
        // text in place of the "other" label.
        assertEquals("大学/大专", ((TextView) again.findViewById(R.id.tv_education_record)).getText().toString());
        assertEquals("营养师", ((TextView) again.findViewById(R.id.tv_professional_record)).getText().toString());
        assertEquals("中级", ((TextView) again.findViewById(R.id.tv_level_record)).getText().toString());
        for (int mark : new int[]{R.id.iv_idcard, R.id.iv_education, R.id.iv_prefessional, R.id.iv_level}) {
            // Each section whose pictures were uploaded now shows the posted mark.
            assertEquals(R.mipmap.posted, shadowOf(((ImageView) again.findViewById(mark)).getDrawable()).getCreatedFromResId());
        }
    }

    /** The dialog that asks for the secondary password, once it shows. */
    static Dialog passwordDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the latest dialog only while it is showing and holds the secondary-password
        // field, and null otherwise, so it can be polled in a wait.
        return d != null && d.isShowing() && d.findViewById(R.id.et_second_pwd) != null ? d : null;
    }

    @Test
    public void personalSignatureIsDrawnAndSavedWithTheSecondaryPasswordThenDeleted() throws Exception {
        HomeActivity home = mine();
        home.findViewById(R.id.rl_my_signature).performClick();
        SignatureActivity sign = TestHelper.start(shadowOf(home).getNextStartedActivity());
        View save = sign.findViewById(R.id.save_button), clear = sign.findViewById(R.id.clear_button);
        // Save and clear stay disabled until something is drawn.
        assertFalse(save.isEnabled() || clear.isEnabled());
        SubmitTest.stroke(sign);
        // A single stroke enables both buttons, and clearing disables them again.
        assertTrue(save.isEnabled() && clear.isEnabled());
        clear.performClick();
        assertFalse(save.isEnabled() || clear.isEnabled());
        SubmitTest.sign(sign);
        // Saving the signature asks for the secondary password in a dialog, which may take up to
        // 15 s to appear.
        TestHelper.waitFor(15000, () -> passwordDialog() != null);
        Dialog dialog = passwordDialog();
        ((EditText) dialog.findViewById(R.id.et_second_pwd)).setText("123456");
        AccountTest.tap(dialog.findViewById(R.id.tv_yes));
        // A wrong password is refused with a toast, and the stored signature stays empty.
        assertEquals("密码校验失败,请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.user("zhangsan").get("personalSignature"));

        ((EditText) dialog.findViewById(R.id.et_second_pwd)).setText("666666");
        // With the right password the signature is uploaded and the screen finishes.
        dialog.findViewById(R.id.tv_yes).performClick();
        TestHelper.waitFor(10000, sign::isFinishing);
        String url = (String) server.user("zhangsan").get("personalSignature");
        // The signature URL is made of the host and a fixed personalSignature path.
        assertTrue(url, url.startsWith(server.host() + "/user/personalSignature/"));
        // The upload key is the URL with the host removed.
        assertNotNull(server.uploads.get(url.substring(server.host().length())));
        assertEquals(url, PrefsUtils.getString("personalSignature", ""));

        click(home.findViewById(R.id.rl_my_signature));
        MySignatureActivity mine = TestHelper.start(shadowOf(home).getNextStartedActivity());
        // btn_update starts a fresh signing screen, marked as started from the Mine tab.
        mine.findViewById(R.id.btn_update).performClick();
        Intent resign = shadowOf(mine).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), resign.getComponent().getClassName());
        assertEquals("Myfragment", resign.getStringExtra("from"));
        // Deleting clears the signature both on the server and in the cached prefs, then closes
        // the screen.
        AccountTest.tap(mine.findViewById(R.id.btn_delete));
        assertTrue(mine.isFinishing());
        assertEquals("", server.user("zhangsan").get("personalSignature"));
        assertEquals("", PrefsUtils.getString("personalSignature", ""));
    }
}
