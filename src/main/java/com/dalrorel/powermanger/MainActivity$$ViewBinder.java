/*
 * Binds MainActivity's content frame and four tab radio buttons to their layout views, and clears
 * them again. The binder's constructor looks up each view by id and writes it straight into the
 * activity's package-visible fields, so these field names and types must match the @BindView
 * fields there. unbind sets those fields and its own target to null, so a second unbind throws.
 */
package com.dalrorel.powermanger;

import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MainActivityBinder<>(target, finder, source);
  }

  protected static class MainActivityBinder<T extends MainActivity> implements Unbinder {
    protected T target;

    protected MainActivityBinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the quoted description when the id is missing from the
      // layout or the view has another type.
      target.mContent = finder.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
      target.mBtnHome = finder.findRequiredViewAsType(source, R.id.btn_home, "field 'mBtnHome'", RadioButton.class);
      target.mBtnFind = finder.findRequiredViewAsType(source, R.id.btn_find, "field 'mBtnFind'", RadioButton.class);
      target.mBtnCause = finder.findRequiredViewAsType(source, R.id.btn_cause, "field 'mBtnCause'", RadioButton.class);
      target.mBtnMine = finder.findRequiredViewAsType(source, R.id.btn_mine, "field 'mBtnMine'", RadioButton.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContent = null;
      target.mBtnHome = null;
      target.mBtnFind = null;
      target.mBtnCause = null;
      target.mBtnMine = null;

      this.target = null;
    }
  }
}
