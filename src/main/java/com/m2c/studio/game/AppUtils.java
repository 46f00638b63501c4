/*
 * Provides two static helpers. goHome either opens the launcher or finishes the given activity.
 * isPackageInstalled answers from a static cache of installed package names and rescans the full
 * package list, under a class-wide lock, whenever the requested name is not cached.
 */
package com.m2c.studio.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class AppUtils {
    private static List<String> installedPackageNames = new ArrayList<String>();

    public static void goHome(Activity activity, boolean showDesktop) {
        // When showDesktop is true, the activity is not finished here; only the home intent is
        // started.
        if (showDesktop) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(intent);
        } else {
            activity.finish();
        }
    }

    /**
     * 判断本机是否安装了指定包名的应用。
     * <p>
     * 首次调用时通过 {@code getInstalledPackages} 获取全部已安装的包，
     * 将包名缓存到静态列表中；缓存中没有该包名时重新查询，以发现之后安装的应用。
     * </p>
     *
     * @param ctx         Context
     * @param packageName 要判断的包名
     * @return {@code true} 表示用户已安装该包
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        synchronized (AppUtils.class) {
            // 同步块确保多线程安全初始化
            synchronized (installedPackageNames) {
                // 缓存中没有该包名（包括缓存为空）时重新查询并缓存包名
                if (!installedPackageNames.contains(packageName)) {
                    // Clearing before refilling drops packages removed since the last scan;
                    // because a miss triggers a rescan, every query for a package that is not
                    // installed pays for a full scan.
                    installedPackageNames.clear();

                    PackageManager pm = ctx.getPackageManager();

                    // 获取所有已安装的包信息（仅查基本信息，不含详细组件）
                    List<PackageInfo> installedPackages = pm.getInstalledPackages(0);

                    if (installedPackages != null) {
                        for (int i = 0; i < installedPackages.size(); i++) {
                            // 获取包名并缓存
                            String pkName = installedPackages.get(i).packageName;
                            installedPackageNames.add(pkName);
                        }
                    }
                }

                return installedPackageNames.contains(packageName);
            }
        }
    }
}
