/*
 * Shows one place on a Baidu map and offers a button to go there. onCreate binds views, configures
 * the map and reads name, address and coordinates from the intent, then drops a marker and centres
 * on it at zoom 17. The right-hand button builds a route request from the same fields, opening the
 * Baidu map app when CommonUtils reports its package present and a web URL otherwise. The map view
 * receives pause, resume and destroy so it follows the activity's lifecycle.
 */
package com.dalrorel.powermanger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.util.CommonUtils;

import java.net.URISyntaxException;

public class LocationMapActivity extends TranSlucentActivity {

	@BindView(R.id.back_img)
	ImageView backImg;
	@BindView(R.id.common_title_text)
	TextView commonTitleText;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@OnClick({R.id.back_img, R.id.tv_right})
	public void onClick(View view) {
		switch(view.getId())
		{
			case R.id.back_img:
				finish();
				break;
			case R.id.tv_right:
				// The app path goes through Intent.getIntent on a URI string; a malformed URI is
				// only printed and nothing opens.
				if(CommonUtils.isPackageDataPresent("com.baidu.BaiduMap"))
		        {
					try 
					{
						startActivity(Intent.getIntent(CommonUtils.buildBaiduMapIntentUri(placeName, placeAddress, "" + latitude, "" + longitude)));
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
		        }
		        else
		        {
		        	Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// The fallback opens the web URL in whatever app handles ACTION_VIEW, followed
					// by the slide-in transition.
					intent.setData(Uri.parse(CommonUtils.buildBaiduMapWebUrl(placeName, placeAddress, "" + latitude, "" + longitude)));
					startActivity(intent);
					CommonUtils.slideInFromRight(this);
		        }
				break;
			default:break;
		}
	}
	@BindView(R.id.title_head)
	RelativeLayout titleHead;
	@BindView(R.id.bdmap)
	MapView mMapView;
		
	/**
	 * Created when the activity instance is constructed, before onCreate, and reused for the
	 * single marker.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
	
	/**
	 * These starting values are overwritten in onCreate; missing extras give 0, not these
	 * coordinates.
	 */
	private double latitude = 22.562723, longitude = 114.095573;
	private String placeName, placeAddress;

	private static final int MAX_ZOOM_LEVEL = 21;
	private static final int MIN_ZOOM_LEVEL = 8;
	private BaiduMap baiduMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_address_map);
		ButterKnife.bind(this);
		
		commonTitleText.setText("位置");
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("去这里");
		baiduMap = mMapView.getMap();
		// Drops the map view's second child by index, so this depends on the order in which the
		// map view adds its children.
		mMapView.removeViewAt(1);
		// 隐藏缩放按钮
		mMapView.showZoomControls(false);
		// 限定地图的缩放级数
		baiduMap.setMaxAndMinZoomLevel(MAX_ZOOM_LEVEL, MIN_ZOOM_LEVEL);
		
		placeName = getIntent().getStringExtra("name");
		placeAddress = getIntent().getStringExtra("address");
		// The extra key is spelled lantitude; callers must use that exact key, or latitude falls
		// back to 0.
		latitude = getIntent().getDoubleExtra("lantitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		showLocationMarker();
	}
	
	private void showLocationMarker()
	{
		LatLng ll = new LatLng(latitude,longitude);
		MarkerOptions markerOptions = new MarkerOptions().position(ll).icon(markerIcon).zIndex(0).draggable(false).period(10);
		baiduMap.addOverlay(markerOptions);
		MapStatus.Builder builder = new MapStatus.Builder();
		// Centres on the marker at zoom 17, inside the 8 to 21 range set in onCreate.
		builder.target(ll).zoom(17);
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view is destroyed along with the activity, and clearing baiduMap drops the
		// activity's reference to the map object.
		mMapView.onDestroy();
		baiduMap = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
