/*
 * Connects the views in OrderUsedDetailActivity's layout to its fields and routes taps on the back
 * image to the activity's onClick, through ButterKnife's ViewBinder interface. bind creates the
 * nested unbinder, whose constructor performs every lookup and attaches the listener. unbind
 * clears the same fields and releases the listener. Between the two calls the unbinder holds the
 * target and the back image view, and a second unbind throws.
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

/**
 * Generic over subclasses of the activity, since every field it writes is declared on
 * OrderUsedDetailActivity itself.
 */
public class OrderUsedDetailActivity$$ViewBinder<T extends OrderUsedDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The constructor does all the binding, so callers keep the returned Unbinder to release the
    // views later.
    return new OrderUsedDetailUnbinder<>(target, finder, source);
  }

  protected static class OrderUsedDetailUnbinder<T extends OrderUsedDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept separately because unbind sets target.mBackImg to null before it detaches the click
     * listener from this view.
     */
    private View backImgView;

    protected OrderUsedDetailUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Required lookup: a missing back_img id throws with the quoted field-and-method text. The
      // same view serves as the field and as the click source.
      view = finder.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
      target.mBackImg = finder.castView(view, R.id.back_img, "field 'mBackImg'");
      backImgView = view;
      // Clicks go through ButterKnife's debouncing listener, which ignores a repeat that fires
      // before the previous click is handled. It passes each accepted click's view to
      // target.onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // Each lookup here is required and typed. A missing id or a view of another class throws at
      // that line, and the fields after it stay unassigned.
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
      target.mFrLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'mFrLoading'", FrameLayout.class);
      target.mTipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'mTipPic'", ImageView.class);
      target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
      target.mRlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
      target.mActivityMain = finder.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", RelativeLayout.class);
      // These four views are the ones this binder adds beyond the shared detail layout fields.
      // They are cleared again in unbind.
      target.mTvUsetime = finder.findRequiredViewAsType(source, R.id.tv_usetime, "field 'mTvUsetime'", TextView.class);
      target.mTvMen = finder.findRequiredViewAsType(source, R.id.tv_men, "field 'mTvMen'", TextView.class);
      target.mTvAddr = finder.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
      target.mTvPaytimne = finder.findRequiredViewAsType(source, R.id.tv_paytimne, "field 'mTvPaytimne'", TextView.class);
      target.mTvPaytype = finder.findRequiredViewAsType(source, R.id.tv_paytype, "field 'mTvPaytype'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The end of unbind sets target to null, so calling unbind again throws here.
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
      target.mFrLoading = null;
      target.mTipPic = null;
      target.mTvTip = null;
      target.mRlEmpty = null;
      target.mActivityMain = null;
      target.mTvUsetime = null;
      target.mTvMen = null;
      target.mTvAddr = null;
      target.mTvPaytimne = null;
      target.mTvPaytype = null;

      // Detaching the listener releases the anonymous class's reference to the target, so the back
      // view no longer keeps the activity reachable.
      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
