/*
 * Shows one product's details, lets the user pick a quantity and collect, share or order the
 * product, and passes a created order on to the payment screen. The product id arrives in the
 * intent extra "data". Each onResume rereads the sign-in record and asks the presenter to reload
 * the details. The presenter answers through the DataView callbacks, and the request code passed
 * with each call (100 load, 101 collect, 102 create order) picks the branch taken there. The unit
 * price lives in tvAmount's tag and the total in tvPayamount's tag, so pricing and ordering read
 * money from view tags rather than from fields.
 */
package com.dalrorel.powermanger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.CreateOrderBean;
import com.dalrorel.powermanger.bean.GoodsDetailBean;
import com.dalrorel.powermanger.bean.GoodsItemBean;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.GoodsDetailPresenter;
import com.dalrorel.powermanger.util.FrescoHelper;
import com.dalrorel.powermanger.util.UrlUtils;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.DensityUtil;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.share.CircleShareChannel;
import com.dalrorel.powermanger.share.CircleShareContent;
import com.dalrorel.powermanger.share.ShareContent;
import com.dalrorel.powermanger.share.ShareDialog;
import com.dalrorel.powermanger.share.WeixinShareChannel;
import com.dalrorel.powermanger.share.WeixinShareContent;
import com.dalrorel.powermanger.view.DataView;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：产品详情
 */
public class GoodsDetailActivity extends TranSlucentActivity implements DataView {

