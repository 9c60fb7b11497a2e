/*
 * Wires MyOrderListActivity's back image, title, right-hand text, tab strip and pager into the
 * target's fields. It forwards debounced back-image clicks to the target's no-argument onClick.
 * The back image is looked up once, cast into backImg and given its listener before the other four
 * views are fetched. unbind clears every field, detaches the listener and nulls target, so each
 * unbinder can be used only once.
 */
package com.dalrorel.powermanger;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;

public class MyOrderListActivity$$ViewBinder<T extends MyOrderListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new OrderListUnbinder<>(target, finder, source);
  }

  protected static class OrderListUnbinder<T extends MyOrderListActivity> implements Unbinder {
    protected T target;

    /**
     * The same View as target.backImg, held here so unbind can still reach it after clearing that
     * field.
     */
    private View backImgView;

    protected OrderListUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v) {
          target.onClick();
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
      target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against unbinding twice, since the last step below sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.tabs = null;
      target.pager = null;

      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
