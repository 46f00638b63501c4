/*
 * Connects RoleActivity's views by id: the back and right-icon views get debouncing listeners that
 * forward to onViewClicked, and the title and role grid are bound as fields only. unbind clears
 * the fields and detaches both listeners, and it can succeed only once.
 */
package com.gallanex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyou.vice.changer.R;

public class RoleActivity_ViewBinding implements Unbinder {
  private RoleActivity activity;

  private View viewBack;

  private View viewRightIcon;

  /**
   * Each lookup fails with the given description if its id or view type is missing from source.
   */
  public RoleActivity_ViewBinding(final RoleActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    activity.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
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
    // The grid is bound without a listener; its clicks are handled by the adapter's item listener
    // instead.
    activity.mRvRole = Utils.findRequiredViewAsType(source, R.id.rv_role, "field 'mRvRole'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The activity field is cleared first, so a repeated unbind reaches the null check and throws.
    RoleActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mBack = null;
    activity.mTitle = null;
    activity.mRightIcon = null;
    activity.mRvRole = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;
  }
}
