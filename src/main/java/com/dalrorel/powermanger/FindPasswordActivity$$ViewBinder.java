/*
 * Connects the password recovery layout's views to the activity's fields and sends taps on the
 * auth code text, the back image and the confirm button to the activity's single onClick handler.
 * bind creates a FindPasswordBinding, whose constructor looks up each view by id in source. unbind
 * undoes this work once, clearing the fields and detaching the listeners.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class FindPasswordActivity$$ViewBinder<T extends com.dalrorel.powermanger.FindPasswordActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FindPasswordBinding<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clickable views so that unbind can detach their listeners
   * later. The target field is cleared last and also serves as the already-unbound flag.
   */
  protected static class FindPasswordBinding<T extends com.dalrorel.powermanger.FindPasswordActivity> implements Unbinder {
    protected T target;

    private View tvAuthCodeView;

    private View backImgView;

    private View btnSureView;

    protected FindPasswordBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws, quoting the given description, when the id is absent from
      // source, so a layout without any one of these ids stops binding at that step.
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_auth_code, "field 'tvAuthCode' and method 'onClick'");
      target.tvAuthCode = finder.castView(view, R.id.tv_auth_code, "field 'tvAuthCode'");
      tvAuthCodeView = view;
      // The debouncing listener drops rapid repeat clicks before passing the tapped view on to
      // onClick, which switches on the view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.edtAuthCode = finder.findRequiredViewAsType(source, R.id.edt_auth_code, "field 'edtAuthCode'", EditText.class);
      target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The confirm button is needed only for its listener, so no activity field is assigned for
      // it.
      view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
      btnSureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the first call clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtMobile = null;
      target.tvAuthCode = null;
      target.edtAuthCode = null;
      target.edtPassword = null;
      target.backImg = null;

      // Removing the listeners also drops the anonymous classes' hold on target, which they
      // capture for their onClick calls.
      tvAuthCodeView.setOnClickListener(null);
      tvAuthCodeView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;
      btnSureView.setOnClickListener(null);
      btnSureView = null;
      this.target = null;
    }
  }
}
