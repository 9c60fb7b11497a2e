/*
 * Connects CityListActivity to its layout. The constructor finds the list, letter index and title
 * views by id and stores them in the activity's fields, then attaches a debounced click listener
 * on the back image that calls the activity's onClick(). unbind() undoes this by clearing those
 * fields and the listener. Because unbind() sets target to null at the end, it can run only once
 * per binding.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalrorel.powermanger.widget.BladeView;
import com.dalrorel.powermanger.widget.PinnedHeaderListView;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CityListBinding<>(target, finder, source);
  }

  protected static class CityListBinding<T extends CityListActivity> implements Unbinder {
    protected T target;

    private View backImgView;

    protected CityListBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // If an id is missing from the layout, a required lookup fails at once with an exception
      // that quotes the description string, so layout mismatches show up during bind.
      target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PinnedHeaderListView.class);
      target.mBladeView = finder.findRequiredViewAsType(source, R.id.blade_view, "field 'mBladeView'", BladeView.class);
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mBladeView = null;
      target.commonTitleText = null;

      // The binding keeps backImgView only so that its listener can be removed here.
      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
