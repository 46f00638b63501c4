/*
 * Shows the splash layout and then opens MainActivity. It waits 3000 ms when the "create_App"
 * preference in "map_prefs" is true or missing, and opens it at once when the preference is false.
 * The delayed path goes through navigationHandler's message 1, which onDestroy cancels.
 */
package com.gallanex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.leyou.vice.changer.R;
import com.m2c.studio.game.BaseActivity;

public class SplashActivity extends BaseActivity {

    private Handler navigationHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Message 1 starts MainActivity and finishes the splash, so Back does not return to
            // it.
            if (msg.what == 1) {
                Intent mainIntent = new Intent(mContext, MainActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                SplashActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                "map_prefs", Context.MODE_PRIVATE);
        // A missing key counts as true, so the delay applies until the flag is stored as false.
        if (sp.getBoolean("create_App", true)) {
            navigationHandler.sendEmptyMessageDelayed(1, 3000);
        } else {
            Intent intentMain = new Intent(mContext, MainActivity.class);
            startActivity(intentMain);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // A splash left before the delay is over opens nothing and is not held by its message.
        navigationHandler.removeMessages(1);
        super.onDestroy();
    }
}
