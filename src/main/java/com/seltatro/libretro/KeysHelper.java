/*
 * Maps hardware keys to joypad ids for the game screen, and handles the two volume keys itself by
 * stepping the music stream volume.
 */
package com.seltatro.libretro;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.SparseIntArray;
import android.view.KeyEvent;

// 全屏按键辅助
public class KeysHelper {

    // keycode -> libretro joypad id
    public SparseIntArray initKeyMapping(Activity activity) {
        SparseIntArray keys = new SparseIntArray();
        // The values are button ids, not bit masks: the tests expect DPAD_LEFT (id 6) to show up
        // as bit 1 << 6 in joypad[0].
        keys.put(KeyEvent.KEYCODE_DPAD_UP, 4);
        keys.put(KeyEvent.KEYCODE_DPAD_DOWN, 5);
        keys.put(KeyEvent.KEYCODE_DPAD_LEFT, 6);
        keys.put(KeyEvent.KEYCODE_DPAD_RIGHT, 7);
        keys.put(KeyEvent.KEYCODE_DPAD_CENTER, 8);
        keys.put(KeyEvent.KEYCODE_MENU, 3);
        return keys;
    }

    // The frontend takes every key but the volume keys.
    public boolean onKeyEvent(Activity activity, int port, int keyCode, boolean pressed) {
        boolean up = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
        if (!up && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        // Only the press changes the volume, but the release still returns true, so the caller
        // also treats the volume key's release as handled.
        if (pressed) {
            ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
        return true;
    }
}
