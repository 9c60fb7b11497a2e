/*
 * Follows the splash start in three cases: a saved password that the server refuses, an update
 * check that finds nothing newer, and an update check whose server can't be reached. Each case
 * waits for MainActivity to open. The permission checks read what the splash last asked for.
 */
package com.dalrorel.powermanger;

import android.Manifest;
import android.app.Application;

import com.dalrorel.commonlib.Update.UpdateAgent;
import com.dalrorel.powermanger.data.SignInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start from the launcher when the auto-login is refused, and its update check (jobs 1, 10). */
public class StartPathTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refusedAutoLoginStillOpensMain() {
        login("13800000001", "123456");
        SignInfo saved = SignInfo.findFirst(SignInfo.class);
        // Overwriting the stored password makes the server refuse the splash's auto-login.
        saved.setPassword("0123456789abcdef0123456789abcdef");
        saved.setType(null);
        saved.save();
        start(SplashActivity.class);
        waitForNext(MainActivity.class);
        // A refused login leaves the cleared type null, yet Main still opened above.
        assertNull(SignInfo.findFirst(SignInfo.class).getType());
    }

    @Test
    public void upToDateCheckAtStartOpensMainWithoutAskingMore() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start(SplashActivity.class);
        waitForNext(MainActivity.class);
        // Nothing was asked for, because the storage permission was granted beforehand and the
        // check found no update.
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void failedUpdateCheckAtStartAsksPhoneStateAndMainStillOpens() throws IOException {
        // Binding port 0 gets a free port, and closing the socket straight after leaves nothing
        // listening there, so the update request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            UpdateAgent.serverUrl = "http://127.0.0.1:" + socket.getLocalPort();
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start(SplashActivity.class);
        waitUntil(() -> shadowOf(splash).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Advances the main looper's clock five seconds so work the splash posted with a delay can
        // run before Main is awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitForNext(MainActivity.class);
    }
}
