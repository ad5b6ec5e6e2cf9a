/*
 * Runs the emulated game screen on top of a base retro activity. On each start it publishes itself
 * in the static instance field, hands the KeysHelper key mapping to rtvPlayers and creates the
 * option menu once. Key events then pass through Back handling, the helper and finally the base
 * class. The "more games" flow stores a progress dialog and a broadcast receiver: the dialog is
 * cancelled on resume and the receiver is unregistered on destroy.
 */
package com.seltatro.sfc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.seltatro.libretro.KeysHelper;
import com.seltatro.libretro.OptionDialogHelper;
import com.seltatro.rapk.DownloadService;

public class SFCRetroActivity extends com.seltatro.rlibretro.activities.SFCRetroActivity implements OptionDialogHelper.OptionDialogListener {

    /**
     * Set in onStart and cleared in onStop, so it is non-null only between those calls;
     * StarterActivity.isStarted reads it.
     */
    public static SFCRetroActivity instance = null;
    /**
     * Holds whatever DownloadService.moreGame last returned and is passed back into the next call.
     */
    private BroadcastReceiver receiver;
    // 全屏按键辅助
    private KeysHelper keysHelper;
    private ProgressDialog fetching;
    private OptionDialogHelper menuHelper;

    @Override
    protected void onStart() {
        super.onStart();
        // 用于判断active是否被启动, 及与GAME相关的一些配置设置
        instance = this;

        // Both helpers are built once and kept across stop/start cycles, but the key mapping is
        // handed to rtvPlayers on every start.
        if(keysHelper == null){
            keysHelper = new KeysHelper();
        }
        rtvPlayers.addAndroidKeys(keysHelper.initKeyMapping(this));

        if(menuHelper == null){
            menuHelper = new OptionDialogHelper(this, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        if(fetching != null && fetching.isShowing()){
            fetching.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        if(hasFocus && menuHelper != null){
            menuHelper.action(StarterActivity.class);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    // 用于转发手柄物理按键
    @Override
    public void onKeyEvent(int port, int keyCode, boolean pressed) {
        // Only the Back press opens the menu, and its release falls to the else branch. Other keys
        // reach the base class only when keysHelper returns false.
        if(keyCode == KeyEvent.KEYCODE_BACK && pressed){
            showMenu();
        } else if (!keysHelper.onKeyEvent(this, port, keyCode, pressed)){
            super.onKeyEvent(port, keyCode, pressed);
        }
    }

    @Override
    protected void onDestroy() {
        if(receiver != null){
            this.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void showMenu(){
        // runOnUiThread puts the menu dialog on the UI thread whichever thread delivered the key.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                menuHelper.show();
            }
        });
    }

    @Override
    public void showMoreGame(){
        Handler cb = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        // A new dialog is built on every call. The previous receiver goes in and the returned one
        // replaces it, so onDestroy unregisters the latest.
        this.fetching = new ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        this.receiver = DownloadService.moreGame(this, fetching, receiver, cb);
    }
}
