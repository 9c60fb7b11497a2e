/*
 * Connects CropImgActivity to its layout. The constructor stores the title, crop view and confirm
 * button in the activity's fields. It also gives both the confirm button and the back image a
 * debounced click listener that passes the clicked view to the activity's onClick(View). That
 * method tells the two apart by view id. unbind() clears the fields and both listeners, then nulls
 * target, so a second call throws.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.isseiaoki.simplecropview.CropImageView;

public class CropImgActivity$$ViewBinder<T extends CropImgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CropImgBinding<>(target, finder, source);
  }

  protected static class CropImgBinding<T extends CropImgActivity> implements Unbinder {
    protected T target;

    private View sureView;

    private View backImgView;

    protected CropImgBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
      target.cropImageView = finder.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
      // The confirm view is looked up once and serves two roles: it is cast into the tvSure field
      // and it receives the click listener. That is why its description names both the field and
      // the method.
      view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
      target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
      sureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The back image is only a click target, so it is kept in backImgView but not stored on the
      // activity.
      view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
      backImgView = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonTitleText = null;
      target.cropImageView = null;
      target.tvSure = null;

      // Both listeners are removed here, which is why each view was kept in its own field during
      // binding.
      sureView.setOnClickListener(null);
      sureView = null;
      backImgView.setOnClickListener(null);
      backImgView = null;

      this.target = null;
    }
  }
}
