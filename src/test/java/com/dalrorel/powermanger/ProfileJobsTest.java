/*
 * Covers points, the Mine summary and editing nickname and avatar, all on one account. Tests write
 * stale or empty values into the local SignInfo row, open Mine through mine(), and call
 * refreshMine so Mine redraws from the saved account once the server answer is stored. Avatar
 * editing runs album → picker → cropper → upload → save. Started activities are only recorded, so
 * each result is fed back to the profile screen by hand through receiveResult. MediaScanner
 * answers the media store calls made under its authority, and picture() writes the image files the
 * screens read. Permission paths are driven by granting through the application shadow or by
 * calling onRequestPermissionsResult directly.
 */
package com.dalrorel.powermanger;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrorel.powermanger.api.ApiConfig;
import com.dalrorel.powermanger.data.SignInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 34-36: points, the profile summary on Mine, editing nickname and avatar. */
public class ProfileJobsTest extends AppTestSupport {

    /**
     * The one account every login in this class uses.
     */
    private static final String MOBILE = "13800000003";

    /** Job 34: Mine → points screen shows the user's points. */
    @Test
    public void minePointsOpenScoreScreen() {
        login(MOBILE, "123456");
        MainActivity main = mine();
        // Waits for the points field on Mine to fill before tapping it, so the account is loaded.
        waitUntil(() -> !text(main, R.id.tv_my_product).isEmpty());
        tap(main.findViewById(R.id.v_score));
        MyScoreActivity score = next(MyScoreActivity.class);
        assertEquals("我的积分", text(score, R.id.common_title_text));
        // Expects the 10 points the server holds for this account.
        assertEquals("10积分", text(score, R.id.tv_score));
    }

    /** Job 35: Mine replaces stale local values with the server's avatar, nickname, balance, points. */
    @Test
    public void mineShowsProfileFromServer() {
        login(MOBILE, "123456");
        SignInfo info = SignInfo.findFirst(SignInfo.class);
        // Keeps the real nickname, then saves stale nickname, avatar, balance and points locally.
        // Values shown afterwards can only have come from the server.
        String nickname = info.getNickname();
        info.setNickname("旧名");
        info.setHeadpic("img/stale.png");
        info.setBalance("9.99");
        info.setScore("99");
        info.save();

        MainActivity main = mine();
        // The server's 10 points and ¥0.00 balance must replace the saved 99 and 9.99.
        waitUntil(() -> "10".equals(text(main, R.id.tv_my_product)));
        assertEquals("¥0.00", text(main, R.id.tv_my_wallet));
        // Nickname and avatar are checked only after a redraw, which reads them from the saved
        // account.
        refreshMine(main);
        assertEquals(nickname, text(main, R.id.tv_user));
        assertFalse(image(main).contains("stale"));
        // The avatar request must contain the headpic now saved locally, that is, the one written
        // back from the server.
        assertTrue(image(main).contains(SignInfo.findFirst(SignInfo.class).getHeadpic()));
    }

    /** Logged out, Mine shows no values and a tap on the points opens the login screen. */
    @Test
    public void loggedOutMineLeadsToLogin() {
        // With no login, both fields are empty strings.
        MainActivity main = mine();
        assertEquals("", text(main, R.id.tv_my_product));
        assertEquals("", text(main, R.id.tv_my_wallet));
        tap(main.findViewById(R.id.v_score));
        next(LoginActivity.class);
    }

