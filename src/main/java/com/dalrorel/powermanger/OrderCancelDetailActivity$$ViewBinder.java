/*
 * Binds the closed-order detail screen: each view the target declares is looked up by id and
 * stored on the target. The back image is both a field and the only clickable view, and its clicks
 * reach the target's onClick through a debouncing listener. bind just builds the unbinder, and its
 * constructor does all the lookups. unbind nulls each target field, detaches the listener and can
 * run only once.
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

public class OrderCancelDetailActivity$$ViewBinder<T extends OrderCancelDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new OrderCancelDetailUnbinder<>(target, finder, source);
  }

  /**
   * Assigns the target's fields directly, which relies on them being package-private in this same
   * package. Renaming a field or making it private breaks this class.
   */
  protected static class OrderCancelDetailUnbinder<T extends OrderCancelDetailActivity> implements Unbinder {
    protected T target;

    private View viewBack;

    protected OrderCancelDetailUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The back image is first found as a plain View because that one instance serves the typed
      // field, the click listener and viewBack.
      view = finder.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
      target.mBackImg = finder.castView(view, R.id.back_img, "field 'mBackImg'");
      viewBack = view;
      // The debouncing wrapper drops rapid repeat taps before they reach onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Every lookup is required, so the layout must contain each of these ids with a compatible
      // type. Otherwise binding fails with an error naming the field.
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
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind ends by nulling target, so a second call throws here instead of clearing twice.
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

      // Removing the listener also drops the view's link to the anonymous listener, which holds
      // the target.
      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}
