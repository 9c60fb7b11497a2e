/*
 * Wires the appointment list screen's views and its back-button click into a
 * MyAppointmentListActivity once its layout is set, and undoes both on unbind. bind hands the work
 * to AppointmentListUnbinder. Its constructor looks up four required views by id and stores them
 * in the target's fields. It then attaches a debounced click listener to the back image that
 * forwards to the target's onClick(View).
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MyAppointmentListActivity$$ViewBinder<T extends MyAppointmentListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AppointmentListUnbinder<>(target, finder, source);
  }

  protected static class AppointmentListUnbinder<T extends MyAppointmentListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener, since the target has no field for the
     * back image.
     */
    private View backImgView;

    protected AppointmentListUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
      final View view;
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here because the first one ends by setting target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.rcyView = null;
      target.frLoading = null;
      target.rlEmpty = null;

      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
