/*
 * Binds SavedActivity's views from a root view and clears them again. The constructor looks up
 * each required view by id and stores it in the matching field. For back, title and the right icon
 * it also sets a debouncing click listener that forwards to onViewClicked, while the list view
 * gets no listener. unbind undoes this once: it nulls the fields and listeners and throws if it is
 * called a second time.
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

public class SavedActivity_ViewBinding implements Unbinder {
  private SavedActivity target;

  /**
   * Kept so that unbind can remove the listener set on it here.
   */
  private View viewBack;

  private View viewTitle;

  private View viewRightIcon;

  public SavedActivity_ViewBinding(final SavedActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'mRightIcon' and method 'onViewClicked'");
    target.mRightIcon = Utils.castView(view, R.id.right_icon, "field 'mRightIcon'", ImageView.class);
    viewRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list is the only view bound here without a click handler.
    target.mRvSave = Utils.findRequiredViewAsType(source, R.id.rv_save, "field 'mRvSave'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SavedActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRightIcon = null;
    target.mRvSave = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;
  }
}
