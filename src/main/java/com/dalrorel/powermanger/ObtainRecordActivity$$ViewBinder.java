/*
 * Binds the withdrawal-record screen: it looks up the title, list, loading frame and empty view
 * into the target's fields. It also routes back-image clicks to the target's onClick through a
 * debouncing listener. unbind clears those fields and the listener, and throws if called again.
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

public class ObtainRecordActivity$$ViewBinder<T extends ObtainRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ObtainRecordUnbinder<>(target, finder, source);
  }

  protected static class ObtainRecordUnbinder<T extends ObtainRecordActivity> implements Unbinder {
    protected T target;

    private View viewBack;

    /**
     * Every lookup is required and runs at once in the constructor, so a layout that lacks any of
     * these ids fails at bind time.
     */
    protected ObtainRecordUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
      // The back image has no field, so viewBack is kept only to remove its listener in unbind.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.rcyView = null;
      target.frLoading = null;
      target.rlEmpty = null;

      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}
