/*
 * Builds a SaveNameDialog from the record_num in args and requireContext(); when args is null, the
 * dialog gets -1, which it then uses as an index into the name prefixes.
 */
package com.m2c.studio.game;

import android.app.Dialog;
import android.os.Bundle;

/**
 * 承载保存命名弹窗的 DialogFragment，从参数中读取 record_num。
 */
public final class SaveNameDialogFragment extends DialogFragmentBase {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog() {
        int recordNum = -1;
        if (args != null) {
            recordNum = ((Integer) args.get("record_num")).intValue();
        }
        return new SaveNameDialog(recordNum, requireContext());
    }
}
