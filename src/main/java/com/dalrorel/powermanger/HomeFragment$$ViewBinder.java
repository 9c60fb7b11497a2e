/*
 * Binds HomeFragment's annotated view fields to the views in its inflated layout and sends clicks
 * on three filter containers to the fragment's onClick. The Binding constructor does all lookups
 * at once, so bind must run after the layout exists and before any of those fields are read. The
 * three clickable views are also kept in Binding's own fields, so unbind can remove their
 * listeners after the fragment's references are cleared. The returned Unbinder can be used once; a
 * second unbind throws.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * The Binding constructor does the whole job, so the returned object's only remaining role is to
 * undo it later.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the fragment from construction until unbind; a null target marks a binding already
   * released.
   */
  protected static class Binding<T extends HomeFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the fragment's own field so unbind can still reach the view and remove its
     * click listener.
     */
    private View llBandView;

    private View llDateView;

    private View llYearView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for the three views that need both a field and a click listener.
      View view;
      // A required lookup throws, quoting the given description, when the id is missing from
      // source or the view has another type.
      target.mLinHead = finder.findRequiredViewAsType(source, R.id.lin_head, "field 'mLinHead'", RelativeLayout.class);
      target.mTvBand = finder.findRequiredViewAsType(source, R.id.tv_band, "field 'mTvBand'", TextView.class);
      target.mIvPaystatus = finder.findRequiredViewAsType(source, R.id.iv_paystatus, "field 'mIvPaystatus'", ImageView.class);
      // Looked up untyped first because the same view is both cast into the field and given a
      // listener below.
      view = finder.findRequiredView(source, R.id.ll_band, "field 'mLlBand' and method 'onClick'");
      target.mLlBand = finder.castView(view, R.id.ll_band, "field 'mLlBand'");
      llBandView = view;
      // Debounced, so a quick double tap does not open two filter popups.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.mTvKilo = finder.findRequiredViewAsType(source, R.id.tv_kilo, "field 'mTvKilo'", TextView.class);
      target.mIvDate = finder.findRequiredViewAsType(source, R.id.iv_date, "field 'mIvDate'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_date, "field 'mLlDate' and method 'onClick'");
      target.mLlDate = finder.castView(view, R.id.ll_date, "field 'mLlDate'");
      llDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.mTvYear = finder.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
      target.mIvYear = finder.findRequiredViewAsType(source, R.id.iv_year, "field 'mIvYear'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_year, "field 'mLlYear' and method 'onClick'");
      target.mLlYear = finder.castView(view, R.id.ll_year, "field 'mLlYear'");
      llYearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.mLlPaystatus = finder.findRequiredViewAsType(source, R.id.ll_paystatus, "field 'mLlPaystatus'", LinearLayout.class);
      target.mRcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'mRcyView'", SuperRecyclerView.class);
      target.mFrLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'mFrLoading'", FrameLayout.class);
      target.mTipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'mTipPic'", ImageView.class);
      target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
      target.mRlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
      target.mActivityMain = finder.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second call, which would otherwise fail on the already-nulled listener
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLinHead = null;
      target.mTvBand = null;
      target.mIvPaystatus = null;
      target.mLlBand = null;
      target.mTvKilo = null;
      target.mIvDate = null;
      target.mLlDate = null;
      target.mTvYear = null;
      target.mIvYear = null;
      target.mLlYear = null;
      target.mLlPaystatus = null;
      target.mRcyView = null;
      target.mFrLoading = null;
      target.mTipPic = null;
      target.mTvTip = null;
      target.mRlEmpty = null;
      target.mActivityMain = null;

      // Listeners are removed so the views no longer call back into a fragment whose bindings are
      // gone.
      llBandView.setOnClickListener(null);
      llBandView = null;
      llDateView.setOnClickListener(null);
      llDateView = null;
      llYearView.setOnClickListener(null);
      llYearView = null;

      // Cleared last; this null is the marker the guard above tests.
      this.target = null;
    }
  }
}
