/*
 * ButterKnife binder for PayActivity. bind creates a PayActivityBinding that looks up each
 * required view in the source and assigns it to the activity's package-visible fields. It routes
 * clicks on the Alipay option, the WeChat option, the pay button and the back image to
 * PayActivity.onClick. The binding keeps its own references to those four clickable views so that
 * unbind can detach their listeners after it nulls the activity fields, and unbind may run only
 * once.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ViewBinder<T> {
    /**
     * Each call returns a new binding, and the caller keeps the returned Unbinder to release the
     * views later.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new PayActivityBinding<>(target, finder, source);
    }

    protected static class PayActivityBinding<T extends PayActivity> implements Unbinder {
        protected T target;

        /**
         * This is kept apart from target.tvAlipay so that unbind can still clear the click
         * listener after the target fields are nulled.
         */
        private View tvAlipayView;

        private View tvWxpayView;

        private View btnPayView;

        private View backImgView;

        protected PayActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Each view is found once and reused for both the field cast and the listener. The
            // description names the field and handler so that a missing view produces a readable
            // error.
            view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onClick'");
            target.tvAlipay = finder.castView(view, R.id.tv_alipay, "field 'tvAlipay'");
            tvAlipayView = view;
            // DebouncingOnClickListener drops repeated clicks that arrive before the previous one
            // has been handled, then forwards the click to the activity's single onClick switch.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_wxpay, "field 'tvWxpay' and method 'onClick'");
            target.tvWxpay = finder.castView(view, R.id.tv_wxpay, "field 'tvWxpay'");
            tvWxpayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
            target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
            btnPayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // tvAmount has no click handler, so it is bound directly by type and no view reference
            // is kept for unbind.
            target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
            view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
            target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
            backImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", RelativeLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind call fails here, because the first call sets this.target to null at
            // its end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvAlipay = null;
            target.tvWxpay = null;
            target.btnPay = null;
            target.tvAmount = null;
            target.backImg = null;
            target.commonTitleText = null;
            target.titleHead = null;

            // The listeners are removed so the views no longer hold the anonymous listeners, which
            // capture the target activity.
            tvAlipayView.setOnClickListener(null);
            tvAlipayView = null;
            tvWxpayView.setOnClickListener(null);
            tvWxpayView = null;
            btnPayView.setOnClickListener(null);
            btnPayView = null;
            backImgView.setOnClickListener(null);
            backImgView = null;

            this.target = null;
        }
    }
}
