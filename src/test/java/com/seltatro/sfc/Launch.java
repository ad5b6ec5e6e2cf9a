/*
 * Runs the launch path under Robolectric. The launcher intent starts StarterActivity, the intent
 * that activity starts next is used to build SFCRetroActivity, and the test prints that intent,
 * its extras and whether instance got set.
 */
package com.seltatro.sfc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start, as the launcher runs it.
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent game = shadowOf(Robolectric.buildActivity(StarterActivity.class, main).setup().get()).getNextStartedActivity();
        System.out.println("started " + game + " " + game.getExtras());
        Robolectric.buildActivity(SFCRetroActivity.class, game).setup();
        System.out.println("game screen runs: " + (SFCRetroActivity.instance != null));
    }
}
