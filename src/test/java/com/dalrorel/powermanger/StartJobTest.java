/*
 * Checks the start from the launcher for a user saved earlier: the splash loads the base data and
 * the city list, logs the saved user in again, and then opens the main screen with its home tab
 * showing.
 */
package com.dalrorel.powermanger;

import com.dalrorel.powermanger.data.CityBean;
import com.dalrorel.powermanger.data.SignInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the start from the launcher. */
public class StartJobTest extends AppTestSupport {

    @Test
    public void splashFetchesDataLogsInAgainAndOpensHome() {
        login("13800000001", "123456");
        SignInfo saved = SignInfo.findFirst(SignInfo.class);
        // With the saved type cleared, the later check for "1" can only pass if the splash logged
        // in again and stored a fresh type.
        saved.setType(null);
        saved.save();

        start(SplashActivity.class);
        MainActivity main = waitForNext(MainActivity.class);

        assertNotNull(MyApplication.baseDateList);
        assertFalse(CityBean.findAll(CityBean.class).isEmpty());
        assertEquals("1", SignInfo.findFirst(SignInfo.class).getType());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()).isVisible());
    }
}
