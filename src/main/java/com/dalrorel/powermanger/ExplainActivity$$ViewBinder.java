/*
 * Connects ExplainActivity to its layout. The constructor finds the title, back image, right-hand
 * text and image, header bar and explanation text by id and stores them in the activity's fields.
 * The back image also gets a debounced listener that calls the activity's onClick(). unbind()
 * nulls every field, removes that listener and clears target, so a second call throws
 * IllegalStateException.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ExplainActivity$$ViewBinder<T extends ExplainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ExplainBinding<>(target, finder, source);
  }

  protected static class ExplainBinding<T extends ExplainActivity> implements Unbinder {
    protected T target;

    private View backImgView;

    protected ExplainBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mCommonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
      // The back image is fetched once and used in two ways: it is cast into the backImg field and
      // it receives the click listener. That is why its description names both.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      // The remaining views are plain fields without listeners. Each lookup still fails at bind
      // time if its id is absent.
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.imgRight = finder.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
      target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", RelativeLayout.class);
      target.tvExplain = finder.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleText = null;
      target.backImg = null;
      target.tvRight = null;
      target.imgRight = null;
      target.titleHead = null;
      target.tvExplain = null;

      // backImgView exists only so that this listener can be cleared.
      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
