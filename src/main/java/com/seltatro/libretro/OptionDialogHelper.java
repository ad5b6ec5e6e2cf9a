/*
 * Shows a four-item pause menu and carries out the choice later. The click handler only stores the
 * index in chosen, and action reads that index, resets it and then restarts through the starter,
 * asks the listener for more games, or finishes the activity. Item 0 and the no-choice value -1
 * both do nothing.
 */
package com.seltatro.libretro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

// 选项菜单: a click remembers the item; action carries it out once.
public class OptionDialogHelper {

    public interface OptionDialogListener {
        void showMoreGame();
    }

    private final Activity activity;
    private final OptionDialogListener listener;
    private int chosen = -1;

    public OptionDialogHelper(Activity activity, OptionDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        // The position of each item is the index that action checks: 1 restarts, 2 asks for more
        // games and 3 exits.
        String[] items = {"继续游戏", "重新开始", "更多游戏", "退出游戏"};
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                chosen = which;
            }
        }).show();
    }

    public void action(Class<?> starter) {
        int item = chosen;
        // The reset comes before acting, so one click runs at most once, and a later action call
        // with no new click does nothing.
        chosen = -1;
        if (item == 1) {
            // NEW_TASK | CLEAR_TASK starts the starter in a fresh task and clears the current one,
            // before the process is killed.
            activity.startActivity(new Intent(activity, starter).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            // the native core can't be loaded twice in one process
            Process.killProcess(Process.myPid());
        } else if (item == 2) {
            listener.showMoreGame();
        } else if (item == 3) {
            activity.finish();
        }
    }
}
