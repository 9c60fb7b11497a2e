/*
 * Wires the views of CauseFragment's layout into its fields and routes taps on its five buttons to
 * the fragment's single onClick handler. bind creates an unbinder whose constructor does every
 * lookup at once. The unbinder also keeps the five clickable views in its own fields so that
 * unbind can later detach their listeners. It holds the fragment until unbind, which may run only
 * once after binding; a second call throws.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Entry point handed a Finder and a source to search; it returns the unbinder, which owns the
 * binding from then on.
 */
public class CauseFragment$$ViewBinder<T extends CauseFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new CauseFragmentUnbinder<>(target, finder, source);
    }

    protected static class CauseFragmentUnbinder<T extends CauseFragment> implements Unbinder {
        protected T target;

        /**
         * The clickable views are kept here, apart from the target's fields, so unbind can still
         * clear their listeners after the target fields are nulled.
         */
        private View viewMore;

        private View viewMonth;

        private View viewAll;

        private View viewConfirm;

        private View viewToday;

        /**
         * Each required lookup throws, naming the quoted field, if the id is missing from the
         * layout or has the wrong type. A layout change that drops one of these ids therefore
         * breaks binding instead of leaving a null field.
         */
        protected CauseFragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.txtInfo = finder.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
            target.txtCount = finder.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
            // The tab buttons are declared as plain View, so findRequiredView needs no cast; the
            // same view goes to the target and to viewToday for later cleanup.
            view = finder.findRequiredView(source, R.id.btn_today, "field 'btnToday' and method 'onClick'");
            target.btnToday = view;
            viewToday = view;
            // The debouncing listener ignores further clicks until it re-enables itself on the
            // main thread, so a quick double tap on a tab normally calls onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Every button forwards to the same target.onClick, which tells them apart by
                    // view id.
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_month, "field 'btnMonth' and method 'onClick'");
            target.btnMonth = view;
            viewMonth = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onClick'");
            target.btnAll = view;
            viewAll = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onClick'");
            target.btnMore = view;
            viewMore = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.vControler = finder.findRequiredViewAsType(source, R.id.v_controler, "field 'vControler'", LinearLayout.class);
            target.relHead = finder.findRequiredViewAsType(source, R.id.rel_head, "field 'relHead'", RelativeLayout.class);
            target.rcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'rcyView'", SuperRecyclerView.class);
            target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
            target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
            target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
            target.vAgency = finder.findRequiredViewAsType(source, R.id.v_agency, "field 'vAgency'", LinearLayout.class);
            target.imgSp = finder.findRequiredViewAsType(source, R.id.img_sp, "field 'imgSp'", ImageView.class);
            view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
            // btnConfirm is a TextView on the fragment, so the view already found is cast with
            // castView, which throws naming the field on a type mismatch.
            target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
            viewConfirm = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // relNo and the four underline views are plain View fields and need no cast.
            target.relNo = finder.findRequiredView(source, R.id.rel_no, "field 'relNo'");
            target.activityMain = finder.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", RelativeLayout.class);
            target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
            target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
            target.lineToday = finder.findRequiredView(source, R.id.line_today, "field 'lineToday'");
            target.lineMonth = finder.findRequiredView(source, R.id.line_month, "field 'lineMonth'");
            target.lineAll = finder.findRequiredView(source, R.id.line_all, "field 'lineAll'");
            target.lineMore = finder.findRequiredView(source, R.id.line_more, "field 'lineMore'");
        }

        @Override public void unbind() {
            T target = this.target;
            // After the first unbind this.target is null, so a repeated call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the fragment's fields lets the old view tree be collected while the fragment
            // object lives on.
            target.txtInfo = null;
            target.txtCount = null;
            target.btnToday = null;
            target.btnMonth = null;
            target.btnAll = null;
            target.btnMore = null;
            target.vControler = null;
            target.relHead = null;
            target.rcyView = null;
            target.frLoading = null;
            target.tipPic = null;
            target.tvTip = null;
            target.rlEmpty = null;
            target.vAgency = null;
            target.imgSp = null;
            target.btnConfirm = null;
            target.relNo = null;
            target.activityMain = null;
            target.backImg = null;
            target.commonTitleText = null;
            target.lineToday = null;
            target.lineMonth = null;
            target.lineAll = null;
            target.lineMore = null;

            // The anonymous listeners capture target, so they are removed from the kept views to
            // stop the views keeping the fragment reachable.
            viewToday.setOnClickListener(null);
            viewToday = null;
            viewMonth.setOnClickListener(null);
            viewMonth = null;
            viewAll.setOnClickListener(null);
            viewAll = null;
            viewMore.setOnClickListener(null);
            viewMore = null;
            viewConfirm.setOnClickListener(null);
            viewConfirm = null;

            // Cleared last so the guard above trips on any later call.
            this.target = null;
        }
    }
}
