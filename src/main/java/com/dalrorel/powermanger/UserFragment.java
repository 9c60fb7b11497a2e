/*
 * Shows the signed-in user's profile tab: avatar, nickname, balance and score, plus entries that
 * open order, wallet, score, favourite, appointment and settings screens. The data comes from the
 * first SignInfo row in the local LitePal database; it is reloaded and shown on resume and
 * whenever the fragment is shown again, and a fresh request keyed by mu_id then goes to
 * UserPresenter. showData, one of the DataView callbacks, copies the returned PersonalBean into
 * that row, saves it and refreshes the balance and score views. Any click while no row is stored
 * opens LoginActivity instead of the tapped screen.
 */
package com.dalrorel.powermanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.bean.PersonalBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.presenter.UserPresenter;
import com.dalrorel.powermanger.util.FrescoHelper;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.UrlUtils;
import com.dalrorel.powermanger.view.DataView;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class UserFragment extends BaseFragment implements View.OnClickListener,DataView {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.sdv_pic)
    SimpleDraweeView sdvPic;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.ll_userinfo)
    LinearLayout llUserinfo;
    @BindView(R.id.tv_my_order)
    LinearLayout tvMyOrder;
    @BindView(R.id.tv_pending)
    TextView tvPending;
    @BindView(R.id.tv_payed)
    TextView tvPayed;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @BindView(R.id.tv_my_product)
    TextView tvMyProduct;
    @BindView(R.id.tv_my_appointment)
    TextView tvMyAppointment;
    @BindView(R.id.tv_cancled)
    TextView tvCancled;
    @BindView(R.id.v_score)
    LinearLayout vScore;
    @BindView(R.id.v_favor)
    TextView vFavor;
    @BindView(R.id.v_wallet)
    LinearLayout vWallet;
    @BindView(R.id.tv_my_set)
    TextView tvMySet;
    /**
     * Cached copy of the first stored SignInfo row; null is treated as "not signed in" by
     * updateView and requestUserInfo, and is reloaded in onCreateView, onResume and
     * onHiddenChanged.
     */
    private SignInfo signInfo;
    /**
     * Created once in onCreate, which runs before onResume, so requestUserInfo always finds it
     * set.
     */
    private UserPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserPresenter(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_layout, container, false);
        // Must run before initViews, because the @BindView fields stay null until this call.
        ButterKnife.bind(this, view);
        signInfo = DataSupport.findFirst(SignInfo.class);
        initViews();
        return view;
    }

    /**
     * Hides the back and right icons, sets the title, and routes clicks from the listed views to
     * onClick, which dispatches on the view id.
     */
    private void initViews() {
        commonTitleText.setText("我的");
        backImg.setVisibility(View.GONE);
        imgRight.setVisibility(View.GONE);
        llUserinfo.setOnClickListener(this);
        imgRight.setOnClickListener(this);
        tvMyOrder.setOnClickListener(this);
        tvMyAppointment.setOnClickListener(this);
        vFavor.setOnClickListener(this);
        tvPayed.setOnClickListener(this);
        tvCancled.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        tvPending.setOnClickListener(this);
        vScore.setOnClickListener(this);
        vWallet.setOnClickListener(this);
        tvMySet.setOnClickListener(this);

    }
    private void updateView() {
        // With a stored row the cached values are shown; without one the texts are cleared and a
        // local default picture is shown.
        if (signInfo!=null){
            // 头像
            FrescoHelper.loadImage(sdvPic, CommonUtils.buildResizedImageUrl(UrlUtils.withDomain(signInfo.getHeadpic()), 100, 100));
            // The balance is appended to a yuan sign, so a balance of 12.5 shows as "¥12.5".
            tvMyWallet.setText("¥"+signInfo.getBalance());//钱包
            tvMyProduct.setText(signInfo.getScore());     //积分
            tvUser.setText(signInfo.getNickname());       //昵称
        }else {
            tvMyProduct.setText("");
            tvMyWallet.setText("");
            tvUser.setText("");
            sdvPic.setImageResource(R.mipmap.default_pic);
            // CENTER_INSIDE applies only to the default picture branch.
            sdvPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        }

    }
    /**
     * Sends nothing when no row is stored; otherwise the only parameter is mu_id from the cached
     * row.
     */
    private void requestUserInfo() {
        if (signInfo != null) {
            Map<String, String> param = new HashMap<>();
            param.put("mu_id", signInfo.getMu_id());
            presenter.requestUserInfo(param);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume picks up a row that was saved or deleted while another screen
        // was in front, such as after login.
        signInfo = DataSupport.findFirst(SignInfo.class);
        // Cached values are shown at once; requestUserInfo then asks for fresh ones.
        updateView();
        requestUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged runs on both hide and show; isVisible limits the reload and request to
        // the show case.
        if (isVisible()) {
            signInfo = DataSupport.findFirst(SignInfo.class);
            updateView();
            requestUserInfo();
        }
    }
    private boolean isLoggedIn() {
        // Queries the database on each call rather than using the cached field, so a row removed
        // elsewhere is noticed at click time.
        return DataSupport.findFirst(SignInfo.class) != null;
    }


    private void goToLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        CommonUtils.slideInFromRight(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Every click passes this check first; with no stored row, whichever view was tapped, the
        // login screen opens.
        if (!isLoggedIn()) {
            goToLogin();
            return;
        }
        switch (v.getId()){
            // sdv_pic falls through to the ll_userinfo branch, so both ids open the personal data
            // screen.
            case R.id.sdv_pic://头像
                case R.id.ll_userinfo:
                    Intent intent= new Intent(getActivity(), PersonalDataActivity.class);//进入个人资料
                    startActivity(intent);
                    CommonUtils.slideInFromRight(getActivity());
                    break;
            // No "page" extra here; the other order entries below each pass a fixed page number.
            case R.id.tv_my_order://我的订单
                Intent my_order=new Intent(getActivity(),MyOrderListActivity.class);
                startActivity(my_order);
                CommonUtils.slideInFromRight(getActivity());
                break;
            case R.id.tv_pending:
                Intent pending=new Intent(getActivity(),MyOrderListActivity.class);
                // The page numbers 0, 2, 7 and 4 are passed to MyOrderListActivity unchanged under
                // the key "page".
                pending.putExtra("page",0);
                startActivity(pending);
                CommonUtils.slideInFromRight(getActivity());
                break;
            case R.id.tv_payed:
                Intent payed=new Intent(getActivity(),MyOrderListActivity.class);
                payed.putExtra("page",2);
                startActivity(payed);
                CommonUtils.slideInFromRight(getActivity());
                break;
            case R.id.tv_finish:
                Intent finish=new Intent(getActivity(),MyOrderListActivity.class);
                finish.putExtra("page",7);
                startActivity(finish);
                CommonUtils.slideInFromRight(getActivity());
                break;
            case R.id.tv_cancled:
                Intent cancled_order=new Intent(getActivity(),MyOrderListActivity.class);
                cancled_order.putExtra("page",4);
                startActivity(cancled_order);
                CommonUtils.slideInFromRight(getActivity());
                break;
            case R.id.v_wallet:
                Intent wallet=new Intent(getActivity(),MyWalletActivity.class);
                // Passes the balance from the cached row under "data"; the score branch below does
                // the same with the score.
                wallet.putExtra("data",signInfo.getBalance());
                startActivity(wallet);
                CommonUtils.slideInFromRight(getActivity());
                break;
            case R.id.v_score:
                Intent score=new Intent(getActivity(),MyScoreActivity.class);
                score.putExtra("data",signInfo.getScore());
                startActivity(score);
                CommonUtils.slideInFromRight(getActivity());
                break;
            case R.id.v_favor:
                Intent fav=new Intent(getActivity(),FaveActivity.class);//收藏
                startActivity(fav);
                CommonUtils.slideInFromRight(getActivity());
                break;
            case R.id.tv_my_appointment:
                Intent myappointment=new Intent(getActivity(),MyAppointmentListActivity.class);
                startActivity(myappointment);
                CommonUtils.slideInFromRight(getActivity());
                break;
            case R.id.tv_my_set:
                Intent setting=new Intent(getActivity(),SetActivity.class);
                startActivity(setting);
                CommonUtils.slideInFromRight(getActivity());
                break;
        }

    }


    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean bean) {

    }

    @Override
    public void showData(ObjModeBean result) {
        // A null result or null payload leaves both the stored row and the views unchanged.
        if (result == null || result.getData() == null) return;
        try{
            // Assumes the payload is a PersonalBean; if it is not, the cast throws and the catch
            // below handles it.
            PersonalBean bean=(PersonalBean)result.getData();
            // Falls back to the database when the cache is empty, for a response that arrives
            // before signInfo was loaded.
            if (signInfo==null){
                signInfo=DataSupport.findFirst(SignInfo.class);
            }
            signInfo.setType(bean.type);
            signInfo.setMobile(bean.mobile);
            signInfo.setHeadpic(bean.headpic);
            signInfo.setBalance(bean.balance);
            signInfo.setScore(bean.score);
            signInfo.setNickname(bean.nickname);
            // Only these six fields are overwritten; other columns of the row keep their values,
            // and save makes the next findFirst return the updated row.
            signInfo.save();
            // The nickname is saved above but tvUser is not set here; it shows on the next
            // updateView.
            FrescoHelper.loadImage(sdvPic, CommonUtils.buildResizedImageUrl(UrlUtils.withDomain(bean.headpic), 100, 100));
            tvMyWallet.setText("¥"+signInfo.getBalance());
            tvMyProduct.setText(signInfo.getScore());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void loadDataFailureWithCode(int statusCode, String message) {
        // Closes the shared loading dialog and shows the server message as a short toast.
        LoadingManager.getInstance().dismiss();
        CommonUtils.showShortToast(getActivity(),message);
    }
    /**
     * Sets no arguments bundle; the fragment reads its data from the database on its own.
     */
    public static UserFragment newInstance(MainActivity mainActivity){
        return new UserFragment();
    }
}