    /** Job 36: edit, pick from the album, crop, upload, save; the server keeps both, Mine shows them. */
    @Test
    public void editedNicknameAndAvatarAreSavedAndShownOnMine() throws IOException {
        login(MOBILE, "123456");
        tap(mine().findViewById(R.id.ll_userinfo));
        PersonalDataActivity profile = next(PersonalDataActivity.class);
        // tv_right toggles the mode. The first tap enters edit mode, so the label becomes save and
        // the name field is enabled.
        tap(profile.findViewById(R.id.tv_right));
        assertEquals("保存", text(profile, R.id.tv_right));
        assertTrue(view(profile, R.id.edt_name).isEnabled());
        // A time-based suffix keeps each run's name different from what the server already holds.
        // For example, 1234567 ms % 100000 gives 34567 as the suffix.
        String nickname = "王" + System.currentTimeMillis() % 100000;
        ((TextView) view(profile, R.id.edt_name)).setText(nickname);
        pickAndCrop(profile);

        // The second tap uploads and saves. The label returns to edit and the field is disabled.
        tap(profile.findViewById(R.id.tv_right));
        waitUntil(() -> "编辑".equals(text(profile, R.id.tv_right)));
        assertFalse(view(profile, R.id.edt_name).isEnabled());
        String headpic = SignInfo.findFirst(SignInfo.class).getHeadpic();
        assertTrue(headpic, headpic.startsWith("upload/headpic/"));
        // Downloads the uploaded image from the test server. picture() writes 60x40, so equal
        // sides show the cropped result was what got uploaded.
        BufferedImage uploaded = ImageIO.read(new URL(server.baseUrl() + "/" + headpic));
        assertEquals(uploaded.getHeight(), uploaded.getWidth());

        SignInfo info = SignInfo.findFirst(SignInfo.class);
        // Clears the local nickname and avatar, so Mine can only show them by loading from the
        // server. The wait below holds until the nickname is written back.
        info.setNickname("");
        info.setHeadpic("");
        info.save();
        MainActivity main = mine();
        waitUntil(() -> nickname.equals(SignInfo.findFirst(SignInfo.class).getNickname()));
        refreshMine(main);
        assertEquals(nickname, text(main, R.id.tv_user));
        assertTrue(image(main), image(main).contains(headpic));
    }

