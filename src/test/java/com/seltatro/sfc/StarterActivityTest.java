/*
 * Checks the sfc StarterActivity. A plain launch forwards to the game with ROM, core and config
 * paths, a launch while the game screen exists starts nothing, and both finish the starter.
 * failuresAreLogged makes config writing and meta-data reading fail and counts the errors logged
 * under the seltatro tag.
 */
package com.seltatro.sfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StarterActivityTest {

    private final ActivityController<StarterActivity> starter = Robolectric.buildActivity(StarterActivity.class);

    @Test
    public void launchStartsTheGame() {
        Intent game = shadowOf(starter.setup().get()).getNextStartedActivity();
        assertTrue(starter.get().isFinishing());
        assertEquals("arkanoid", game.getStringExtra("uuid"));
        for (String file : new String[] {"ROM", "LIBRETRO", "CONFIGFILE"}) {
            // File.length() is 0 for a missing file, so each path must name an existing, non-empty
            // file.
            assertTrue(new File(game.getStringExtra(file)).length() > 0);
        }
    }

    @Test
    public void launchResumesAShownGame() {
        ActivityController<SFCRetroActivity> game = Robolectric.buildActivity(SFCRetroActivity.class).setup();
        assertNull(shadowOf(starter.setup().get()).getNextStartedActivity());
        assertTrue(starter.get().isFinishing());
        game.pause().stop();
    }

    @Test
    public void failuresAreLogged() {
        StarterActivity activity = starter.get();
        // A directory at the config file's path makes the FileWriter in createConfigFile fail, yet
        // a game intent is still expected.
        new File(activity.getApplicationInfo().dataDir, "cores/retroarch_2.cfg").mkdirs();
        assertNotNull(shadowOf(starter.setup().get()).getNextStartedActivity());
        // With the meta-data removed, prepareMeta fails as well, which gives the second of the two
        // expected log entries.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        activity.prepareMeta();
        assertEquals(2, ShadowLog.getLogsForTag("seltatro").size());
    }
}
