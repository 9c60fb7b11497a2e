/*
 * Lets the user pick the server environment the app runs against. Each of the four options writes
 * its name under the "RunEnvironment" preference and is highlighted, and onResume highlights the
 * stored choice again. When the screen is destroyed, ApiConfig.initEnvironment runs with the
 * application context, so the saved choice is applied on leaving. A loading indicator is shown for
 * one second on open as a simulated load.
 */
package com.dalrorel.powermanger;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.api.ApiConfig;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.util.SpUtils;

import java.util.ArrayList;

public class ActivityColorEgg extends TranSlucentActivity implements View.OnClickListener {

	private View devView,onlineView,testView,stageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_egg);
		devView = findViewById(R.id.tv_dev);
		testView = findViewById(R.id.tv_test);
		stageView = findViewById(R.id.tv_stage);
		onlineView = findViewById(R.id.tv_online);
		TextView title = (TextView) findViewById(R.id.common_title_text);
		title.setText("环境设置");
		findViewById(R.id.back_img).setOnClickListener(this);
		devView.setOnClickListener(this);
		testView.setOnClickListener(this);
		stageView.setOnClickListener(this);
		onlineView.setOnClickListener(this);

		// 自动加进度条
		LoadingManager.getInstance().show(this);
		// 进度条模拟加载
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LoadingManager.getInstance().hide();
			}
		}, 1000);
	}

	@Override
	protected void onResume() {
		// Any stored value other than the four names falls back to highlighting the online option.
		super.onResume();
		String env = SpUtils.getString(ActivityColorEgg.this, "RunEnvironment");
		if (env.equalsIgnoreCase("EnvironmentDev")) {
			highlightSelected(devView);
		} else if (env.equalsIgnoreCase("EnvironmentTest")) {
			highlightSelected(testView);
		} else if (env.equalsIgnoreCase("EnvironmentStage")) {
			highlightSelected(stageView);
		} else if (env.equalsIgnoreCase("EnvironmentOnline")) {
			highlightSelected(onlineView);
		} else {
			highlightSelected(onlineView);
		}
	}

	/**
	 * 选中状态
	 */
	private void highlightSelected(View v) {
		// Selects v and deselects the other three. Matching is by view id, so v should be one of
		// the four option views.
		ArrayList<View> btns = new ArrayList<>();
		btns.add(devView);
		btns.add(onlineView);
		btns.add(testView);
		btns.add(stageView);
		v.setSelected(true);
		for (View view : btns) {
			if (view.getId() != v.getId()) {
				view.setSelected(false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		//初始化环境变量
		ApiConfig.initEnvironment(getApplicationContext());
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dev:
				// The highlight changes only when putValue reports success, so the display follows
				// what was saved.
				if (SpUtils.putValue(ActivityColorEgg.this, "RunEnvironment", "EnvironmentDev")) {
					highlightSelected(v);
				}
				break;
			case R.id.tv_test:
				if (SpUtils.putValue(ActivityColorEgg.this, "RunEnvironment", "EnvironmentTest")) {
					highlightSelected(v);
				}
				break;
			case R.id.tv_stage:
				if (SpUtils.putValue(ActivityColorEgg.this, "RunEnvironment", "EnvironmentStage")) {
					highlightSelected(v);
				}
				break;
			case R.id.tv_online:
				if (SpUtils.putValue(ActivityColorEgg.this, "RunEnvironment", "EnvironmentOnline")) {
					highlightSelected(v);
				}
				break;
			case R.id.back_img:
				finish();
				break;
			default:
				break;
		}

	}

	public void appExit() {
		try {
			ActivityManager activityMgr = (ActivityManager) this
					.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.killBackgroundProcesses(this.getPackageName());
			System.exit(0);
		} catch (Exception e) {
		}
	}

}
