/*
 * Shows a two-column province and city picker. The data comes from a JSON string cached through SP
 * under "base_data_city_province", parsed off the main thread, or else from the network, and the
 * network response is cached in turn. Both paths end in updateUI, which groups the cities by
 * province code into mapList and wires the two lists to each other. Confirm posts the checked
 * cities and then a close event through EventBus; back posts only the close event. Both events are
 * tagged with the "from" argument.
 */
package com.pribevia.android.module.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.droid.base.fragment.BaseFragment;
import com.google.gson.Gson;
import com.pribevia.android.App;
import com.pribevia.android.R;
import com.pribevia.android.module.http.CommonAPI;
import com.pribevia.android.module.http.Http;
import com.pribevia.android.module.user.event.EventCitySelect;
import com.pribevia.android.module.user.event.EventCloseCity;
import com.pribevia.lbase.util.SP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityFragment extends BaseFragment {
    /**
     * "from" is kept in the arguments so onClick can read it back and put it on both events it
     * posts.
     */
    public static CityFragment newInstance(String from) {
        Bundle args = new Bundle();
        CityFragment fragment = new CityFragment();
        args.putString("from",from);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_city_select;
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @BindView(R.id.list_p)
    ListView mListP;
    @BindView(R.id.list_c)
    ListView mListC;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.activity_main)
    RelativeLayout mActivityMain;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.title_divider)
    View mTitleDivider;
    /**
     * Maps a province code to its cities. Only entries with a non-zero pCode go in here. updateUI
     * fills it, the province click refills the right list from it, and getSelectCity scans it.
     */
    final Map<Integer, List<CityResponse.City>> mapList = new HashMap<>();

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // Views must be bound before the setup below touches them, and getView() must already
        // return the inflated root.
        ButterKnife.bind(this, getView());
        mStatusBar.setVisibility(View.VISIBLE);
        mTitleDivider.setVisibility(View.VISIBLE);
        mTvNext.setText("确定");
        mTvTitle.setText("城市选择");
        String baseDataCityProvince ="base_data_city_province";
        String cacheData = SP.get().getString(baseDataCityProvince, "");
        // An empty cache triggers the network request. Otherwise Gson parses the JSON on the app
        // thread pool.
        if (cacheData.isEmpty()) {
            requestData();
        } else {
            App.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    final CityResponse cityResponse = new Gson().fromJson(cacheData, CityResponse.class);
                    // updateUI sets adapters and listeners on views, so the parsed result is
                    // handed back to the main thread before it is used.
                    App.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateUI(cityResponse);
                        }
                    });
                }
            });

        }

    }

    @OnClick({R.id.tv_next, R.id.iv_back})
    public void onClick(View v) {
        // Read before the switch so that both branches tag their events with the same value.
        String from = getArguments().getString("from");
        switch (v.getId()) {
            case R.id.tv_next:
                //确定
                List<CityResponse.City> selectCity = getSelectCity();
                EventBus.getDefault().post(new EventCitySelect(selectCity,from));
                // falls through: confirming also closes the page
            case R.id.iv_back:
                // Reached both by back and, through fall-through, by confirm, so the close event
                // always comes after any selection event.
                EventBus.getDefault().post(new EventCloseCity(from));
                break;
        }
    }

    /**
     * Collects every checked city across all provinces, not just the one shown, because isCheck
     * lives on the City objects held in mapList. The order follows HashMap key iteration and is
     * not defined.
     */
    private List<CityResponse.City> getSelectCity() {
        List<CityResponse.City> cities = new ArrayList<>();
        for (Integer key : mapList.keySet()) {
            List<CityResponse.City> cityList = mapList.get(key);
            if (cityList != null) {
                for (CityResponse.City city : cityList) {
                    if (city.isCheck) {
                        cities.add(city);
                    }
                }
            }
        }
        return cities;
    }

    @Override
    protected void requestData() {
        HashMap<String, Object> params = Http.getParams();
        Call<CityResponse> cityList = Http.getInstance().create(CommonAPI.class)
                .getCityList(params);
        // showContent() runs only when a body arrives; no body or no answer shows the HTTP error.
        showLoading();
        // The callback decides between showContent and showHttpError itself.
        requestNoLoading(cityList, new Callback<CityResponse>() {
            @Override
            public void onResponse(Call<CityResponse> call, Response<CityResponse> response) {
                if (response.body() != null) {
                    CityResponse cityResponse = response.body();
                    // Written under the same key initFragment reads, so later openings parse this
                    // cache instead of calling the network.
                    SP.get().putString("base_data_city_province",new Gson().toJson(cityResponse));
                    updateUI(cityResponse);
                    showContent();
                } else {
                    showHttpError();
                }
            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
                showHttpError();
            }
        });
    }

    /**
     * Splits the flat result list into provinces and grouped cities. For example, the entries
     * {code 1, pCode 0}, {code 11, pCode 1} and {code 12, pCode 1} give provinces [1] and mapList
     * {1: [11, 12]}. A city's pCode matches its province's code, which is why mapList is later
     * looked up with a province's code.
     */
    private void updateUI(CityResponse cityResponse) {
        if (cityResponse != null && cityResponse.data != null) {
            final List<CityResponse.City> result = cityResponse.data.result;
            final List<CityResponse.City> cities = new ArrayList<>();
            // entries with pCode 0 are provinces; the rest are grouped under their province code
            for (CityResponse.City city : result) {
                if (city.pCode == 0) {
                    cities.add(city);
                } else {
                    // The first city seen for a province creates its list, and later ones are
                    // appended to it, so the order within a group is the order of result.
                    if (mapList.containsKey(city.pCode)) {
                        List<CityResponse.City> cityList = mapList.get(city.pCode);
                        cityList.add(city);
                    } else {
                        List<CityResponse.City> cityList = new ArrayList<>();
                        cityList.add(city);
                        mapList.put(city.pCode, cityList);
                    }
                }
            }
            // false gives the province column background highlighting; true gives the city column
            // checkboxes.
            final CityAdapter pAdapter = new CityAdapter(false);
            final CityAdapter cAdapter = new CityAdapter(true);
            pAdapter.addData(cities);
            // The right list starts with the first province's cities, so result must contain at
            // least one entry with pCode 0.
            cAdapter.addData(mapList.get(cities.get(0).code));
            mListP.setAdapter(pAdapter);
            mListP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object itemAtPosition = parent.getItemAtPosition(position);
                    if (itemAtPosition instanceof CityResponse.City) {
                        CityResponse.City city = (CityResponse.City) itemAtPosition;
                        // Every province is cleared first and the tapped one is then toggled from
                        // false, so after any tap exactly that province is checked.
                        for (CityResponse.City c : pAdapter.getData()) {
                            c.isCheck = false;
                        }
                        city.isCheck = !city.isCheck;
                        pAdapter.notifyDataSetChanged();
                        // reset followed by addData replaces the city list. The checks stay on the
                        // City objects in mapList, so cities picked under other provinces show as
                        // checked again on return and are still collected on confirm.
                        cAdapter.reset();
                        List<CityResponse.City> cityList = mapList.get(city.code);
                        cAdapter.addData(cityList);
                    }
                }
            });
            mListC.setAdapter(cAdapter);
            mListC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object itemAtPosition = parent.getItemAtPosition(position);
                    if (itemAtPosition instanceof CityResponse.City) {
                        CityResponse.City city = (CityResponse.City) itemAtPosition;
                        // Each tap flips only this city, and notifyDataSetChanged rebinds the rows
                        // so each checkbox mirrors isCheck.
                        city.isCheck = !city.isCheck;
                        cAdapter.notifyDataSetChanged();
                    }
                }
            });

        }

    }

    /**
     * Left empty because requestData's callback already switches between content and error views.
     */
    @Override
    protected void requestDone() {

    }
}
