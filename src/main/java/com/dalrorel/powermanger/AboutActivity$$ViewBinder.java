/*
 * Binds an AboutActivity to its layout. The constructor finds the title and info text views in the
 * source and stores them in the activity's fields. It also hooks the back image so that taps call
 * the activity's onClick. unbind reverses all of this, so it should run once, after binding.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AboutActivity$$ViewBinder<T extends com.dalrorel.powermanger.AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AboutActivityUnbinder<>(target, finder, source);
  }

  protected static class AboutActivityUnbinder<T extends com.dalrorel.powermanger.AboutActivity> implements Unbinder {
    protected T target;

    private View backImgView;

    protected AboutActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mCommonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
      target.tvInfo = finder.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
      // The back image is kept in a field only so that unbind can remove its listener. The
      // debouncing listener drops rapid repeat taps.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared last, so a second call to unbind reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleText = null;
      target.tvInfo = null;

      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
