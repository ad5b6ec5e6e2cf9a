package com.seltatro.rlibretro;

import android.content.Context;

import java.io.FileWriter;
import java.io.IOException;

// Stand-in for the libretro frontend's settings.
public class UserPreference {

    public static void createConfigFile(Context ctx) throws IOException {
        String dataDir = ctx.getApplicationInfo().dataDir;
        try (FileWriter out = new FileWriter(dataDir + "/cores/retroarch_2.cfg")) {
            out.write("savefile_directory = \"" + dataDir + "/games\"\n");
        }
    }
}
