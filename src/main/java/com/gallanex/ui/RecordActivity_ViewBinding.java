/*
 * Connects RecordActivity's views by id: each required view is looked up in source and cast into
 * the matching activity field, and the six clickable ones get a debouncing listener that forwards
 * to onViewClicked. unbind reverses this by clearing the fields and listeners, and it can succeed
 * only once per binding.
 */
package com.gallanex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyou.vice.changer.R;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  private RecordActivity activity;

  /**
   * Each clickable view is also kept here, so unbind can detach its listener after the activity
   * fields are nulled.
   */
  private View viewBack;

  private View viewRightIcon;

  private View viewRole;

  private View viewRecord;

  private View viewPlay;

  private View viewOk;

  /**
   * A missing id or wrong view type makes the lookups fail with the given description, so the
   * layout must contain every id bound here.
   */
  public RecordActivity_ViewBinding(final RecordActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    activity.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // Clicks arrive through DebouncingOnClickListener.doClick rather than onClick directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The title, name, description and time views are bound as fields only, without click
    // listeners.
    activity.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'mRightIcon' and method 'onViewClicked'");
    activity.mRightIcon = Utils.castView(view, R.id.right_icon, "field 'mRightIcon'", ImageView.class);
    viewRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_role, "field 'mIvRole' and method 'onViewClicked'");
    activity.mIvRole = Utils.castView(view, R.id.iv_role, "field 'mIvRole'", ImageView.class);
    viewRole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    activity.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'mIvRecord' and method 'onViewClicked'");
    activity.mIvRecord = Utils.castView(view, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    activity.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'mIvOk' and method 'onViewClicked'");
    activity.mIvOk = Utils.castView(view, R.id.iv_ok, "field 'mIvOk'", ImageView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared before anything else, so a second unbind hits the null check and
    // throws.
    RecordActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mBack = null;
    activity.mTitle = null;
    activity.mRightIcon = null;
    activity.mIvRole = null;
    activity.mTvName = null;
    activity.mTvDescribe = null;
    activity.mIvRecord = null;
    activity.mTvTime = null;
    activity.mIvPlay = null;
    activity.mIvOk = null;

    // Listeners are detached from the stored views so they no longer reach the released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;
    viewRole.setOnClickListener(null);
    viewRole = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
