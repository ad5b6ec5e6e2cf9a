package com.seltatro.rapk;

import android.app.Activity;

// 启动器: onResume resumes the running game or starts it.
public abstract class StarterActivity extends Activity {

    protected abstract boolean isStarted();

    protected abstract void startGame();

    protected abstract void resumeGame();

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning here resumes a running game instead of starting
        // another.
        if (isStarted()) {
            resumeGame();
        } else {
            startGame();
        }
    }
}
