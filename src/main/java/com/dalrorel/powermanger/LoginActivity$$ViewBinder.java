/*
 * Binds the username and password fields, the forget link and the login button of a LoginActivity,
 * and sends clicks on those two plus the register text and back image to one onClick(View).
 * Register and back are wired for clicks only, with no field, so unbind clears four target fields
 * and four listeners. The constructor looks up every view at once; unbind may run a single time
 * and throws IllegalStateException on a second call.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class LoginActivity$$ViewBinder<T extends com.dalrorel.powermanger.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new LoginActivityUnbinder<>(target, finder, source);
  }

  protected static class LoginActivityUnbinder<T extends com.dalrorel.powermanger.LoginActivity> implements Unbinder {
    protected T target;

    private View tvForgetView;

    private View btnLoginView;

    private View tvRegisterView;

    private View backImgView;

    protected LoginActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Views with no click handler are fetched already cast in one step; clickable ones below use
      // findRequiredView then castView because the raw View also gets a listener.
      target.edtUsrname = finder.findRequiredViewAsType(source, R.id.edt_usrname, "field 'edtUsrname'", EditText.class);
      target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
      target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
      tvForgetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
      target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
      btnLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Only the listener is bound here; the description names just the method because the
      // activity has no field for this view.
      view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
      tvRegisterView = view;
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
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edtUsrname = null;
      target.edtPassword = null;
      target.tvForget = null;
      target.btnLogin = null;

      // Each listener view is cleared, including the two without target fields, so all four saved
      // references drop here.
      tvForgetView.setOnClickListener(null);
      tvForgetView = null;
      btnLoginView.setOnClickListener(null);
      btnLoginView = null;
      tvRegisterView.setOnClickListener(null);
      tvRegisterView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