    /** The picker opens only in edit mode; without storage permission the album gives a tip and asks for it, and the grant opens the picker once. */
    @Test
    public void albumNeedsEditModeAndStoragePermission() {
        login(MOBILE, "123456");
        PersonalDataActivity profile = start(PersonalDataActivity.class);
        tap(profile.findViewById(R.id.ll_update_portrait));
        // Outside edit mode, the portrait tap opens no popup.
        assertNull(popup());

        tap(profile.findViewById(R.id.tv_right));
        tap(profile.findViewById(R.id.ll_update_portrait));
        // Storage is not granted, so the album tap shows the storage_permission tip and requests
        // WRITE_EXTERNAL_STORAGE.
        tap(popup().getContentView().findViewById(R.id.tv_album));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(profile.getString(R.string.storage_permission), shadowOf(tip).getMessage().toString());
        String[] asked = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Clears recorded starts so the checks after the grant see only what the grant started.
        shadowOf(profile).clearNextStartedActivities();

        profile.onRequestPermissionsResult(profile.REQUEST_WRITE_EXTERNAL_STORAGE, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(SelectPhotoActivity.class.getName(),
                shadowOf(profile).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // A second read gives null, so the grant started the picker exactly once.
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
    }

    /** Camera asked for with storage and camera missing: storage granted but camera denied starts no capture. */
    @Test
    public void cameraDeniedStartsNoCapture() {
        login(MOBILE, "123456");
        PersonalDataActivity profile = start(PersonalDataActivity.class);
        tap(profile.findViewById(R.id.tv_right));
        tap(profile.findViewById(R.id.ll_update_portrait));
        tap(popup().getContentView().findViewById(R.id.tv_camera));
        String[] asked = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        // Both permissions are asked for in one request.
        assertEquals(2, asked.length);
        shadowOf(profile).clearNextStartedActivities();

        profile.onRequestPermissionsResult(profile.REQUEST_CAMERA, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
    }

    /** The camera writes to the file the app names, and that file goes to the cropper. */
    @Test
    public void cameraPictureGoesToCropper() throws IOException {
        login(MOBILE, "123456");
        // Both permissions are granted up front so the camera tap goes straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the package manager can resolve the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Registers MediaScanner under the media store authority. Its call() turns a path into a
        // file Uri under EXTRA_STREAM.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        PersonalDataActivity profile = start(PersonalDataActivity.class);
        tap(profile.findViewById(R.id.tv_right));
        tap(profile.findViewById(R.id.ll_update_portrait));
        tap(popup().getContentView().findViewById(R.id.tv_camera));

        IntentForResult capture = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A picture is written at the output Uri's path. RESULT_OK then comes back with null data,
        // because the photo is found through that file, not the result intent.
        picture(new File(photo.getPath()));
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropImgActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropper must receive the very Uri the camera wrote to.
        assertEquals(photo, crop.intent.getParcelableExtra("data"));
    }

    /** A picture that cannot be read is refused by the cropper, whose confirm stays disabled. */
    @Test
    public void unreadablePictureCannotBeCropped() {
        // This file is never created, so the cropper shows the load-failure toast and keeps
        // confirm disabled.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
        CropImgActivity crop = start(CropImgActivity.class,
                new Intent().putExtra("data", Uri.fromFile(gone)));
        waitUntil(() -> "图片载入失败，请更换图片".equals(toast()));
        assertFalse(view(crop, R.id.tv_sure).isEnabled());
    }

    /** A failed upload keeps edit mode and the picture; the next save uploads and saves it. */
    @Test
    public void failedUploadCanBeSavedAgain() throws IOException {
        login(MOBILE, "123456");
        PersonalDataActivity profile = start(PersonalDataActivity.class);
        tap(profile.findViewById(R.id.tv_right));
        pickAndCrop(profile);
        // The unreachable URL makes the upload fail. The label stays on save, so edit mode and the
        // cropped picture are kept for the next tap.
        ApiConfig.baseUrl = "http://127.0.0.1:1";
        tap(profile.findViewById(R.id.tv_right));
        waitUntil(() -> "上传失败，请重试".equals(toast()));
        assertEquals("保存", text(profile, R.id.tv_right));

        // With the server URL restored, the same save tap uploads and saves a new headpic.
        ApiConfig.baseUrl = server.baseUrl();
        tap(profile.findViewById(R.id.tv_right));
        waitUntil(() -> "编辑".equals(text(profile, R.id.tv_right)));
        assertTrue(SignInfo.findFirst(SignInfo.class).getHeadpic().startsWith("upload/headpic/"));
    }

    /**
     * Opens the main screen, switches to the Mine tab and waits until its views exist.
     */
    private static MainActivity mine() {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.btn_mine));
        waitUntil(() -> main.findViewById(R.id.tv_user) != null);
        return main;
    }

    /** Leaves the Mine tab and comes back, which redraws it from the saved account. */
    private static void refreshMine(MainActivity main) {
        tap(main.findViewById(R.id.btn_home));
        tap(main.findViewById(R.id.btn_mine));
        // Waits until the fragment tagged with UserFragment's simple name is visible again, so
        // later checks read the redrawn views.
        waitUntil(() -> main.getSupportFragmentManager()
                .findFragmentByTag(UserFragment.class.getSimpleName()).isVisible());
    }

    /** The request the avatar view was given, as the image pipeline describes it. */
    private static String image(MainActivity main) {
        // The controller's string form describes the image request.
        return String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) view(main, R.id.sdv_pic)).getController());
    }

    /**
     * Returns the latest popup window shown in the app, or null when none was shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Album → picker result → cropper → crop confirmed, each result fed back to the profile screen. */
    private static void pickAndCrop(PersonalDataActivity profile) throws IOException {
        // Granting storage first lets the album tap start the picker directly instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(profile.findViewById(R.id.ll_update_portrait));
        tap(popup().getContentView().findViewById(R.id.tv_album));
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The image is written and the field set before the provider is registered, so the
        // picker's query lists exactly this one file.
        MediaScanner.image = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png"));
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        SelectPhotoActivity picker = start(SelectPhotoActivity.class, pick.intent);
        GridView grid = view(picker, R.id.gv_photo);
        // Clicking item 0 picks that file and finishes the picker. Its result fed to the profile
        // makes the profile start the cropper.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        IntentForResult cropping = shadowOf(profile).getNextStartedActivityForResult();
        CropImgActivity crop = start(CropImgActivity.class, cropping.intent);
        // Confirm is enabled only once the cropper has loaded the picture.
        waitUntil(() -> view(crop, R.id.tv_sure).isEnabled());
        tap(crop.findViewById(R.id.tv_sure));
        assertTrue(crop.isFinishing());
        shadowOf(profile).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The device's media store as far as the app uses it here: it names a file and lists one image. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Must be set before any query. query() puts its path in the only row, so a null here
         * throws.
         */
        static File image;

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection and the row has one value. MatrixCursor
            // rejects a row whose length differs from the column count, so the projection must
            // name exactly one column.
            MatrixCursor images = new MatrixCursor(projection);
            images.addRow(new Object[]{image.getPath()});
            return images;
        }

        @Override
        public String getType(Uri uri) {
            // This method and the three below store nothing and report no type, no inserted Uri
            // and zero rows changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Creates missing parent folders, then writes a 60x40 RGB PNG whose pixels are all black. It
     * returns the file so calls can be chained.
     */
    private static File picture(File file) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
