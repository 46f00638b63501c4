package com.gallanex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrevo.FloatPopup;
import com.leyou.vice.changer.R;
import com.m2c.studio.game.AdConfig;
import com.m2c.studio.game.AdController;
import com.m2c.studio.game.AdManager;
import com.m2c.studio.game.BaseActivity;
import com.m2c.studio.game.InterstitialManager;

/**
 * Home screen: opens the roles and the saved recordings, shows the privacy icon and the install
 * prompt, and leaves through an interstitial or the exit dialog.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private FloatPopup floatPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_role).setOnClickListener(this);
        findViewById(R.id.btn_saved).setOnClickListener(this);
        // The same instance that show() uses is kept here so onDestroy can release it.
        FloatPopup.show(this);
        floatPopup = FloatPopup.getInstance(this);
        // Runs on every creation of the home screen, with InterstitialManager's shared instance as
        // the exit callback.
        AdManager.showInterstitial(this, AdConfig.interstitialIds, true,
                new InterstitialManager.ExitInterstitialCallback(InterstitialManager.getInstance()));
        AdController.showInstallPrompt(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_role:
                startActivity(new Intent(this, RoleActivity.class));
                break;
            case R.id.btn_saved:
                startActivity(new Intent(this, SavedActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The icon's pending messages are cleared and it is let go with the screen.
        floatPopup.release();
        // Release comes before super.onDestroy so the icon is let go while the activity is still
        // intact.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        InterstitialManager exit = InterstitialManager.getInstance();
        // The shared manager must point at this screen before showing, since the ad or the exit
        // dialog opens on it. super is never called, so back alone never finishes the screen.
        exit.activity = this;
        exit.showAdOrExitDialog();
    }
}
