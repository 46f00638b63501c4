/*
 * Resolves the app's working directories on disk and creates them when they are absent.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录工具：集中管理应用在存储中使用的目录路径。
 */
public final class StorageDirs {

    public static String getAppDataDir(Context context) {
        String state = Environment.getExternalStorageState();
        String voiceDir;
        // When external storage is mounted, VoiceChange sits at its root; otherwise the app cache
        // directory is used.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            voiceDir = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "VoiceChange";
        } else {
            voiceDir = context.getCacheDir() + File.separator + "VoiceChange";
        }
        File voiceFile = new File(voiceDir);
        if (!voiceFile.exists()) {
            // mkdir creates only the last path level and its result is not checked, so the path is
            // returned even if creation failed; ensureDir uses mkdirs, which also creates missing
            // parents.
            voiceFile.mkdir();
        }
        return voiceDir;
    }

    /**
     * 确保目录存在（不存在则创建）。
     */
    public static File ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
