/*
 * Looks up the settings screen's views through the Finder, stores five of them in the target
 * activity's fields, and sends clicks on five views to the target's single onClick(View). bind
 * does all lookups at once and returns an ActivityBinder that keeps the target and each clickable
 * view. unbind later clears those fields and click listeners, and it works only once, because it
 * nulls the target and a second call throws.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the ActivityBinder constructor, so a required view that is missing
    // fails during bind rather than at first use.
    return new ActivityBinder<>(target, finder, source);
  }

  /**
   * Keeps each clickable view separately, because unbind must detach listeners from views that
   * have no field on the target.
   */
  protected static class ActivityBinder<T extends SetActivity> implements Unbinder {
    protected T target;

    private View backImgView;
    private View changePasswordView;
    private View llVerView;
    private View tvAboutView;
    private View btnLogoutView;

    protected ActivityBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names both the field and the click method, so a lookup failure says
      // which binding needed this id.
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      // ButterKnife's DebouncingOnClickListener drops a click that comes right after another
      // debounced click, so quick double taps reach onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.tvVesionCode = finder.findRequiredViewAsType(source, R.id.tv_vesion_code, "field 'tvVesionCode'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onClick'");
      target.tvAbout = finder.castView(view, R.id.tv_about, "field 'tvAbout'");
      tvAboutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
      target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
      btnLogoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // No field is set for tv_change_password or ll_ver. The view is kept only so that unbind can
      // remove its listener.
      view = finder.findRequiredView(source, R.id.tv_change_password, "method 'onClick'");
      changePasswordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_ver, "method 'onClick'");
      llVerView = view;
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
      // this.target is nulled at the end of unbind, so a repeated call ends here instead of
      // failing on null views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvVesionCode = null;
      target.tvAbout = null;
      target.btnLogout = null;

      // Removing each listener stops the views from holding a reference to the activity through
      // the anonymous click handlers.
      backImgView.setOnClickListener(null);
      backImgView = null;
      tvAboutView.setOnClickListener(null);
      tvAboutView = null;
      btnLogoutView.setOnClickListener(null);
      btnLogoutView = null;
      changePasswordView.setOnClickListener(null);
      changePasswordView = null;
      llVerView.setOnClickListener(null);
      llVerView = null;

      this.target = null;
    }
  }
}
