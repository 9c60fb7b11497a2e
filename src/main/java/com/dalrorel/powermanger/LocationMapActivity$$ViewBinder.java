/*
 * Binds the back image, title text, right-hand text, title bar and map view of a
 * LocationMapActivity, and routes clicks on the back image and right-hand text to the same
 * onClick(View). The constructor performs every lookup; unbind clears the fields and both
 * listeners and may run only once, as a second call throws IllegalStateException.
 */
package com.dalrorel.powermanger;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;

public class LocationMapActivity$$ViewBinder<T extends com.dalrorel.powermanger.LocationMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new LocationMapActivityUnbinder<>(target, finder, source);
  }

  protected static class LocationMapActivityUnbinder<T extends com.dalrorel.powermanger.LocationMapActivity> implements Unbinder {
    protected T target;

    /**
     * The two saved views let unbind detach listeners after the target's fields are nulled.
     */
    private View backImgView;

    private View tvRightView;

    protected LocationMapActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
      target.backImg = finder.castView(view, R.id.back_img, "field 'backImg'");
      backImgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Passes the clicked view so the activity can switch on its id; both listeners call the
          // same method.
          target.onClick(v);
        }
      });
      target.commonTitleText = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'commonTitleText'", TextView.class);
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
      // The field is mMapView while the id is bdmap; the Finder matches by id only.
      target.mMapView = finder.findRequiredViewAsType(source, R.id.bdmap, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backImg = null;
      target.commonTitleText = null;
      target.tvRight = null;
      target.titleHead = null;
      target.mMapView = null;

      // Listeners are cleared through the saved views, since the matching target fields were
      // nulled above.
      backImgView.setOnClickListener(null);
      backImgView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;

      this.target = null;
    }
  }
}
