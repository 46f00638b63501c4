/*
 * Example: prefix "item" with three values writes size 3 and the keys item0, item1 and item2.
 * Every writer uses commit, which writes synchronously, so the caller waits for the disk write.
 * saveBooleanPref ignores the list layout and writes to the fixed map_prefs file.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 的 list 存储工具：把字符串列表按索引拆开存取。
 * 长度存于 sizeKey，各元素存于 listKeyPrefix + index。
 */
public final class PrefsListStore {

    public static List loadStringList(Context context, String prefsName, String sizeKey, String listKeyPrefix) {
        List<String> list = new ArrayList<String>();
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        for (int i = 0, size = sp.getInt(sizeKey, 0); i < size; i++) {
            // An index with no stored string comes back as a null element, so the list length
            // always equals the stored size.
            list.add(sp.getString(listKeyPrefix + i, null));
        }
        return list;
    }

    public static void saveStringList(Context context, String prefsName, String sizeKey, String listKeyPrefix, List<String> value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // Saving a shorter list leaves the old higher-index keys in the file, but loading ignores
        // them because it stops at the new size.
        editor.putInt(sizeKey, value.size());
        for (int i = 0; i < value.size(); i++) {
            editor.putString(listKeyPrefix + i, value.get(i));
        }
        editor.commit();
    }
    /**
     * 在 map_prefs 中保存一个布尔标记。
     */
    public static void saveBooleanPref(Context context,String flag,boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("map_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(flag,value);
        edit.commit();
    }
    public static void clearStringList(Context context, String prefsName, String sizeKey, String listKeyPrefix) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The old size is read before editing so that the loop knows which indexed keys to remove.
        int size = sp.getInt(sizeKey, 0);
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0 ;i < size; i++){
            // Every entry is removed in the same commit that resets the size.
            editor.remove(listKeyPrefix + i);
        }
        editor.putInt(sizeKey,0).commit();
    }
}
