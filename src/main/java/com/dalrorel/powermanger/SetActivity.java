/*
 * Settings screen that shows a fixed title and the app's version name. It sends five clickable
 * views through one onClick: back, change password, version row, about and logout. The version row
 * runs an update check, but only with a network connection and granted storage write permission. A
 * loading indicator stays up until the update listener answers. Logout asks for confirmation, then
 * deletes the saved sign-in rows and opens the login screen. The DataView callbacks do nothing
 * here.
 */
package com.dalrorel.powermanger;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.commonlib.Update.UpdateAgent;
import com.dalrorel.commonlib.Update.UpdateListener;
import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.SignInfo;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.util.NetworkUtils;
import com.dalrorel.powermanger.view.DataView;

import org.litepal.crud.DataSupport;

public class SetActivity extends TranSlucentActivity implements DataView {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_vesion_code)
    TextView tvVesionCode;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_activity_layout);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. The two setText calls below would hit null fields if this ran earlier.
        ButterKnife.bind(this);
        commonTitleText.setText("设置");
        tvVesionCode.setText(CommonUtils.getVersionNameQuietly(this));
    }

    @Override
    public void showData(ObjModeBean objModeBean) {

    }

    @Override
    public void loadDataOKWithCode(int flag, ObjModeBean bean) {

    }

    @Override
    public void loadDataFailureWithCode(int flag, String msg) {

    }


    /**
     * A single handler for all five ids, which chooses the action by the clicked view's id.
     */
    @OnClick({R.id.back_img, R.id.tv_change_password, R.id.ll_ver, R.id.tv_about, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_change_password:
                Intent setIntent = new Intent(context, ChangPassActivity.class);
                startActivity(setIntent);
                CommonUtils.slideInFromRight(this);
                // Finishing after the start means that pressing back on the change-password screen
                // does not come back to this settings screen.
                finish();
                break;
            case R.id.ll_ver:
                // With no network, a tap on the version row does nothing at all and shows no
                // message.
                if (NetworkUtils.isNetworkAvailable(this)) {//网络连接
                    // The update check runs here only when storage write
                    // access is already granted; otherwise only the permission request (code 26)
                    // is made.
                    if (ContextCompat.checkSelfPermission(SetActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SetActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 26);
                    } else {
                        // The indicator is dismissed only in the update listener, so it stays up
                        // until the update check returns.
                        LoadingManager.getInstance().show(this);
                        checkUpdate();
                    }
                }
                break;
            case R.id.tv_about:
                Intent aboutIntent = new Intent(context, AboutActivity.class);
                startActivity(aboutIntent);
                CommonUtils.slideInFromRight(this);
                break;
            case R.id.btn_logout://退出登陆
                confirmLogout();
                break;
            default:
                break;
        }
    }

    /**
     * Creates an UpdateAgent for this app's package and registers the listener before update(this)
     * starts the check, so the result always has a handler to go to.
     */
    private void checkUpdate() {
        UpdateAgent agent = new UpdateAgent();
        agent.setPackageName(getPackageName());
        agent.setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatusCode, com.dalrorel.commonlib.Update.ObjModeBean updateInfo) {
                // The indicator is dismissed before the switch, so it closes for every status
                // code, including the ones that show no toast.
                LoadingManager.getInstance().dismiss();
                switch (updateStatusCode) {
                    // Statuses 1, 2 and 4 all show the same new_version toast. Any other status
                    // only closes the indicator.
                    case 1:
                        CommonUtils.showShortToast(context, R.string.new_version);
                        break;
                    case 2:
                        CommonUtils.showShortToast(context, R.string.new_version);
                        break;
                    case 4:
                        CommonUtils.showShortToast(context, R.string.new_version);
                        break;
                    default:
                        break;
                }
            }
        });
        agent.update(this);
    }

    /**
     * Only the confirm button gets a listener. The cancel listener is null, so cancelling just
     * closes the dialog.
     */
    private void confirmLogout() {
        LoadingManager.getInstance().showConfirmDialog(this, getString(R.string.warning), "确定退出吗？",getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting every SignInfo row removes the saved mobile and password. On the next
                // start, SplashActivity's loginWithSavedAccount finds no row and sends no login.
                DataSupport.deleteAll(SignInfo.class);
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                // onBackPressed closes this settings screen after LoginActivity has been started.
                onBackPressed();
            }
        }, null);
    }
}
