/*
 * Hosts four tab fragments in one content frame, switches between them with a bottom row of radio
 * buttons, and takes one location fix each time the activity starts. Each fragment is created only
 * when first needed, added under its class simple name as the tag, and then kept. A switch hides
 * every known fragment and shows the chosen one in a single transaction. currentTab is the shared
 * state: it is saved on rotation, read back in onCreate, and stops onClick from re-showing the
 * current tab. onStart and onStop drive the application's shared LocationHelper, and the listener
 * stops it after the first usable result and copies that result into the shared LocationInfo.
 */
package com.dalrorel.powermanger;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.data.LocationInfo;
import com.dalrorel.powermanger.location.LocationHelper;

public class MainActivity extends TranSlucentActivity implements View.OnClickListener {

    //退出间隔
    private static final int EXIT_INTERVAL_MS = 2 * 1000;
    /**
     * These tab ids are what currentTab holds and what is saved under "curIndex". 0 is none of
     * them; it is what a missing key yields, and the switch in onCreate sends any unknown value to
     * home.
     */
    private static final int TAB_HOME = 1;
    private static final int TAB_FIND = 2;
    private static final int TAB_CAUSE = 3;
    private static final int TAB_MINE = 4;


    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.btn_home)
    RadioButton mBtnHome;
    @BindView(R.id.btn_find)
    RadioButton mBtnFind;
    @BindView(R.id.btn_cause)
    RadioButton mBtnCause;
    @BindView(R.id.btn_mine)
    RadioButton mBtnMine;

    private HomeFragment homeFragment = null;//首页
    private FindFragment findFragment = null;//发现
    private UserFragment userFragment = null;//我的
    private CauseFragment causeFragment = null;
    /**
     * Time of the last back press that showed the exit toast, in milliseconds since the epoch; 0
     * means there has been none yet.
     */
    private long lastBackPressTime = 0;
    private int currentTab = TAB_HOME;


    /**
     * Taken from the application in every onStart; onStop uses it without a null check, so onStart
     * must have run first.
     */
    private LocationHelper locationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run after setContentView, because the binder looks the views up in the layout just
        // inflated; the tab buttons used below are null until it runs.
        ButterKnife.bind(this);
        // Created up front so the first-launch transaction has a home fragment to add. On a
        // restore it is replaced below by the instance the fragment manager kept, when there is
        // one.
        if (homeFragment == null)
            homeFragment = HomeFragment.newInstance();

        // On first launch only home is added, and with no back stack entry, so back never undoes a
        // tab change. On a restore the fragment manager already holds the fragments added earlier,
        // so they are found again by the same tag strings rather than added a second time into the
        // frame.
        if (savedInstanceState == null) {
            FragmentTransaction trasaction = getSupportFragmentManager().beginTransaction()
                    .disallowAddToBackStack();
            trasaction.add(R.id.content, homeFragment,
                    HomeFragment.class.getSimpleName());
            trasaction.commit();
            currentTab = TAB_HOME;
        } else {

            // Read with the same key that onSaveInstanceState writes; getInt returns 0 when the
            // key is absent, and 0 falls to the default branch below.
            currentTab = savedInstanceState.getInt("curIndex");

            if (getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()) != null) {
                homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(
                        HomeFragment.class.getSimpleName());
            }
            if (getSupportFragmentManager().findFragmentByTag(FindFragment.class.getSimpleName()) != null) {
                findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(
                        FindFragment.class.getSimpleName());
            }
            if (getSupportFragmentManager().findFragmentByTag(UserFragment.class.getSimpleName()) != null) {
                userFragment = (UserFragment) getSupportFragmentManager()
                        .findFragmentByTag(UserFragment.class.getSimpleName());
            }
            if (getSupportFragmentManager().findFragmentByTag(CauseFragment.class.getSimpleName()) != null) {
                causeFragment = (CauseFragment) getSupportFragmentManager().findFragmentByTag(
                        CauseFragment.class.getSimpleName());
            }
        }

        // Listeners are attached only after this switch, so performClick here just checks the
        // matching radio button and does not run onClick. It brings the radio group in line with
        // currentTab without starting a fragment transaction.
        switch (currentTab) {
            case TAB_HOME:
                mBtnHome.performClick();
                break;
            case TAB_FIND:
                mBtnFind.performClick();
                break;
            case TAB_CAUSE:
                mBtnCause.performClick();
                break;
            case TAB_MINE:
                mBtnMine.performClick();
                break;
            default:
                mBtnHome.performClick();
                break;
        }

        mBtnCause.setOnClickListener(this);
        mBtnFind.setOnClickListener(this);
        mBtnHome.setOnClickListener(this);
        mBtnMine.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        locationHelper = ((MyApplication) getApplication()).locationHelper;
        // The listener is registered before start so the first result after starting reaches it.
        locationHelper.registerListener(locationListener);
        locationHelper.start();
    }

    @Override
    protected void onStop() {
        // 停止定位
        locationHelper.unregisterListener(locationListener);
        // Paired with start in onStart, so a new fix is requested each time the activity becomes
        // visible again.
        locationHelper.stop();
        super.onStop();
    }

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null result or a server, network or criteria error is dropped and the helper keeps
            // running until a usable result arrives.
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkException
                    || bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                return;
            }

            // Stopping here makes this a single fix per onStart, and onStart starts the helper
            // again. The coordinates below are stored in the shared LocationInfo as strings, and
            // province, city and address are copied as the SDK returns them.
            locationHelper.stop(); // 关闭定位功能
            Log.e("Location", "lan=" + bdLocation.getLatitude() + ",lon=" + bdLocation.getLongitude() + "\naddress_detail=" + bdLocation.getAddrStr());
            LocationInfo locationInfo = LocationInfo.getInstance(); // 获取单例对象
            locationInfo.latitude = String.valueOf(bdLocation.getLatitude());
            locationInfo.longitude = String.valueOf(bdLocation.getLongitude());
            locationInfo.province = bdLocation.getProvince();
            locationInfo.city = bdLocation.getCity();
            locationInfo.address = bdLocation.getAddrStr();
            if (bdLocation.getLocType() != BDLocation.TypeServerError) {
                locationInfo.status = "200";
            } else {
                locationInfo.status = "300";
            }
            ((MyApplication) getApplication()).locationInfo = locationInfo; // 更新数据

            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) { // GPS定位结果
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) { // 网络定位结果
            } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) { // 离线定位结果
            } else if (bdLocation.getLocType() == BDLocation.TypeServerError) { // 服务器错误
            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) { // 网络错误
            } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) { // 手机模式错误
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onCreate.
        outState.putInt("curIndex", currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction trasaction;
        switch (v.getId()) {
            case R.id.btn_home:
                // The guard makes a tap on the tab already shown do nothing, and it keeps a repeat
                // tap from running a needless transaction.
                if (currentTab != TAB_HOME) {
                    currentTab = TAB_HOME;
                    trasaction = getSupportFragmentManager().beginTransaction();

                    if (homeFragment == null) {
                        homeFragment = HomeFragment.newInstance();
                        trasaction.add(R.id.content, homeFragment,
                                HomeFragment.class.getSimpleName());
                    }
                    hideFragments(trasaction);
                    trasaction.show(homeFragment);
                    trasaction.commit();
                }
                break;

            case R.id.btn_find:
                if (currentTab != TAB_FIND) {
                    currentTab = TAB_FIND;
                    trasaction = getSupportFragmentManager().beginTransaction();

                    // Worked case, going from home to find the first time: findFragment is created
                    // and added, hideFragments then hides home and also the new find fragment, and
                    // show(findFragment) comes last. The steps run in the order they were queued,
                    // so find ends up visible.
                    if (findFragment == null) {
                        // FindFragment and UserFragment are given this activity when created;
                        // HomeFragment and CauseFragment take no argument.
                        findFragment = FindFragment.newInstance(this);
                        trasaction.add(R.id.content, findFragment,
                                FindFragment.class.getSimpleName());
                    }
                    hideFragments(trasaction);
                    trasaction.show(findFragment);
                    trasaction.commit();
                }
                break;
            case R.id.btn_cause:
                if (currentTab != TAB_CAUSE) {
                    currentTab = TAB_CAUSE;
                    trasaction = getSupportFragmentManager().beginTransaction();
                    if (causeFragment == null) {
                        causeFragment = CauseFragment.newInstance();
                        trasaction.add(R.id.content, causeFragment, CauseFragment.class.getSimpleName());
                    }
                    hideFragments(trasaction);
                    trasaction.show(causeFragment);
                    trasaction.commit();
                }
                break;
            case R.id.btn_mine:
                if (currentTab != TAB_MINE) {
                    currentTab = TAB_MINE;
                    trasaction = getSupportFragmentManager().beginTransaction();
                    if (userFragment == null) {
                        userFragment = UserFragment.newInstance(this);
                        trasaction.add(R.id.content, userFragment, UserFragment.class.getSimpleName());
                    }
                    hideFragments(trasaction);
                    trasaction.show(userFragment);
                    trasaction.commit();
                }

                break;
        }

    }

    /**
     * Hides every fragment created so far on the transaction; callers then show the chosen
     * one, so the order matters.
     */
    private void hideFragments(FragmentTransaction trasaction) {
        if (homeFragment != null) {
            trasaction.hide(homeFragment);
        }
        if (findFragment != null) {
            trasaction.hide(findFragment);
        }
        if (causeFragment != null) {
            trasaction.hide(causeFragment);
        }
        if (userFragment != null) {
            trasaction.hide(userFragment);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Worked case: a first press at 10000 ms gives 10000 - 0 > 2000, so the toast shows and
        // 10000 is recorded. A press at 11500 gives 1500, which is not above 2000, so the activity
        // closes. A press at 12500 would give 2500 and only show the toast again.
        long current = System.currentTimeMillis();
        if (current - lastBackPressTime > EXIT_INTERVAL_MS) {
            // The exit_tips string is formatted with the app name as its argument.
            Toast.makeText(this, getString(R.string.exit_tips, getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
            lastBackPressTime = current;
        }
        else {
            super.onBackPressed();
        }
    }

    public void setCurrentTab(int index) {
        // Only index 0 is handled; any other value does nothing. Once onCreate has attached the
        // listeners, this click runs through onClick and switches the fragment.
        if (index == 0) {
            mBtnHome.performClick();//跳转到首页
        }
    }
}
