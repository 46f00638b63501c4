package com.gallanex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.leyou.vice.changer.R;
import com.m2c.studio.game.DebouncedClickListener;
import com.m2c.studio.game.ViewFinder;

/**
 * Binds RecordActivity's views by id and routes clicks on its six clickable views to
 * onViewClicked.
 */
public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity activity;

  /**
   * The clickable views are kept in fields next to the activity reference.
   */
  private View viewBack;

  private View viewRightIcon;

  private View viewRole;

  private View viewRecord;

  private View viewPlay;

  private View viewOk;

  public RecordActivity_ViewBinding(final RecordActivity activity, View source) {
    this.activity = activity;

    View view;
    // A missing view throws here, and the description text names the field and method involved.
    view = ViewFinder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    activity.mBack = ViewFinder.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // Clicks arrive through DebouncedClickListener.doClick rather than onClick directly.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // mTitle, mTvName, mTvDescribe and mTvTime are bound without a click listener.
    activity.mTitle = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.right_icon, "field 'mRightIcon' and method 'onViewClicked'");
    activity.mRightIcon = ViewFinder.castView(view, R.id.right_icon, "field 'mRightIcon'", ImageView.class);
    viewRightIcon = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_role, "field 'mIvRole' and method 'onViewClicked'");
    activity.mIvRole = ViewFinder.castView(view, R.id.iv_role, "field 'mIvRole'", ImageView.class);
    viewRole = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    activity.mTvDescribe = ViewFinder.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.iv_record, "field 'mIvRecord' and method 'onViewClicked'");
    activity.mIvRecord = ViewFinder.castView(view, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mTvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    activity.mIvPlay = ViewFinder.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_ok, "field 'mIvOk' and method 'onViewClicked'");
    activity.mIvOk = ViewFinder.castView(view, R.id.iv_ok, "field 'mIvOk'", ImageView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }
}
