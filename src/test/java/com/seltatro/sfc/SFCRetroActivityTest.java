/*
 * Tests the game screen's key handling, pause menu and more-games download against Robolectric
 * shadows. The field initializers give every test a freshly set-up activity.
 */
package com.seltatro.sfc;

import static android.app.DownloadManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

// instance is static: each test stops its game screen.
@RunWith(RobolectricTestRunner.class)
public class SFCRetroActivityTest {

    private final ActivityController<SFCRetroActivity> game = Robolectric.buildActivity(SFCRetroActivity.class).setup();
    private final SFCRetroActivity activity = game.get();

    /**
     * Only ACTION_DOWN is sent, so each call sets one joypad bit or makes one volume step.
     */
    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * BACK opens the menu and clickOnItem stores the choice. Regaining window focus then stands
     * for the dialog closing, which is when the stored choice is carried out.
     */
    private void choose(int item) {
        press(KeyEvent.KEYCODE_BACK);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        activity.onWindowFocusChanged(true);
    }

    @Test
    public void keysReachTheJoypadAndTheVolume() {
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Starting at 5 means one VOLUME_UP press gives 6, a single ADJUST_RAISE step.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_VOLUME_UP);
        // DPAD_LEFT is id 6, so port 0 holds 1 << 6 = 64.
        assertEquals(1 << 6, activity.rtvPlayers.joypad[0]);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        game.pause().stop();
    }

    @Test
    public void menuRestartsAndExits() {
        choose(1);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // ShadowProcess only records the kill, so the test goes on to choose exit on the same
        // activity.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        choose(3);
        assertTrue(activity.isFinishing());
        game.pause().stop();
    }

    private void download(long id, int status) {
        choose(2);
        // The test relies on the first enqueued request getting id 0 and the second id 1. The
        // status is set before the broadcast so the receiver sees the outcome.
        shadowOf(shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(id)).setStatus(status);
        activity.sendBroadcast(new Intent(ACTION_DOWNLOAD_COMPLETE).putExtra(EXTRA_DOWNLOAD_ID, id));
        // Delivers the queued broadcast on the main looper before anything is asserted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void moreGamesInstallsTheDownload() {
        download(0, STATUS_FAILED);
        // A failed download has no file URI, so the receiver has cancelled the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        download(1, STATUS_SUCCESSFUL);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        // A pause and resume after the installer has started is expected to dismiss the dialog
        // that is still shown.
        game.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        game.pause().stop().destroy();
        // moreGame registered two receivers in turn, yet none may remain after destroy.
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().isEmpty());
    }
}
