/*
 * Looks up each view that the withdrawal screen's fields name inside the given source, stores it
 * on the target, and routes clicks on the confirm, right-title and back views to the target's
 * onClick through debouncing listeners. bind only creates the unbinder, and its constructor does
 * all the lookups. unbind later reverses every assignment and listener, and it may run only once.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalrorel.powermanger.widget.EditTextWithDel;

public class ObtainMoneyActivity$$ViewBinder<T extends ObtainMoneyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ObtainMoneyUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views so that unbind can detach their listeners. It
   * writes the target's fields directly, which works because they are package-private in the same
   * package.
   */
  protected static class ObtainMoneyUnbinder<T extends ObtainMoneyActivity> implements Unbinder {
    protected T target;

    private View viewSure;

    private View viewRight;

    private View viewBack;

    protected ObtainMoneyUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.edtAmount = finder.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditTextWithDel.class);
      target.tvBankname = finder.findRequiredViewAsType(source, R.id.tv_bankname, "field 'tvBankname'", TextView.class);
      target.tvBankno = finder.findRequiredViewAsType(source, R.id.tv_bankno, "field 'tvBankno'", TextView.class);
      // tvSure is first looked up as a plain View because the same instance serves both the typed
      // field and the click listener. The description string names both uses in the error raised
      // when the view is missing.
      view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
      target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
      viewSure = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      viewRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The back image has no field on the target, so viewBack is its only reference, kept just to
      // clear its listener in unbind.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here because the first one ends by nulling target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.edtAmount = null;
      target.tvBankname = null;
      target.tvBankno = null;
      target.tvSure = null;
      target.tvRight = null;

      viewSure.setOnClickListener(null);
      viewSure = null;
      viewRight.setOnClickListener(null);
      viewRight = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}
