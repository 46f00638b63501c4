package com.m2c.studio.game;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

/**
 * A platform DialogFragment whose dialog comes from onCreateDialog(); it keeps its arguments in
 * args and the show state its owner sets.
 */
public abstract class DialogFragmentBase extends DialogFragment {
    public Bundle args;
    public boolean dismissed;
    public boolean shownByMe;
    public boolean viewDestroyed;
    /**
     * -1 means the dialog was not added through a back stack entry.
     */
    public int backStackId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without arguments.
        args = getArguments();
    }

    public Context requireContext() {
        // Null before the fragment is attached or after it is detached.
        return getActivity();
    }

    public abstract Dialog onCreateDialog();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The saved state is ignored. Subclasses build the dialog from args alone.
        return onCreateDialog();
    }
}
