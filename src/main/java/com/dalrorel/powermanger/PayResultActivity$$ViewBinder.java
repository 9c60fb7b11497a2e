/*
 * ButterKnife binder for PayResultActivity. The binding assigns the title, result, time and
 * confirm views to the activity's fields, and it sends clicks on the confirm text and the back
 * image to PayResultActivity.onClick. The back image gets a listener but no field, so unbind nulls
 * four fields and clears two listeners. Calling unbind a second time throws IllegalStateException,
 * because target is already null.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new PayResultActivityBinding<>(target, finder, source);
    }

    protected static class PayResultActivityBinding<T extends PayResultActivity> implements Unbinder {
        protected T target;

        private View tvSureView;

        private View backImgView;

        protected PayResultActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.tvResult = finder.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
            target.tvCreatedon = finder.findRequiredViewAsType(source, R.id.tv_createdon, "field 'tvCreatedon'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
            target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
            tvSureView = view;
            // The click is debounced, so repeats that arrive before the previous click is handled
            // are dropped before reaching onClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // back_img is bound for its click only, so its description names just the method and
            // no cast is done.
            view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
            backImgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.commonTitleText = null;
            target.tvResult = null;
            target.tvCreatedon = null;
            target.tvSure = null;

            // The listeners are cleared through the binding's own view references, because no
            // activity field holds the back image.
            tvSureView.setOnClickListener(null);
            tvSureView = null;
            backImgView.setOnClickListener(null);
            backImgView = null;

            this.target = null;
        }
    }
}
