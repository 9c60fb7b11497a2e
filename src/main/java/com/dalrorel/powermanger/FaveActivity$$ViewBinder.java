/*
 * Binds FaveActivity's views to the inflated layout. bind returns a binding object whose
 * constructor looks up each required view by id, stores it in the activity's fields, and hooks the
 * back image to the activity's onClick through a debouncing listener. unbind later nulls those
 * fields, removes the listener and clears target, so a second unbind call throws.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * The binding library calls this with the target and the source to search. The generic bound lets
 * the binding write the package-private fields of FaveActivity or a subclass.
 */
public class FaveActivity$$ViewBinder<T extends FaveActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FaveActivityBinding<>(target, finder, source);
    }

    /**
     * Keeps the target and the clickable view so that unbind can undo exactly what the constructor
     * set.
     */
    protected static class FaveActivityBinding<T extends FaveActivity> implements Unbinder {
        protected T target;
        private View backImgView;

        protected FaveActivityBinding(final T target, Finder finder, Object object) {
            View view;
            this.target = target;
            // If the id is absent, the library reports an error that uses this description to name
            // the field and the method.
            view = finder.findRequiredView(object, R.id.back_img, "field 'mBackImg' and method 'onClick'");
            target.mBackImg = finder.castView(view, R.id.back_img, "field 'mBackImg'");
            // Kept so that unbind can detach the listener; the mBackImg field is nulled
            // separately.
            this.backImgView = view;
            // The debouncing listener drops clicks that follow each other too quickly, so several
            // fast taps on back reach onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick();
                }
            });
            target.mCommonTitleText = finder.findRequiredViewAsType(object, R.id.common_title_text, "field 'mCommonTitleText'", TextView.class);
            target.mTvRight = finder.findRequiredViewAsType(object, R.id.tv_right, "field 'mTvRight'", TextView.class);
            target.mTitleHead = finder.findRequiredViewAsType(object, R.id.title_head, "field 'mTitleHead'", RelativeLayout.class);
            target.mRcyView = finder.findRequiredViewAsType(object, R.id.rcy_view, "field 'mRcyView'", SuperRecyclerView.class);
            target.mFrLoading = finder.findRequiredViewAsType(object, R.id.fr_loading, "field 'mFrLoading'", FrameLayout.class);
            target.mTipPic = finder.findRequiredViewAsType(object, R.id.tip_pic, "field 'mTipPic'", ImageView.class);
            target.mTvTip = finder.findRequiredViewAsType(object, R.id.tv_tip, "field 'mTvTip'", TextView.class);
            target.mRlEmpty = finder.findRequiredViewAsType(object, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
            target.mActivityMain = finder.findRequiredViewAsType(object, R.id.activity_main, "field 'mActivityMain'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mBackImg = null;
            target.mCommonTitleText = null;
            target.mTvRight = null;
            target.mTitleHead = null;
            target.mRcyView = null;
            target.mFrLoading = null;
            target.mTipPic = null;
            target.mTvTip = null;
            target.mRlEmpty = null;
            target.mActivityMain = null;
            // The listener is cleared before the view reference is dropped, so the view no longer
            // holds the anonymous listener that captures target.
            this.backImgView.setOnClickListener(null);
            this.backImgView = null;
            // Clearing target last marks the binding as used, and a second unbind then hits the
            // check above.
            this.target = null;
        }
    }
}
