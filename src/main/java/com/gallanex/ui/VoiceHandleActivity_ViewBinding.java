/*
 * Binds the views of a VoiceHandleActivity layout to the activity's fields and sends clicks from
 * five views to its single onViewClicked method, then undoes this on unbind. The constructor looks
 * up each view under the given source view and casts it to ImageView, TextView or SeekBar. It
 * keeps the clickable views in its own fields so that unbind can detach their listeners later.
 * Build the binding once and unbind it once, because a second unbind throws.
 */
package com.gallanex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyou.vice.changer.R;

public class VoiceHandleActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a null value means the bindings have already been cleared.
     */
    private VoiceHandleActivity target;
    /**
     * The clickable views are held here rather than read back from the target, because tv_save has
     * no field on the activity.
     */
    private View viewBack;
    private View viewRightIcon;
    private View viewPlay;
    private View viewBannerSave;
    private View viewSave;

    public VoiceHandleActivity_ViewBinding(VoiceHandleActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing, and the description string names the field
        // and method for that error message.
        View view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        viewBack = view;
        // Every listener calls the same onViewClicked, so that method must tell the views apart by
        // the clicked view's id; the debouncing base class ignores repeated clicks that arrive in
        // quick succession.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The title and right-icon ids are looked up through butterknife.R rather than through the
        // app's R class.
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, butterknife.R.id.right_icon, "field 'mRightIcon' and method 'onViewClicked'");
        target.mRightIcon = Utils.castView(view, butterknife.R.id.right_icon, "field 'mRightIcon'", ImageView.class);
        viewRightIcon = view;
        viewRightIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mIvRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'mIvRole'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        viewPlay = view;
        viewPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mGifAcoustic = Utils.findRequiredViewAsType(source, R.id.gif_acoustic, "field 'mGifAcoustic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.banner_save, "field 'mBannerSave' and method 'onViewClicked'");
        target.mBannerSave = Utils.castView(view, R.id.banner_save, "field 'mBannerSave'", ImageView.class);
        viewBannerSave = view;
        viewBannerSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mSbAudio = Utils.findRequiredViewAsType(source, R.id.sb_audio, "field 'mSbAudio'", SeekBar.class);
        // tv_save is bound only for its click, so the reference is kept only here.
        viewSave = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        viewSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        VoiceHandleActivity target = this.target;
        // This check makes a second unbind fail instead of trying to clear views that are already
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mRightIcon = null;
        target.mIvRole = null;
        target.mTvName = null;
        target.mIvPlay = null;
        target.mGifAcoustic = null;
        target.mBannerSave = null;
        target.mSbAudio = null;

        // Removing each listener drops the listener's reference to the activity before the stored
        // view reference is cleared.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightIcon.setOnClickListener(null);
        viewRightIcon = null;
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewBannerSave.setOnClickListener(null);
        viewBannerSave = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
