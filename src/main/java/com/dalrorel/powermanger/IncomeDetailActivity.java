/*
 * Shows one income order's details. onCreate reads the order id from the intent and asks
 * IncomeDetailPresenter to load it for the user stored in the local LitePal database. The
 * presenter answers through the DataView callbacks: showData fills the text views and reveals the
 * scroll view, while an absent payload or a failure switches to the empty layout, whose tap
 * retries the load without the loading dialog. Nothing is requested when no SignInfo row is
 * stored.
 */
package com.dalrorel.powermanger;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.IncomeDetailBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.IncomeDetailPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class IncomeDetailActivity extends TranSlucentActivity implements DataView{

		@BindView(R.id.back_img)
		ImageView backImg;
		@OnClick(R.id.back_img)
		public void onClick() {
			this.onBackPressed();
		}
		@BindView(R.id.common_title_text)
		TextView commonTitleText;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_count)
		TextView tvCount;
		@BindView(R.id.tv_order)
		TextView tvOrder;
		@BindView(R.id.tv_amount)
		TextView tvAmount;
		@BindView(R.id.tv_buyer)
		TextView tvBuyer;
		@BindView(R.id.tv_other)
		TextView tvOther;
		@BindView(R.id.tv_merchant)
		TextView tvMerchant;
		@BindView(R.id.tv_address)
		TextView tvAddress;
		@BindView(R.id.tv_createdon)
		TextView tvCreatedon;
		@BindView(R.id.sv_content)
		ScrollView svContent;
		@BindView(R.id.rl_empty)
		RelativeLayout rlEmpty;
		
		/**
		 * Created in onCreate after binding; it reports back to this activity as the DataView.
		 */
		IncomeDetailPresenter presenter;
		
		/**
		 * Replaced by the intent extra in onCreate, which is null when the extra is missing;
		 * loadDetail prefixes it with an empty string, so a null id is sent as the text null.
		 */
		private String orderId = "";
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_incomdetail);
			// Binding must come before any use of the annotated fields, such as commonTitleText
			// below.
			ButterKnife.bind(this);
			presenter = new IncomeDetailPresenter(this);
			orderId = getIntent().getStringExtra("data");
			commonTitleText.setText("贡献收入订单详情");
			// The first load shows the loading dialog; retries from the empty view pass false.
			loadDetail(true);
		}

		private void loadDetail(boolean showLoading) {
			// The first stored SignInfo row is taken as the current user; with none, no request is
			// made and no dialog appears.
			SignInfo info = DataSupport.findFirst(SignInfo.class);
			if(info != null)
			{
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("mu_user_id", info.getMu_id());
				parameters.put("ord_id", "" + orderId);
				if(showLoading)
				{
					// Shown before the request; showData and loadDataFailureWithCode each dismiss
					// it.
					LoadingManager.getInstance().show(this);
				}
				presenter.loadIncomeDetail(parameters);
			}
		}

		@Override
		public void showData(ObjModeBean bean) {
			// Dismissed first so the dialog closes whether or not the payload is usable.
			LoadingManager.getInstance().dismiss();
			if (bean != null && bean.getData() != null)
			{
				// The cast expects an IncomeDetailBean in data; any other type throws
				// ClassCastException.
				IncomeDetailBean data = (IncomeDetailBean) bean.getData();
				tvName.setText(data.getPr_name());
				tvCount.setText(data.getNumber());
				tvOrder.setText(data.getOrder_no());
				// Both amounts get the yuan sign in front, so an amount of 12.5 shows as ¥12.5.
				tvAmount.setText("¥" + data.getOr_amount());
				tvBuyer.setText(data.getMobile());
				tvOther.setText("¥" + data.getIcm_amount());
				tvMerchant.setText(data.getSp_name());
				tvAddress.setText(data.getSp_address());
				tvCreatedon.setText(data.getCreatedon());
				
				setEmptyState(false);
			}
			else
			{
				setEmptyState(true);
			}
		}

		@Override
		public void loadDataOKWithCode(int code, ObjModeBean bean) {
			
		}

		@Override
		public void loadDataFailureWithCode(int code, String errorMsg) {
			CommonUtils.showShortToast(this, errorMsg);
			LoadingManager.getInstance().dismiss();
			// The empty layout appears on failure too, so the user can tap it to retry.
			setEmptyState(true);
		}
		
		private void setEmptyState(boolean empty)
		{
			if(empty)
			{
				svContent.setVisibility(View.GONE);
				rlEmpty.setVisibility(View.VISIBLE);
				// Each switch to the empty state sets a fresh listener, replacing the previous
				// one; the retry passes false, so no dialog is shown.
				rlEmpty.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						loadDetail(false);
					}
				});
			}
			else
			{
				svContent.setVisibility(View.VISIBLE);
				rlEmpty.setVisibility(View.GONE);
			}
		}
	}
