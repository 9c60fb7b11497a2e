/*
 * Binds OrderNoPayDetailActivity's views and connects three of them to its onClick. The inner
 * binder's constructor looks up each view by id in source and stores it in the activity's fields.
 * For back_img, tv_payamount and tv_buy, it also keeps the view in a private field and attaches a
 * listener that forwards the clicked view to target.onClick. unbind reverses this: it nulls every
 * activity field, removes the three listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class OrderNoPayDetailActivity$$ViewBinder<T extends OrderNoPayDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ActivityFieldBinder<T>(target, finder, source);
  }

  protected static class ActivityFieldBinder<T extends OrderNoPayDetailActivity> implements Unbinder {
    protected T target;

    /**
     * These three views are kept only so that unbind can remove their click listeners; the
     * matching activity fields are cleared separately.
     */
    private View backImgView;

    private View payAmountView;

    private View buyView;

    protected ActivityFieldBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The view is found and then cast in two steps because the same instance is needed both for
      // the field and for the listener. The description names the field and the method so that a
      // missing id gives a clear error.
      view = finder.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
      target.mBackImg = finder.castView(view, R.id.back_img, "field 'mBackImg'");
      backImgView = view;
      // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a quick
      // double tap reaches onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // Each required lookup throws at once if its id is missing from source or the view has
      // another type.
      target.mCommonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
      target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
      target.mImgRight = finder.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
      target.mTitleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'mTitleHead'", RelativeLayout.class);
      target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
      target.mTvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
      target.mTvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
      target.mTvBuyer = finder.findRequiredViewAsType(source, R.id.tv_buyer, "field 'mTvBuyer'", TextView.class);
      target.mTvOther = finder.findRequiredViewAsType(source, R.id.tv_other, "field 'mTvOther'", TextView.class);
      target.mTvMerchant = finder.findRequiredViewAsType(source, R.id.tv_merchant, "field 'mTvMerchant'", TextView.class);
      target.mSvContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", ScrollView.class);
      view = finder.findRequiredView(source, R.id.tv_payamount, "field 'mTvPayamount' and method 'onClick'");
      target.mTvPayamount = finder.castView(view, R.id.tv_payamount, "field 'mTvPayamount'");
      payAmountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onClick'");
      target.mTvBuy = finder.castView(view, R.id.tv_buy, "field 'mTvBuy'");
      buyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.mBot = finder.findRequiredViewAsType(source, R.id.bot, "field 'mBot'", RelativeLayout.class);
      target.mFrLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'mFrLoading'", FrameLayout.class);
      target.mTipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'mTipPic'", ImageView.class);
      target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
      target.mRlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
      target.mActivityMain = finder.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mBackImg = null;
      target.mCommonTitleText = null;
      target.mTvRight = null;
      target.mImgRight = null;
      target.mTitleHead = null;
      target.mTvName = null;
      target.mTvCount = null;
      target.mTvAmount = null;
      target.mTvBuyer = null;
      target.mTvOther = null;
      target.mTvMerchant = null;
      target.mSvContent = null;
      target.mTvPayamount = null;
      target.mTvBuy = null;
      target.mBot = null;
      target.mFrLoading = null;
      target.mTipPic = null;
      target.mTvTip = null;
      target.mRlEmpty = null;
      target.mActivityMain = null;

      // The anonymous listeners capture the final target. Removing them means these views no
      // longer hold the activity through their listeners.
      backImgView.setOnClickListener(null);
      backImgView = null;
      payAmountView.setOnClickListener(null);
      payAmountView = null;
      buyView.setOnClickListener(null);
      buyView = null;

      this.target = null;
    }
  }
}
