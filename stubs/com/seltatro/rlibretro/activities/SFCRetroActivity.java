package com.seltatro.rlibretro.activities;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.KeyEvent;

// Stand-in for the libretro frontend that runs the native core; keeps the joypad state.
public class SFCRetroActivity extends Activity {

    public final Players rtvPlayers = new Players();

    // keycode -> joypad id; joypad[port] has a bit per id
    public static class Players extends SparseIntArray {
        public final int[] joypad = new int[2];

        public void addAndroidKeys(SparseIntArray mapping) {
            for (int i = 0; i < mapping.size(); i++) {
                put(mapping.keyAt(i), mapping.valueAt(i));
            }
        }
    }

    public void onKeyEvent(int port, int keyCode, boolean pressed) {
        int id = rtvPlayers.get(keyCode, -1);
        if (id >= 0) {
            int[] joypad = rtvPlayers.joypad;
            joypad[port] = pressed ? joypad[port] | 1 << id : joypad[port] & ~(1 << id);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        onKeyEvent(0, event.getKeyCode(), event.getAction() == KeyEvent.ACTION_DOWN);
        return true;
    }
}
