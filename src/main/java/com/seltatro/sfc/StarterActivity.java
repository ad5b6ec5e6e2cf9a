/*
 * Launcher activity that prepares and starts the game. On create it reads the game id and ROM name
 * from manifest meta-data. It then copies the core library and the ROM from assets into the cores
 * and games folders under the app data directory, and creates the config file. startGame sends
 * those same paths to SFCRetroActivity as intent extras and finishes itself. isStarted reports
 * whether that activity is running through its static instance field.
 */
package com.seltatro.sfc;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.seltatro.logger.Logger;
import com.seltatro.rlibretro.UserPreference;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StarterActivity extends com.seltatro.rapk.StarterActivity {

    /**
     * Both stay null when the meta-data cannot be read.
     */
    private String gameId = null;
    private String gameRom = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: prepareGame uses the gameRom that prepareMeta sets.
        prepareMeta();
        prepareCore();
        prepareGame();
    }

    // 读取游戏元数据
    protected void prepareMeta(){
        try {
            PackageManager pm = this.getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            gameId = metaData.getString("RUULAI_GAME_ID");
            gameRom = metaData.getString("SFC_GAME_ROM");
        } catch (PackageManager.NameNotFoundException | NullPointerException ex) {
            MobclickAgent.reportError(this, ex);
            Logger.e("Failed to load meta-data, " + (ex instanceof PackageManager.NameNotFoundException ? "NameNotFound" : "NullPointerException") + ": " + ex.getMessage(), ex);
        }
    }

    // 准备内核
    protected void prepareCore(){
        File coresDir = new File(getApplicationInfo().dataDir, "cores");
        if (!coresDir.exists()) {
            coresDir.mkdir();
        }
        // Because an existing target is skipped, the core is copied only while no file sits at
        // that path.
        copyAssetsToDatadir("snes9x_next_rlibretro.so", new File(coresDir, "snes9x_next_rlibretro.so"));
    }

    // 准备游戏文件
    protected void prepareGame(){
        File gamesDir = new File(getApplicationInfo().dataDir, "games");
        if (!gamesDir.exists()) {
            gamesDir.mkdir();
        }
        // The ROM keeps its asset name, which is the same path startGame builds for the ROM extra.
        copyAssetsToDatadir(gameRom, new File(gamesDir, gameRom));
        // 初始化配置文件
        try {
            // A failure here is only logged, so startup continues without the config file.
            UserPreference.createConfigFile(this);
        } catch (IOException e) {
            Logger.e("create config file failed", e);
        }
    }

    @Override
    protected boolean isStarted(){
        // Activity是否被启动
        return null != SFCRetroActivity.instance;
    }

    @Override
    protected void startGame(){
        Intent retro = new Intent(this, SFCRetroActivity.class);
        // These paths must match the directories and file names that prepareCore and prepareGame
        // write.
        retro.putExtra("ROM", getApplicationInfo().dataDir + "/games/" + gameRom);
        retro.putExtra("LIBRETRO", getApplicationInfo().dataDir + "/cores/snes9x_next_rlibretro.so");
        retro.putExtra("DATADIR", getApplicationInfo().dataDir);
        retro.putExtra("CONFIGFILE", getApplicationInfo().dataDir + "/cores/retroarch_2.cfg");
        retro.putExtra("EXTERNAL", getApplicationInfo().dataDir);
        retro.putExtra("uuid", gameId);
        retro.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(retro);
        // Finishing here removes the starter from the back stack, so leaving the game does not
        // land on it again.
        this.finish();
    }

    @Override
    protected void resumeGame(){
        // Only closes this activity; no intent is sent to the running game.
        finish();
    }


    private void copyAssetsToDatadir(String assetName, File to) {
        // An existing file counts as complete; a failed copy is deleted.
        if(to.exists()){
            return;
        }
        try (InputStream is = getAssets().open(assetName);
             FileOutputStream fos = new FileOutputStream(to)) {
            // Copies in 1 KB chunks and writes only bytesRead bytes each time, so a 2500-byte
            // asset is written as 1024, 1024 and 452.
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            while ((bytesRead = is.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
            fos.flush();
        } catch (Exception e) {
            Log.e("test", "error", e);
            to.delete();
        }
    }

}
