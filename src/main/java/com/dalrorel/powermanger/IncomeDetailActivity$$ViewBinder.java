/*
 * Binds the views of an IncomeDetailActivity layout to its fields and wires the back image's click
 * to the activity's onClick, then undoes all of it on unbind. bind builds an unbinder whose
 * constructor does every lookup at once, so the returned Unbinder already holds live bindings.
 * unbind may run only once: a second call finds target null and throws IllegalStateException.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class IncomeDetailActivity$$ViewBinder<T extends com.dalrorel.powermanger.IncomeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The lookups happen in the unbinder's constructor, so a required view missing from source
    // fails here rather than later.
    return new IncomeDetailActivityUnbinder<>(target, finder, source);
  }

  protected static class IncomeDetailActivityUnbinder<T extends com.dalrorel.powermanger.IncomeDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener; target.backImg is nulled separately and cannot
     * serve for that.
     */
    private View backImgView;

    protected IncomeDetailActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The plain View is fetched first because it has two uses, the cast field and the listener
      // below; the description string is what the Finder reports if the id is absent.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      // DebouncingOnClickListener drops a click that arrives while the previous one is still being
      // handled, so a rapid double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Calls the no-argument onClick; the clicked view is not passed on.
          target.onClick();
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
      target.tvOrder = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.tvBuyer = finder.findRequiredViewAsType(source, R.id.tv_buyer, "field 'tvBuyer'", TextView.class);
      target.tvOther = finder.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
      target.tvMerchant = finder.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.tvCreatedon = finder.findRequiredViewAsType(source, R.id.tv_createdon, "field 'tvCreatedon'", TextView.class);
      target.svContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the first one clears this.target at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvName = null;
      target.tvCount = null;
      target.tvOrder = null;
      target.tvAmount = null;
      target.tvBuyer = null;
      target.tvOther = null;
      target.tvMerchant = null;
      target.tvAddress = null;
      target.tvCreatedon = null;
      target.svContent = null;
      target.rlEmpty = null;

      // Listener removal goes through the saved view because target.backImg was already nulled
      // above.
      backImgView.setOnClickListener(null);
      backImgView = null;

      // Clearing the target last is what makes a repeated unbind throw.
      this.target = null;
    }
  }
}
