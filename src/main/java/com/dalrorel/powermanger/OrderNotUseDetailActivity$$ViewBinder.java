/*
 * Connects the views in OrderNotUseDetailActivity's layout to its fields and routes taps on the
 * back image to its onClick, following ButterKnife's ViewBinder contract. bind passes the finder,
 * target and source to the nested unbinder, and that unbinder's constructor performs every lookup
 * at once. unbind later undoes the work. The unbinder keeps the target and the back image view
 * between the two calls, so unbind may run at most once for each bind.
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

public class OrderNotUseDetailActivity$$ViewBinder<T extends OrderNotUseDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens inside the constructor, so the returned Unbinder is the only handle for
    // releasing these views later.
    return new OrderNotUseDetailUnbinder<>(target, finder, source);
  }

  protected static class OrderNotUseDetailUnbinder<T extends OrderNotUseDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Stored apart from target.mBackImg because unbind clears that field first but still needs the
     * view to remove its click listener.
     */
    private View backImgView;

    protected OrderNotUseDetailUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Throws if source has no view with this id, and the quoted text appears in the message. One
      // view backs both the field and the click handler.
      view = finder.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
      target.mBackImg = finder.castView(view, R.id.back_img, "field 'mBackImg'");
      backImgView = view;
      // ButterKnife's debouncing listener drops a repeat click that fires before the previous one
      // has been handled. It passes each accepted click to the activity's onClick along with the
      // clicked view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // Each remaining lookup is required and cast to the field's widget type. A missing id or a
      // view of a different class throws here, and every field after it stays unset.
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
      target.mImgQr = finder.findRequiredViewAsType(source, R.id.img_qr, "field 'mImgQr'", ImageView.class);
      target.mTvPaytime = finder.findRequiredViewAsType(source, R.id.tv_paytime, "field 'mTvPaytime'", TextView.class);
      target.mTvPaytype = finder.findRequiredViewAsType(source, R.id.tv_paytype, "field 'mTvPaytype'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call reaches this line and throws
      // instead of clearing the fields twice.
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
      target.mImgQr = null;
      target.mTvPaytime = null;
      target.mTvPaytype = null;

      // Removing the listener drops the anonymous class's hold on the target, so the back view no
      // longer keeps the activity reachable.
      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
