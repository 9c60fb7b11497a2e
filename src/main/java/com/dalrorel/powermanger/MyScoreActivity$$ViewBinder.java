/*
 * Binds MyScoreActivity's title and score TextViews into its fields and routes debounced clicks on
 * the back image to the target's onClick(). The back image has no field on the target, so only
 * ScoreUnbinder keeps it, to remove the listener on unbind. unbind throws if called a second time,
 * because it ends by clearing target.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyScoreActivity$$ViewBinder<T extends MyScoreActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ScoreUnbinder<>(target, finder, source);
  }

  protected static class ScoreUnbinder<T extends MyScoreActivity> implements Unbinder {
    protected T target;

    private View backImgView;

    protected ScoreUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mCommonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
      final View view;
      // The description names only the method, as there is no backImg field to fill.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v) {
          target.onClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleText = null;
      target.tvScore = null;

      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
