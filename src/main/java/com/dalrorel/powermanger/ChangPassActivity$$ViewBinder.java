/*
 * Binds the password-change screen's back icon, title, header, three password inputs and confirm
 * button to ChangPassActivity, and sends clicks on the back icon and the confirm button to its
 * onClick. The constructor performs every lookup and keeps the two clickable views, so that unbind
 * can remove their listeners. unbind nulls the activity's fields and may be called only once.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChangPassActivity$$ViewBinder<T extends ChangPassActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new ChangPassActivityUnbinder<>(target, finder, source);
    }

    protected static class ChangPassActivityUnbinder<T extends ChangPassActivity> implements Unbinder {
        protected T target;

        private View viewBack;

        private View viewSure;

        protected ChangPassActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
            // backImg is both a typed field and a click source, so the view found once is cast
            // with castView rather than looked up twice.
            target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
            viewBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Both buttons share the activity's onClick, which switches on the view id.
                    target.onClick(v);
                }
            });
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", RelativeLayout.class);
            // A missing id or wrong view type throws with the quoted field name instead of leaving
            // the field null.
            target.edtOldPassword = finder.findRequiredViewAsType(source, R.id.edt_old_password, "field 'edtOldPassword'", EditText.class);
            target.edtNewPassword = finder.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPassword'", EditText.class);
            target.edtNewRepassword = finder.findRequiredViewAsType(source, R.id.edt_new_repassword, "field 'edtNewRepassword'", EditText.class);
            view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
            target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
            viewSure = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws, since target is cleared at the end of the first one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.backImg = null;
            target.commonTitleText = null;
            target.titleHead = null;
            target.edtOldPassword = null;
            target.edtNewPassword = null;
            target.edtNewRepassword = null;
            target.btnSure = null;

            // Removing the listeners drops the anonymous listeners' references to the activity.
            viewBack.setOnClickListener(null);
            viewBack = null;
            viewSure.setOnClickListener(null);
            viewSure = null;

            this.target = null;
        }
    }
}
