/*
 * Binds FindFragment's fields to views inside the fragment's inflated layout and routes taps on
 * the city label to the fragment's onClick through a debouncing listener. The binding keeps target
 * and the city view until unbind clears every field, detaches the listener and nulls target; after
 * that, a second unbind throws.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * source is the view to search. The returned Unbinder is the only handle for undoing this binding.
 */
public class FindFragment$$ViewBinder<T extends FindFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FindFragmentBinding<>(target, finder, source);
    }

    /**
     * Every field here is required: a missing id stops binding with a library error that names the
     * field.
     */
    protected static class FindFragmentBinding<T extends FindFragment> implements Unbinder {
        protected T target;
        private View tvCityView;

        protected FindFragmentBinding(final T target, Finder finder, Object object) {
            this.target = target;
            target.tvTitle = finder.findRequiredViewAsType(object, R.id.tv_title, "field 'tvTitle'", TextView.class);
            // tv_city is both a field and the click target, so it is looked up once; tvCityView
            // keeps it for unbind.
            View view = finder.findRequiredView(object, R.id.tv_city, "field 'tvCity' and method 'onClick'");
            target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
            this.tvCityView = view;
            // The listener captures target, so unbind removes it again.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick();
                }
            });
            target.linFindHead = finder.findRequiredViewAsType(object, R.id.lin_find_head, "field 'linFindHead'", RelativeLayout.class);
            target.rcyFindView = finder.findRequiredViewAsType(object, R.id.rcy_find_view, "field 'rcyFindView'", SuperRecyclerView.class);
            target.frLoading = finder.findRequiredViewAsType(object, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
            target.rlEmpty = finder.findRequiredViewAsType(object, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
            target.activityMain = finder.findRequiredViewAsType(object, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.tvTitle = null;
            target.tvCity = null;
            target.linFindHead = null;
            target.rcyFindView = null;
            target.frLoading = null;
            target.rlEmpty = null;
            target.activityMain = null;
            // Removing the listener breaks the view's reference to the fragment before the binding
            // lets go of both.
            this.tvCityView.setOnClickListener(null);
            this.tvCityView = null;
            // The null target is what the check at the top of unbind tests for.
            this.target = null;
        }
    }
}
