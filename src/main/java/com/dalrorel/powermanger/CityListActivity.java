/*
 * Lets the user pick a city and hands the choice back to the calling screen. On create it binds
 * the views, puts the city name from the "data" extra in a list header, and fills the
 * pinned-section list from the locally stored CityBean table. Only when that table is empty does
 * it show a loading indicator and ask CityListPresenter for the list. The answer comes back
 * through showData or loadDataFailureWithCode. A good answer replaces the stored table, so later
 * visits read the cities locally. A tap on a city, through the pinned list or the adapter
 * callback, goes to selectCity. The header and the back image close the screen without a result.
 */
package com.dalrorel.powermanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrorel.powermanger.base.TranSlucentActivity;
import com.dalrorel.powermanger.bean.ObjModeBean;
import com.dalrorel.powermanger.data.CityBean;
import com.dalrorel.powermanger.data.LocationInfo;
import com.dalrorel.powermanger.presenter.CityListPresenter;
import com.dalrorel.powermanger.util.CommonUtils;
import com.dalrorel.powermanger.util.LoadingManager;
import com.dalrorel.powermanger.uiadapter.CityListAdapter;
import com.dalrorel.powermanger.view.DataView;
import com.dalrorel.powermanger.widget.BladeView;
import com.dalrorel.powermanger.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CityListActivity extends TranSlucentActivity implements CityListAdapter.OnCityClickListener, DataView {

    @BindView(R.id.list_view)
    PinnedHeaderListView mListView;
    @BindView(R.id.blade_view)
    BladeView mBladeView;

    @BindView(R.id.common_title_text)
    TextView commonTitleText;

    TextView cityNameText;

    private String currentCity = "";
    private CityListPresenter cityRequest;

    CityListAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);

        ButterKnife.bind(this);
        // The presenter must exist before setupViews, because setupViews ends in loadCities, which
        // may call it.
        cityRequest = new CityListPresenter(this);

        currentCity = getIntent().getStringExtra("data");

        setupViews();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a teardown that happens before onCreate reached this assignment.
        if (cityRequest != null) cityRequest.detachView();

        super.onDestroy();
    }

    private void setupViews() {
        commonTitleText.setText(R.string.select_city);

        View header = View.inflate(this, R.layout.city_locate_head_item, null);
        cityNameText = (TextView) header.findViewById(R.id.city_name_tv);
        cityNameText.setText(currentCity);
        mListView.addHeaderView(header);
        // Tapping the current-city header only finishes, so the caller keeps its present city.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cityAdapter = new CityListAdapter(this);
        cityAdapter.setOnCityClickListener(this);
        mListView.setAdapter(cityAdapter);
        mListView.setOnItemClickListener(new PinnedHeaderListView.OnPinnedItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onPinnedItemClick(AdapterView<?> parent, View view, int group, int position, long id) {
                // A pinned click reports a section (group) and an index inside it. The adapter
                // resolves the pair to a CityBean.
                CityBean city = cityAdapter.getItem(group, position);
                selectCity(city);
            }
        });

        mBladeView.setOnItemClickListener(new BladeView.OnLetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                // The letter is mapped to a section and the section to a list position. A -1 from
                // either lookup, or an empty letter, leaves the list where it is.
                if (!TextUtils.isEmpty(letter)) {
                    int section = cityAdapter.getSection(letter);
                    if (section != -1) {
                        int position = cityAdapter.getPositionForSection(section);
                        if (position != -1) {
                            mListView.setSelection(position);
                        }
                    }
                }
            }
        });

        loadCities();
    }

    private void loadCities() {
        // The local table is read first. The network request, limited by level "2", is sent only
        // when the table comes back null or empty.
        List<CityBean> list = DataSupport.findAll(CityBean.class);
        if (list != null && !list.isEmpty()) {
            cityAdapter.setData(list);
            mBladeView.setSections(cityAdapter.getSections());
        } else {
            // The loading indicator shown here is hidden again in both showData and
            // loadDataFailureWithCode.
            LoadingManager.getInstance().showLoading(this);
            Map<String, String> params = new HashMap<>();
            params.put("level", "2");
            cityRequest.loadCities(params);
        }
    }

    private void selectCity(CityBean city) {
        // The chosen name is written into the application-wide LocationInfo, and the city is
        // returned as the "data" extra with RESULT_OK. If either the info or the city is null, the
        // screen still finishes but sets no result.
        LocationInfo info = ((MyApplication) getApplication()).locationInfo;
        if (info != null && city != null) {
            info.cityName = city.cityname;

            Intent intent = new Intent();
            intent.putExtra("data", city);
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onCityClick(CityBean city) {
        selectCity(city);
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void showData(ObjModeBean data) {
        LoadingManager.getInstance().hideLoading();
        // Loading is hidden first, whatever the outcome. After that, only a non-null answer with
        // code "0" and a payload changes the list.
        if (data != null && data.getCode().equals("0") && data.getData() != null) {
            List<CityBean> cities = new ArrayList<>();
            // If the payload is not a list, the cast throws and the trace is printed. cities then
            // stays the empty list, so the adapter is emptied while the stored table is kept.
            try {
                cities = (List<CityBean>) data.getData();
            } catch(Exception e) {
                e.printStackTrace();
            }

            if (cities.size() > 0) {
                // Deleting before saving replaces the table instead of adding duplicates. The size
                // check keeps an empty answer from wiping the stored cities.
                CityBean.deleteAll(CityBean.class);

                DataSupport.saveAll(cities);
            }
            cityAdapter.setData(cities);
            mBladeView.setSections(cityAdapter.getSections());
        }
    }

    @Override
    public void loadDataOKWithCode(int request, ObjModeBean data) {

    }

    @Override
    public void loadDataFailureWithCode(int request, String msg) {
        LoadingManager.getInstance().hideLoading();
        // The server's message is shown when present, otherwise a fixed failure text.
        CommonUtils.showShortToast(this, TextUtils.isEmpty(msg) ? "获取城市列表失败" : msg);
    }
}
