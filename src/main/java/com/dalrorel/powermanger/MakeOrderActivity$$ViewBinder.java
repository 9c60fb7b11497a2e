/*
 * Binds MakeOrderActivity's shop detail views to the layout and sends taps on four views to its
 * onClick. The constructor writes seven display views straight into the activity's fields. For
 * tv_buy and tv_location it looks each view up once and uses it both as the field and as a click
 * source; back_img and v_selecttime only get a listener. The four clickable views are also kept in
 * this binder, so unbind can remove their listeners before it drops every reference.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class MakeOrderActivity$$ViewBinder<T extends MakeOrderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MakeOrderActivityBinder<>(target, finder, source);
  }

  protected static class MakeOrderActivityBinder<T extends MakeOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listeners; back_img and v_selecttime have no field in the
     * activity.
     */
    private View selectTimeView;
    private View backImgView;
    private View tvLocationView;
    private View tvBuyView;

    protected MakeOrderActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.devLogo = finder.findRequiredViewAsType(source, R.id.dev_logo, "field 'devLogo'", SimpleDraweeView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvDizhi = finder.findRequiredViewAsType(source, R.id.tv_dizhi, "field 'tvDizhi'", TextView.class);
      target.tvTel = finder.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
      target.vCarmember = finder.findRequiredViewAsType(source, R.id.v_carmember, "field 'vCarmember'", ImageView.class);
      target.tvMaketime = finder.findRequiredViewAsType(source, R.id.tv_maketime, "field 'tvMaketime'", TextView.class);
      // The description names both the field and the method, so the error for a missing view says
      // what needed it. castView then checks the view's type against the field.
      View view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
      target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
      tvBuyView = view;
      // DebouncingOnClickListener passes a click on to doClick but drops one that comes right
      // after another, so a quick double tap on buy reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
      target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
      tvLocationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.v_selecttime, "method 'onClick'");
      selectTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.devLogo = null;
      target.tvName = null;
      target.tvDizhi = null;
      target.tvTel = null;
      target.vCarmember = null;
      target.tvMaketime = null;
      target.tvBuy = null;
      target.tvLocation = null;

      // Listeners are cleared before the references are dropped, because the anonymous listeners
      // capture the activity and the views would otherwise keep holding them.
      tvBuyView.setOnClickListener(null);
      tvBuyView = null;
      tvLocationView.setOnClickListener(null);
      tvLocationView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;
      selectTimeView.setOnClickListener(null);
      selectTimeView = null;

      this.target = null;
    }
  }
}
