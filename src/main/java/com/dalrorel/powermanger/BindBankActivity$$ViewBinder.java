/*
 * Binds a BindBankActivity to its layout. It finds the title, the three input fields and the
 * confirm button in the source and assigns them to the activity. Taps on both the confirm button
 * and the back image go to the activity's single onClick, which tells them apart by view id.
 * unbind clears the fields and listeners and may run only once.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalrorel.powermanger.widget.EditTextWithDel;

public class BindBankActivity$$ViewBinder<T extends com.dalrorel.powermanger.BindBankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BindBankActivityUnbinder<>(target, finder, source);
  }

  protected static class BindBankActivityUnbinder<T extends com.dalrorel.powermanger.BindBankActivity> implements Unbinder {
    protected T target;

    /**
     * Both clickable views are held so that unbind can remove their listeners.
     */
    private View sureView;

    private View backImgView;

    protected BindBankActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.edtUser = finder.findRequiredViewAsType(source, R.id.edt_user, "field 'edtUser'", EditTextWithDel.class);
      target.edtBankname = finder.findRequiredViewAsType(source, R.id.edt_bankname, "field 'edtBankname'", EditTextWithDel.class);
      target.edtBankno = finder.findRequiredViewAsType(source, R.id.edt_bankno, "field 'edtBankno'", EditTextWithDel.class);
      // tv_sure is looked up once as a plain view for the click hook, then cast for the tvSure
      // field, so the field and the listener refer to the same view. The description names both
      // uses in any missing-view error.
      view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
      target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
      sureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      backImgView = view;
      // Each listener forwards the tapped view, and the debouncing base drops rapid repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared last, so a second call to unbind reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.edtUser = null;
      target.edtBankname = null;
      target.edtBankno = null;
      target.tvSure = null;

      sureView.setOnClickListener(null);
      sureView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
