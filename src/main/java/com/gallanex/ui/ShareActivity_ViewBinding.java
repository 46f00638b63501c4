/*
 * Binds ShareActivity's views from a root view and releases them. The constructor looks up every
 * required view by id and casts it into its field. Back, title, banner share and the play area
 * also get a debouncing click listener that forwards to onViewClicked, and those four views are
 * kept so unbind can remove their listeners. unbind nulls every field and listener, and throws if
 * the bindings were already cleared.
 */
package com.gallanex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyou.vice.changer.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Views that carry click listeners are held here until unbind; the other bound views are only
   * stored on the target.
   */
  private View viewBack;

  private View viewTitle;

  private View viewBannerShare;

  private View viewRlPlay;

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Title is wired to onViewClicked, where its case does nothing.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound without click handling; each is still a required lookup, so a missing
    // id fails the bind.
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'mRightIcon'", ImageView.class);
    target.mIvProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'mIvProfile'", ImageView.class);
    target.mTvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'mTvReminder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.banner_share, "field 'mBannerShare' and method 'onViewClicked'");
    target.mBannerShare = Utils.castView(view, R.id.banner_share, "field 'mBannerShare'", ImageView.class);
    viewBannerShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mTvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlay'", TextView.class);
    // Clicks on the play area toggle playback in onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_play, "field 'mRlPlay' and method 'onViewClicked'");
    target.mRlPlay = Utils.castView(view, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    viewRlPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching released fields.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRightIcon = null;
    target.mIvProfile = null;
    target.mTvReminder = null;
    target.mBannerShare = null;
    target.mIvPlay = null;
    target.mTvShare = null;
    target.mTvPlay = null;
    target.mRlPlay = null;

    // Each listener is removed before its view reference is dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewBannerShare.setOnClickListener(null);
    viewBannerShare = null;
    viewRlPlay.setOnClickListener(null);
    viewRlPlay = null;
  }
}
