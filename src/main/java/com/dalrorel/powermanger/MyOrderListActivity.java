/*
 * Hosts five OrderFragment pages behind a sliding tab strip and opens on the tab chosen by the
 * "page" intent extra. initViews builds the fragment list and hands it, with the tab titles, to a
 * PagerSlidingAdapter. It then links the tabs to the pager, selects the starting tab and sets both
 * tab colours. setCurrentTab lets callers move to a page and make its fragment refresh.
 */
package com.dalrorel.powermanger;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.view.PagerSlidingAdapter;

import java.util.ArrayList;

public class MyOrderListActivity extends TranSlucentActivity {


    /**
     * Order type codes the page extra may carry; initViews turns each into a tab index, for
     * example Type_Used 7 maps to tab 3 and Type_All -1 to tab 0.
     */
    public final static int Type_WaitPay=0;
    public final static int Type_UnUsed=2;
    public final static int Type_Used=7;
    public final static int Type_Cancel=4;
    public final static int Type_All=-1;

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    private String[] titles;
    private PagerSlidingAdapter adapter;
    private int currentTab=0;
    private int pageType=0;

    private ArrayList<Fragment> fragments =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // With no page extra the value is -1, which matches Type_All and opens tab 0.
        pageType=getIntent().getIntExtra("page",-1);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // 初始化Tab数据
        commonTitleText.setText(getString(R.string.my_order));
        titles =getResources().getStringArray(R.array.tab_order_title);
        // Keeps up to three pages on each side of the current one alive instead of the pager's
        // default of one.
        pager.setOffscreenPageLimit(3);
        // A fragment's list position equals its pager and tab position, which setCurrentTab relies
        // on when it casts fragments.get(type).
        fragments.add(0, OrderFragment.newInstance(0));
        fragments.add(1,OrderFragment.newInstance(1));
        fragments.add(2,OrderFragment.newInstance(2));
        fragments.add(3,OrderFragment.newInstance(3));
        fragments.add(4,OrderFragment.newInstance(4));
        adapter = new PagerSlidingAdapter(getSupportFragmentManager(), titles,fragments);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // A code that matches no case leaves currentTab at its initial 0.
        switch (pageType){
            case Type_All:
                currentTab=0;
                break;
            case Type_WaitPay:
                currentTab=1;
                break;
            case Type_UnUsed:
                currentTab=2;
                break;
            case Type_Used:
                currentTab=3;
                break;
            case Type_Cancel:
                currentTab=4;
                break;
        }
        tabs.setCurrentTab(currentTab);
        tabs.setTextSelectColor(Color.parseColor("#ee7528"));
        tabs.setIndicatorColor(Color.parseColor("#ee7528"));
    }



    public void setCurrentTab(int type){
        // Here type is used directly as a page index (0 to 4), not as one of the Type_ codes; an
        // index at or past the fragment count is ignored.
        if(fragments!=null&&fragments.size()>type){
            pager.setCurrentItem(type,true);
            OrderFragment orderFragment=(OrderFragment)fragments.get(type);
            // The pager scrolls smoothly to the page first, then that page's fragment is asked to
            // reload.
            orderFragment.onRefresh();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        finish();
    }
}
