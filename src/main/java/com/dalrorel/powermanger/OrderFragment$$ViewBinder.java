/*
 * Binds and clears the three views that OrderFragment reads. bind returns an Unbinder whose
 * constructor looks up the recycler, the empty layout and the loading frame by id in source and
 * stores them in the fragment's package-visible fields. unbind nulls those fields and then its own
 * target reference, so a second unbind call throws IllegalStateException.
 */
package com.dalrorel.powermanger;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FragmentFieldBinder<T>(target, finder, source);
  }

  protected static class FragmentFieldBinder<T extends OrderFragment> implements Unbinder {
    protected T target;

    protected FragmentFieldBinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at once if the id is missing from source or the view has another type,
      // and the quoted field name appears in that error.
      target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rcyView = null;
      target.rlEmpty = null;
      target.frLoading = null;

      this.target = null;
    }
  }
}