    /**
     * Filled by ButterKnife.bind in onCreate; any use before that call sees null.
     */
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.v_colloect)
    ImageView vColloect;
    @BindView(R.id.v_share)
    ImageView vShare;
    @BindView(R.id.sdv_pic)
    SimpleDraweeView sdvPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.v_reduce)
    ImageView vReduce;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.v_add)
    ImageView vAdd;
    @BindView(R.id.tv_shareinfo)
    TextView tvShareinfo;
    @BindView(R.id.tv_goodsinfo)
    TextView tvGoodsinfo;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.tv_payamount)
    TextView tvPayamount;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_buyer)
    LinearLayout llBuyer;
    @BindView(R.id.tip_pic)
    ImageView tipPic;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_share)
    TextView tvShare;

    private GoodsDetailPresenter presenter;
    /**
     * Null means not signed in. It is refreshed on every onResume, so a sign-in done on the login
     * screen takes effect on return.
     */
    private SignInfo signInfo;
    private String productId;
    /**
     * These codes tag presenter requests so that the shared callbacks can tell which request
     * answered.
     */
    private final int loadGoodsCode = 100;
    private final int collectCode = 101;
    private final int createOrderCode = 102;
    /**
     * Set only by a successful detail load; showShareDialog does nothing while it is null.
     */
    private GoodsDetailBean goodsDetail = null;
    /**
     * Set when order creation succeeds and read by onActivityResult to open the result screen.
     */
    private CreateOrderBean createdOrder = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Must run after setContentView so the layout's views exist, and before initView touches
        // them.
        ButterKnife.bind(this);
        presenter = new GoodsDetailPresenter(this);
        // May be null or empty, in which case loadGoodsDetail shows the empty state instead of
        // sending a request.
        productId = getIntent().getStringExtra("data");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        signInfo = SignInfo.findFirst(SignInfo.class);
        // Reloading here rather than in onCreate refreshes the price, the collected state and the
        // agency share line when the user returns from login or payment.
        loadGoodsDetail();
    }

    private void initView(){
        commonTitleText.setText(R.string.goods_detail);
        // The returned size is used for both width and height, so the picture area is square.
        int screenWidth = DensityUtil.getInstance().getImageSize(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        sdvPic.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        if(presenter != null){
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     *  加载产品详情
     */
    private void loadGoodsDetail(){
        // Sends a request only when a network is available and a product id exists; otherwise it
        // shows the empty state with tap-to-retry.
        if(NetworkUtils.isNetworkAvailable(this) && !TextUtils.isEmpty(productId)){
            svContent.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("product_id", productId);
            // Sent only when signed in, so an anonymous load omits mu_user_id.
            if(signInfo != null){
                params.put("mu_user_id", signInfo.getMu_id());
            }
            presenter.loadGoodsDetail(loadGoodsCode, params);
            // Whichever callback answers hides the indicator again.
            LoadingManager.getInstance().show(this);
        }else{
            setEmptyState(true);
        }
    }

    /**
     * 收藏产品
     */
    private void collectGoods(){
        // Does nothing when not signed in; onClick sends signed-out users to login before this
        // point.
        if(signInfo != null){
            Map<String, String> params = new HashMap<>();
            params.put("mu_user_id", signInfo.getMu_id());
            params.put("object_id", productId);
            // Sent through addToCart under collectCode. Its success flips the star in
            // loadDataOKWithCode, not here.
            presenter.addToCart(collectCode, params);
            LoadingManager.getInstance().show(this);
        }
    }

    /**
     * true hides the content and the buy bar and makes the empty area retry on tap. false shows
     * the content and lets updateTotalPrice decide whether the buy bar appears.
     */
    private void setEmptyState(boolean isEmpty){
        if(isEmpty){
            svContent.setVisibility(View.GONE);
            llBuyer.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            // Each call replaces the previous listener, so repeated failures do not stack up
            // retries.
            rlEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadGoodsDetail();
                }
            });
        }else{
            svContent.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            updateTotalPrice();
        }
    }

    /**
     * 绑定商品详情数据
     * @param data
     */
    private void bindGoodsDetail(GoodsDetailBean data){
        // The logo path is joined to the domain, and a resized 500x500 variant is requested.
        String url = UrlUtils.withDomain(data.getLogo());
        FrescoHelper.loadImage(sdvPic, CommonUtils.buildResizedImageUrl(url, 500, 500));
        tvName.setText(data.getName());
        //产品详情
        String detail = "";
        List<GoodsItemBean> items = data.getDetail();
        if(items != null){
            // Each item's dname goes on its own line, and trim then removes the trailing newline;
            // with no items the view is left blank.
            for(GoodsItemBean item : items){
                detail += item.dname + "\n";
            }
        }
        detail = detail.trim();
        tvDetail.setText(detail);
        //商品详情
        tvAmount.setText("¥" + data.getPrice());
        // updateTotalPrice multiplies this raw price tag; the text with the currency sign is for
        // display only.
        tvAmount.setTag(data.getPrice());
        // The share reward line appears only for agency accounts.
        if(signInfo != null && signInfo.isAgency()){
            tvShare.setText("分享回报 ¥" + data.getBackamount());
            tvShare.setVisibility(View.VISIBLE);
        }else{
            tvShare.setVisibility(View.GONE);
        }
        tvGoodsinfo.setText(Html.fromHtml(data.getInfo()));
        // iscollect sets the starting state, and a successful collect request flips it.
        vColloect.setSelected(data.iscollect);
        // Every load resets the quantity to 1, so a resume discards a quantity picked earlier.
        tvCount.setText("1");
        updateTotalPrice();
    }

    @Override
    public void showData(ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
        // Hidden for every code, whatever the outcome.
        LoadingManager.getInstance().hide();
        if(code == loadGoodsCode){
            // Only code "0" with non-null data counts as a successful load.
            if(objModeBean != null && objModeBean.getCode().equals("0") && objModeBean.getData() != null){
                goodsDetail = (GoodsDetailBean)objModeBean.getData();
                bindGoodsDetail(goodsDetail);
                // Runs after binding, so its updateTotalPrice sees the new price tag.
                setEmptyState(false);
            }else {
                // Failure shows the server message, if there is one, and switches to the retryable
                // empty state.
                CommonUtils.showShortToast(this, objModeBean == null ? null : objModeBean.getMsg());
                setEmptyState(true);
            }
        }else if(code == collectCode){
            if(objModeBean != null && objModeBean.getCode().equals("0")){
                // The star is flipped locally instead of reloading the details.
                vColloect.setSelected(!vColloect.isSelected());
                CommonUtils.showShortToast(this, objModeBean.getMsg());
                Bundle bundle = new Bundle();
                bundle.putBoolean("refreshFave", true);
                // Posts a Bundle with refreshFave=true on the default EventBus so that subscribers
                // elsewhere can refresh their favourites.
                EventBus.getDefault().post(bundle);
            }
        }else if(code == createOrderCode){
            if(objModeBean != null && objModeBean.getCode().equals("0")){
                createdOrder = (CreateOrderBean)objModeBean.getData();
                //跳转到支付页
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("order_no", createdOrder.getOrid());
                // Passes the BigDecimal total stored by updateTotalPrice in its string form, e.g.
                // 2 at 19.90 gives "39.80".
                intent.putExtra("amount", tvPayamount.getTag().toString());
                // Started for a result so that onActivityResult can react to the payment outcome.
                startActivityForResult(intent,PayActivity.PAY_REQUEST_CODE);
                CommonUtils.slideInFromRight(this);
            }else{
                CommonUtils.showShortToast(this, "创建订单失败");
            }
        }
    }

    /**
     * Overload that also takes a mark. A failed detail load switches to the empty state, while a
     * failed order or collect leaves the page as it is.
     */
    public void loadDataFailureWithCode(int code, int mark, String error) {
        LoadingManager.getInstance().hide();
        CommonUtils.showShortToast(this, error);
        if(code != createOrderCode && code != collectCode){
            setEmptyState(true);
        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String error) {
        LoadingManager.getInstance().hide();
        CommonUtils.showShortToast(this, error);
    }


    private boolean isSignedIn(){
        return signInfo != null;
    }

    private void gotoLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        CommonUtils.slideInFromRight(this);
    }


    @OnClick({R.id.v_colloect, R.id.v_share, R.id.v_reduce, R.id.v_add, R.id.tv_buy, R.id.back_img})
    public void onClick(View view) {
        // A single handler serves every clickable view and dispatches by id.
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.v_colloect:
                if(!isSignedIn()){
                    gotoLogin();
                }else{
                    //收藏产品
                    collectGoods();
                }
                break;
            case R.id.v_share:
                showShareDialog();
                break;
            case R.id.v_reduce:{
                //-1
                int count = Integer.parseInt(tvCount.getText().toString());
                // Never goes below 1; at 1 the tap does nothing.
                if(count > 1){
                    count -= 1;
                    tvCount.setText(count + "");
                    updateTotalPrice();
                }
            }
            break;
            case R.id.v_add:{
                //+1
                int count = Integer.parseInt(tvCount.getText().toString());
                // Each tap adds one and recomputes the total, e.g. 2 at 19.90 becomes 3 and 59.70.
                count += 1;
                tvCount.setText(count + "");
                updateTotalPrice();
            }
            break;
            case R.id.tv_buy:
                if(!isSignedIn()){
                    gotoLogin();
                }else{
                    if(signInfo != null){
                        Map<String, String> params = new HashMap<>();
                        params.put("mu_user_id", signInfo.getMu_id());
                        params.put("pr_id", productId);
                        // The quantity is sent as the displayed text.
                        params.put("pr_num", tvCount.getText().toString());
                        // No loading indicator is shown for this request, although the callbacks
                        // still hide it.
                        presenter.createOrder(createOrderCode, params);
                    }
                }
                break;
        }
    }

    /**
     * 分享
     */
    private void showShareDialog(){
        // Nothing is shown until a detail load has succeeded.
        if(goodsDetail != null){
            //1、微信分享内容
            String url = UrlUtils.withDomain(goodsDetail.getLogo());
            // Looks for a bitmap Fresco has cached at the picture view's current width; if there
            // is none, the share falls back to a 150x150 image URL.
            String thumbUrl = CommonUtils.buildResizedImageUrl(url, sdvPic.getWidth(), sdvPic.getWidth());
            Uri uri = Uri.parse(thumbUrl);
            Bitmap bitmap = FrescoHelper.getCachedBitmap(uri);
            ShareContent.ContentParams cp = null;
            if(bitmap != null){
                cp = new ShareContent.ContentParams().setBitmap(bitmap);
            }else{
                thumbUrl = CommonUtils.buildResizedImageUrl(url, 150, 150);
                cp = new ShareContent.ContentParams().setImageUrl(thumbUrl);
            }
            if(cp == null){
                cp = new ShareContent.ContentParams().setImageResId(R.mipmap.ic_launcher);
            }
            // The Weixin content uses the product's name, info and share URL, while the circle
            // content below uses a fixed text and the launcher icon.
            WeixinShareContent weixinShareContent = WeixinShareContent.create(this, WeixinShareContent.WeixinContentType.WEBPAGE,
                    goodsDetail.getName(), goodsDetail.getInfo(),
                    goodsDetail.getShareurl(), cp);
            //2、朋友圈分享内容
            CircleShareContent circleShareContent = CircleShareContent.create(this, CircleShareContent.CircleContentType.WEBPAGE
                    ,"", "为爱车提供强劲动力，我在动力管家发现了一款不错的润滑油！",
                    goodsDetail.getShareurl(),
                   new ShareContent.ContentParams().setImageResId(R.mipmap.ic_launcher));
            //3、生成分享选项
            new ShareDialog.Builder(this)
                    .addChannels(new WeixinShareChannel(this, null), new CircleShareChannel(this, null))
                    .addContents(weixinShareContent, circleShareContent)
                    .show(this);
        }
    }

    /**
     * Computes unit price times quantity with BigDecimal, e.g. tag 19.90 and count 3 give ¥59.70,
     * stores the result as tvPayamount's tag and shows the buy bar. With no price tag yet, or a
     * count below 1, the bar is hidden instead.
     */
    private void updateTotalPrice(){
        if(tvAmount.getTag() != null){
            int pcount = Integer.parseInt(tvCount.getText().toString());
            if(pcount > 0){
                BigDecimal price = new BigDecimal(tvAmount.getTag().toString());
                BigDecimal totalPrice = price.multiply(BigDecimal.valueOf(pcount));
                //合计金额
                tvPayamount.setText("¥" + totalPrice);
                tvPayamount.setTag(totalPrice);
                llBuyer.setVisibility(View.VISIBLE);
                return;
            }
        }
        llBuyer.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply that carries data is handled; any other reply leaves this page
        // open.
        if(requestCode == PayActivity.PAY_REQUEST_CODE) {
            if(resultCode == RESULT_OK){
                if(data != null){
                    //-1: 默认、未定义 0： 支付成功
                    int payResult = data.getIntExtra("pay_result", -1);
                    // Success with a known order opens the result screen and closes this page; any
                    // other outcome closes this page with a slide from the left.
                    if(payResult == PayActivity.PAY_RESULT_CODE_SUCCESS && createdOrder != null) {
                        //跳转到结果页
                        Intent resultIntent = new Intent(this, PayResultActivity.class);
                        resultIntent.putExtra("OrderId", createdOrder.getOrid());
                        startActivity(resultIntent);
                        CommonUtils.slideInFromRight(this);
                        finish();
                    } else {
                        finish();
                        CommonUtils.slideInFromLeft(this);
                    }
                }
            }
        }
    }
}
