package com.m2c.studio.game;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

/**
 * Base of every screen: keeps the activity as its context and hands out its fragment manager.
 */
public class BaseActivity extends Activity {
    /**
     * Set to this activity when it is constructed, so subclasses can use it as their Context.
     */
    protected Context mContext = this;

    /**
     * Returns the platform FragmentManager, which DialogFragmentBase needs.
     */
    public FragmentManager fragmentManager() {
        return getFragmentManager();
    }
}
