/*
 * Binds the views of UserFragment for ButterKnife: bind hands the work to FragmentUnbinder, whose
 * constructor finds each view by id in the given source, casts it to the requested class and
 * stores it in the fragment field of the same name. The eighteen fields set there are the same
 * eighteen that unbind sets back to null. A FragmentUnbinder can be unbound once; a second call
 * throws.
 */
package com.dalrorel.powermanger;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Every lookup happens in the unbinder's constructor, so the returned object is the only
    // handle for clearing these fields later.
    return new FragmentUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the fragment from bind until unbind; a null target marks the bindings as already
   * cleared.
   */
  protected static class FragmentUnbinder<T extends UserFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails at bind time if the layout has no view with this id, and the
      // quoted field name appears in that error, so every id listed here must exist in the
      // inflated layout.
      target.backImg = finder.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.imgRight = finder.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
      target.sdvPic = finder.findRequiredViewAsType(source, R.id.sdv_pic, "field 'sdvPic'", SimpleDraweeView.class);
      target.tvUser = finder.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
      target.llUserinfo = finder.findRequiredViewAsType(source, R.id.ll_userinfo, "field 'llUserinfo'", LinearLayout.class);
      // The class argument has to match the field's declared type: tvMyOrder, vScore and vWallet
      // are LinearLayout, so they are looked up as LinearLayout.
      target.tvMyOrder = finder.findRequiredViewAsType(source, R.id.tv_my_order, "field 'tvMyOrder'", LinearLayout.class);
      target.tvPending = finder.findRequiredViewAsType(source, R.id.tv_pending, "field 'tvPending'", TextView.class);
      target.tvPayed = finder.findRequiredViewAsType(source, R.id.tv_payed, "field 'tvPayed'", TextView.class);
      target.tvFinish = finder.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
      target.tvMyWallet = finder.findRequiredViewAsType(source, R.id.tv_my_wallet, "field 'tvMyWallet'", TextView.class);
      target.tvMyProduct = finder.findRequiredViewAsType(source, R.id.tv_my_product, "field 'tvMyProduct'", TextView.class);
      target.tvMyAppointment = finder.findRequiredViewAsType(source, R.id.tv_my_appointment, "field 'tvMyAppointment'", TextView.class);
      target.tvCancled = finder.findRequiredViewAsType(source, R.id.tv_cancled, "field 'tvCancled'", TextView.class);
      target.vScore = finder.findRequiredViewAsType(source, R.id.v_score, "field 'vScore'", LinearLayout.class);
      target.vFavor = finder.findRequiredViewAsType(source, R.id.v_favor, "field 'vFavor'", TextView.class);
      target.vWallet = finder.findRequiredViewAsType(source, R.id.v_wallet, "field 'vWallet'", LinearLayout.class);
      target.tvMySet = finder.findRequiredViewAsType(source, R.id.tv_my_set, "field 'tvMySet'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second unbind instead of returning quietly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this block the fragment holds no references to the views of the hierarchy it was
      // bound to.
      target.backImg = null;
      target.commonTitleText = null;
      target.imgRight = null;
      target.sdvPic = null;
      target.tvUser = null;
      target.llUserinfo = null;
      target.tvMyOrder = null;
      target.tvPending = null;
      target.tvPayed = null;
      target.tvFinish = null;
      target.tvMyWallet = null;
      target.tvMyProduct = null;
      target.tvMyAppointment = null;
      target.tvCancled = null;
      target.vScore = null;
      target.vFavor = null;
      target.vWallet = null;
      target.tvMySet = null;

      // Clearing target last is what makes the check above reject a repeat call.
      this.target = null;
    }
  }
}
