/*
 * Binds MyWalletActivity's title and balance text plus four clickable views, and routes debounced
 * clicks on each to the target's single onClick(View), which tells them apart by id. The four
 * click views share one local variable. Each is found, cast into its target field, stored in its
 * own unbinder field and given a listener before the next lookup reuses the variable. unbind nulls
 * all six target fields, removes the four listeners and clears target, so a second call throws.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new WalletUnbinder<>(target, finder, source);
  }

  protected static class WalletUnbinder<T extends MyWalletActivity> implements Unbinder {
    protected T target;

    /**
     * These four fields keep each clickable view reachable after the target's own fields are
     * nulled, so its listener can still be removed.
     */
    private View tvSureView;

    private View tvRecordView;

    private View backImgView;

    private View tvRightView;

    protected WalletUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mCommonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
      target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
      tvSureView = view;
      // The clicked view itself is passed on, which is what lets onClick switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onClick'");
      target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
      tvRecordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // The check fires when unbind is repeated after target was cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCommonTitleText = null;
      target.tvScore = null;
      target.tvSure = null;
      target.tvRecord = null;
      target.backImg = null;
      target.tvRight = null;

      tvSureView.setOnClickListener(null);
      tvSureView = null;
      tvRecordView.setOnClickListener(null);
      tvRecordView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;

      this.target = null;
    }
  }
}
