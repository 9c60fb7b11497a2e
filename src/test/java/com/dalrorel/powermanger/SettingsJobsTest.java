/*
 * Robolectric tests for the environment picker opened from the login logo, the update check behind
 * the settings version row, and the settings and About texts. The environment tests click a choice
 * on ActivityColorEgg, destroy the screen, then check both the value stored through SpUtils and
 * the static ApiConfig.baseUrl. The update tests grant or withhold the storage permission, tap the
 * version row, then wait for a toast or an offer dialog, or check the permission request.
 * updateStatus drives UpdateAgent directly and returns the first nonzero code its listener
 * reports.
 */
package com.dalrorel.powermanger;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalrorel.commonlib.Update.UpdateAgent;
import com.dalrorel.powermanger.api.ApiConfig;
import com.dalrorel.powermanger.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-11: server environment, update check, version name and About text. */
public class SettingsJobsTest extends AppTestSupport {

    /**
     * The Robolectric application, whose shadow is used for started activities, granted
     * permissions and the package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logoTapsOpenEnvironmentChoiceThatApiConfigFollows() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Taps the logo up to six times, 50 ms apart, and stops as soon as any activity start is
        // queued.
        for (int taps = 0; taps < 6 && shadowOf(app).peekNextStartedActivity() == null; taps++) {
            login.findViewById(R.id.img_logo).performClick();
            Thread.sleep(50);
        }
        // peekNextStartedActivity in the loop only inspected the queued intent;
        // getNextStartedActivity takes it off the queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityColorEgg.class.getName(), intent.getComponent().getClassName());
        // Replays the captured intent into a new controller, so the picker runs with whatever the
        // login screen put in it.
        ActivityController<ActivityColorEgg> egg = Robolectric.buildActivity(ActivityColorEgg.class, intent).setup();
        // Before any choice has been made, the online entry is expected to be highlighted.
        assertTrue(egg.get().findViewById(R.id.tv_online).isSelected());
        click(egg.get(), R.id.tv_test);
        // The choice is persisted under ApiConfig.RUN_ENVIRONMENT, and the highlight moves from
        // online to test.
        assertEquals(ApiConfig.ENVIRONMENT_TEST, SpUtils.getString(app, ApiConfig.RUN_ENVIRONMENT));
        assertTrue(egg.get().findViewById(R.id.tv_test).isSelected());
        assertFalse(egg.get().findViewById(R.id.tv_online).isSelected());
        click(egg.get(), R.id.back_img);
        assertTrue(egg.get().isFinishing());
        // baseUrl is checked only after the picker has been paused, stopped and destroyed, so the
        // assertion covers the value left once the screen is gone.
        egg.pause().stop().destroy();
        assertEquals("http://192.168.206.192:20001", ApiConfig.baseUrl);
    }

    @Test
    public void reopenedEnvironmentScreenHighlightsStoredChoice() {
        // One picker instance stores the dev choice and is destroyed; a second instance must then
        // read that choice back and highlight it.
        ActivityController<ActivityColorEgg> first = Robolectric.buildActivity(ActivityColorEgg.class).setup();
        click(first.get(), R.id.tv_dev);
        first.pause().stop().destroy();
        ActivityColorEgg again = start(ActivityColorEgg.class);
        assertTrue(again.findViewById(R.id.tv_dev).isSelected());
        assertFalse(again.findViewById(R.id.tv_online).isSelected());
        assertEquals("http://192.168.206.191:20031", ApiConfig.baseUrl);
    }

    /** The production server is reached over TLS. */
    @Test
    public void onlineEnvironmentUsesHttps() {
        ActivityController<ActivityColorEgg> egg = Robolectric.buildActivity(ActivityColorEgg.class).setup();
        click(egg.get(), R.id.tv_online);
        egg.pause().stop().destroy();
        assertEquals("https://api.example", ApiConfig.baseUrl);
    }

    @Test
    public void versionRowChecksForUpdateAndSaysNoNewVersion() {
        // Granting the storage permission lets the version row go on to the update check; the last
        // tests in this file cover the case without it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SetActivity settings = start(SetActivity.class);
        click(settings, R.id.ll_ver);
        waitUntil(() -> "暂无新版本".equals(toast()));
    }

    @Test
    public void updateAgentReportsFailedRequestWhichSettingsAlsoAnswer() throws IOException {
        // Port 0 makes the OS pick a free port; the socket closes when the try block ends, so
        // nothing listens there and UpdateAgent's request fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            UpdateAgent.serverUrl = "http://127.0.0.1:" + socket.getLocalPort();
        }
        // 4 is the code the listener reports for this failed request; the settings screen still
        // answers it with the no-new-version toast.
        assertEquals(4, updateStatus());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(start(SetActivity.class), R.id.ll_ver);
        waitUntil(() -> "暂无新版本".equals(toast()));
    }

    @Test
    public void newerVersionIsOfferedAndOpensItsDownload() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An installed versionCode of 0 makes the version the server offers compare as newer, so
        // the offer dialog titled with 1.0.0 appears.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        SetActivity settings = start(SetActivity.class);
        click(settings, R.id.ll_ver);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本 1.0.0".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !offer.isShowing());
        // Confirming the offer opens the download link through an ACTION_VIEW intent and shows no
        // toast.
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "/download/powermanger-1.0.0.apk", download.getDataString());
        assertNull(toast());
    }

    @Test
    public void withoutStoragePermissionVersionRowOnlyAsksForIt() {
        // No permission is granted here, unlike the update tests above.
        SetActivity settings = start(SetActivity.class);
        click(settings, R.id.ll_ver);
        // The first requested permission must be the storage one, and neither a toast nor a dialog
        // appears, so the update check waits for that permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(toast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsShowVersionNameAndAboutText() {
        SetActivity settings = start(SetActivity.class);
        assertEquals("1.0.0", text(settings, R.id.tv_vesion_code));
        click(settings, R.id.tv_about);
        AboutActivity about = next(AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.common_title_text));
        assertTrue(text(about, R.id.tv_info).replace("\n", "").contains("动力管家是一款面向车主的汽车养护用品购买与服务预约应用"));
    }

    /**
     * Runs UpdateAgent on a throwaway activity and returns the code from its listener. The
     * one-element array lets the lambda store the code, and 0 serves as the not-yet-reported
     * marker that waitUntil polls.
     */
    private int updateStatus() {
        int[] status = {0};
        UpdateAgent agent = new UpdateAgent();
        agent.setPackageName(app.getPackageName());
        agent.setUpdateListener((code, info) -> status[0] = code);
        agent.update(Robolectric.buildActivity(Activity.class).setup().get());
        waitUntil(() -> status[0] != 0);
        return status[0];
    }
}
