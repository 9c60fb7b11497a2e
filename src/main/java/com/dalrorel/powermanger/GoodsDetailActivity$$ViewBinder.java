/*
 * Wires the GoodsDetailActivity's view fields and click handling to an inflated layout through
 * ButterKnife's Finder, and tears that wiring down again. bind hands the work to a
 * ViewBindingHolder, whose constructor looks up each required view by id, casts it into the
 * activity's field, and sends clicks on six views to the activity's single onClick. The holder
 * keeps its own references to the clickable views so that unbind can clear their listeners after
 * it has nulled the activity's fields. unbind may run only once per bind.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class GoodsDetailActivity$$ViewBinder<T extends com.dalrorel.powermanger.GoodsDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call returns a fresh holder, so the returned Unbinder is the only handle that can undo
    // this particular binding.
    return new ViewBindingHolder<>(target, finder, source);
  }

  protected static class ViewBindingHolder<T extends com.dalrorel.powermanger.GoodsDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    protected T target;

    /**
     * Kept apart from target.vColloect because unbind nulls the activity field first but still
     * needs this view to detach its listener.
     */
    private View viewColloect;

    private View viewShare;

    private View viewReduce;

    private View viewAdd;

    private View viewBuy;

    private View viewBack;

    protected ViewBindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails with the quoted description when the id is missing from the
      // source, so the layout must contain every view named here.
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      // Clickable views are found untyped first so that the same View can be cast into the field,
      // kept for unbind and given a listener.
      View view = finder.findRequiredView(source, R.id.v_colloect, "field 'vColloect' and method 'onClick'");
      target.vColloect = finder.castView(view, R.id.v_colloect, "field 'vColloect'");
      viewColloect = view;
      // The debouncing listener drops rapid repeat clicks before forwarding to doClick. All six
      // listeners end in the same target.onClick, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.v_share, "field 'vShare' and method 'onClick'");
      target.vShare = finder.castView(view, R.id.v_share, "field 'vShare'");
      viewShare = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.sdvPic = finder.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvDetail = finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      view = finder.findRequiredView(source, R.id.v_reduce, "field 'vReduce' and method 'onClick'");
      target.vReduce = finder.castView(view, R.id.v_reduce, "field 'vReduce'");
      viewReduce = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
      view = finder.findRequiredView(source, R.id.v_add, "field 'vAdd' and method 'onClick'");
      target.vAdd = finder.castView(view, R.id.v_add, "field 'vAdd'");
      viewAdd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvShareinfo = finder.findRequiredViewAsType(source, R.id.tv_shareinfo, "field 'tvShareinfo'", TextView.class);
      target.tvGoodsinfo = finder.findRequiredViewAsType(source, R.id.tv_goodsinfo, "field 'tvGoodsinfo'", TextView.class);
      target.svContent = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
      target.tvPayamount = finder.findRequiredViewAsType(source, R.id.tv_payamount, "field 'tvPayamount'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
      target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
      viewBuy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.llBuyer = finder.findRequiredViewAsType(source, R.id.ll_buyer, "field 'llBuyer'", LinearLayout.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
      target.tvShare = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
      (viewBack = finder.findRequiredView(source, R.id.back_img, "method 'onClick'"))
          .setOnClickListener(new DebouncingOnClickListener() {
        // back_img has no field in the activity, so viewBack is its only reference and unbind only
        // clears its listener.
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // Read into a local so that the null check and the clearing below use one reference.
      T target = this.target;
      // A second unbind throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Any use of these activity fields after unbind sees null.
      target.commonTitleText = null;
      target.vColloect = null;
      target.vShare = null;
      target.sdvPic = null;
      target.tvName = null;
      target.tvDetail = null;
      target.tvAmount = null;
      target.vReduce = null;
      target.tvCount = null;
      target.vAdd = null;
      target.tvShareinfo = null;
      target.tvGoodsinfo = null;
      target.svContent = null;
      target.tvPayamount = null;
      target.tvBuy = null;
      target.llBuyer = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;
      target.tvShare = null;

      // Removing each listener breaks the anonymous listener's link back to target before the
      // holder forgets the view.
      viewColloect.setOnClickListener(null);
      viewColloect = null;
      viewShare.setOnClickListener(null);
      viewShare = null;
      viewReduce.setOnClickListener(null);
      viewReduce = null;
      viewAdd.setOnClickListener(null);
      viewAdd = null;
      viewBuy.setOnClickListener(null);
      viewBuy = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      // Cleared last, which marks the holder as spent for the check at the top.
      this.target = null;
    }
  }
}
