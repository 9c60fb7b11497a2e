/*
 * Connects a PersonalDataActivity's views to its fields and click handling. bind returns a Binding
 * whose constructor finds each required view in source, fills the target's five view fields, and
 * sends clicks on four views to the target's single onClick through debouncing listeners. The
 * Binding keeps its own references to the clickable views so that unbind can detach their
 * listeners and null the target's fields. unbind works once; a second call throws.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalrorel.powermanger.widget.EditTextWithDel;

public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Everything happens in the Binding constructor, so the returned Unbinder is the only handle
    // for undoing it.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends PersonalDataActivity> implements Unbinder {
    protected T target;

    private View tvRightView;

    private View sdvPicView;

    private View backImgView;

    private View updatePortraitView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      // tv_right needs both a field and a listener, so it is found once as a plain View and then
      // cast, rather than looked up twice.
      view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
      target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.titleHead = finder.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.sdv_pic, "field 'sdvPic' and method 'onClick'");
      target.sdvPic = finder.castView(view, R.id.sdv_pic, "field 'sdvPic'");
      sdvPicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.edtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditTextWithDel.class);
      // back_img and ll_update_portrait have no field on the target; only this Binding holds them,
      // so that unbind can reach them.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_update_portrait, "method 'onClick'");
      updatePortraitView = view;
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
      // target doubles as the bound flag: it is nulled last, so a repeated unbind fails here
      // before touching the already-nulled view references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.tvRight = null;
      target.titleHead = null;
      target.sdvPic = null;
      target.edtName = null;

      // Clearing the listeners matters because each anonymous listener captures target, so a view
      // would otherwise keep the activity reachable.
      tvRightView.setOnClickListener(null);
      tvRightView = null;
      sdvPicView.setOnClickListener(null);
      sdvPicView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;
      updatePortraitView.setOnClickListener(null);
      updatePortraitView = null;

      this.target = null;
    }
  }
}
