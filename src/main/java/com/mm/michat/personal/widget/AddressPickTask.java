/*
 * Reads the region tree from an asset on a background thread, then shows a three-level linked
 * picker on the main thread. The names given to execute are stored in doInBackground and later
 * turned into wheel indexes by findSelection. The setters must be called before execute, because
 * onPostExecute reads the wish and hide flags when it builds the picker. A pick is mapped from the
 * chosen names back to Province, City and County objects before the callback gets it. An empty or
 * unreadable asset leads to onAddressInitFailed instead of a picker.
 */
package com.mm.michat.personal.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.LinkagePicker;

/**
 * 地址选择: loads the province/city/county data (asset city.json) off the main thread, then shows
 * linked wheels preselected at execute(province, city, county) and reports the pick.
 * setWish adds a "不限" province; setHideCity leaves only the province wheel, setHideCounty two.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {
    private static final String TAG = "AddressPickTask";
    /** The asset with the area data: [{areaId, areaName, cities:[{..., counties:[...]}]}]. */
    public static final String AREA_ASSET = "city.json";
    /**
     * Name used for both the added province and its one city when setWish(true) is set.
     */
    public static final String NO_LIMIT = "不限";

    private final Activity activity;
    /**
     * Created in onPreExecute and closed at the start of onPostExecute.
     */
    private ProgressDialog dialog;
    private Callback callback;
    /**
     * Names passed to execute; each stays empty when it is not given.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private boolean hideProvince = false;
    private boolean hideCity = false;
    private boolean hideCounty = false;
    private boolean wish = false;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCity(boolean hideCity) {
        this.hideCity = hideCity;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** Adds a "不限" (any place) entry first. */
    public void setWish(boolean wish) {
        this.wish = wish;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        // The last two arguments make it indeterminate and cancelable. Backing out closes the
        // dialog, but the load still runs.
        dialog = ProgressDialog.show(activity, null, "正在初始化数据...", true, true);
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        // Missing params keep the empty names; anything past the third is ignored.
        if (params != null) {
            selectedProvince = params.length > 0 ? params[0] : "";
            selectedCity = params.length > 1 ? params[1] : "";
            selectedCounty = params.length > 2 ? params[2] : "";
        }
        List<Province> data = new ArrayList<>();
        try {
            // Parsing runs here, off the main thread. Any error, such as a missing asset or bad
            // JSON, is logged and returns an empty list, which onPostExecute reports as failure.
            InputStream in = activity.getAssets().open(AREA_ASSET);
            List<Province> list = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), new TypeToken<List<Province>>() {
            }.getType());
            in.close();
            if (list != null) {
                data.addAll(list);
            }
        } catch (Exception e) {
            KLog.e(TAG, "load " + AREA_ASSET + " " + e.getMessage());
        }
        return data;
    }

    @Override
    protected void onPostExecute(final List<Province> result) {
        // The progress dialog is closed first on every path, including when the activity is
        // finishing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A finishing activity cannot host the picker, so the result is dropped with no callback.
        if (activity.isFinishing()) {
            return;
        }
        if (result == null || result.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        // The 不限 entry goes in at index 0 with one 不限 city, shifting every real province down by
        // one. findSelection runs after this, so its indexes match the wheels.
        if (wish) {
            Province any = new Province("0", NO_LIMIT);
            City anyCity = new City("0", NO_LIMIT);
            any.getCities().add(anyCity);
            result.add(0, any);
        }
        // Hiding the city also tells the picker it has two wheels. The second wheel then holds one
        // blank City instead of the province's cities.
        final boolean onlyProvince = hideCity;
        final boolean onlyTwo = hideCounty || hideCity;
        LinkagePicker<Area> picker = new LinkagePicker<>(activity, new LinkagePicker.DataProvider<Area>() {
            @Override
            public boolean isOnlyTwo() {
                return onlyTwo;
            }

            @Override
            public List<Area> provideFirstData() {
                // Copied into a List of Area because the picker is typed on Area while the data
                // are Province objects.
                return new ArrayList<Area>(result);
            }

            @Override
            public List<Area> provideSecondData(int firstIndex) {
                if (onlyProvince) {
                    List<Area> none = new ArrayList<>();
                    none.add(new City("", ""));
                    return none;
                }
                return new ArrayList<Area>(result.get(firstIndex).getCities());
            }

            @Override
            public List<Area> provideThirdData(int firstIndex, int secondIndex) {
                List<City> cities = result.get(firstIndex).getCities();
                // A second index outside the province's cities gives an empty third wheel instead
                // of an exception.
                if (cities == null || secondIndex >= cities.size()) {
                    return new ArrayList<>();
                }
                return new ArrayList<Area>(cities.get(secondIndex).getCounties());
            }
        });
        // The wheel positions come from the names given to execute, looked up in result after any
        // 不限 entry was added.
        int[] index = findSelection(result);
        picker.setSelectedIndex(index[0], index[1], index[2]);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                if (callback == null) {
                    return;
                }
                Province province = null;
                // The picker reports names, so each level is found again by name, and the first
                // exact match wins.
                for (Province p : result) {
                    if (TextUtils.equals(p.getAreaName(), first)) {
                        province = p;
                        break;
                    }
                }
                // A province name missing from result ends the pick without a callback.
                if (province == null) {
                    return;
                }
                City city = null;
                // In province-only mode the blank second name is not looked up, so city stays
                // null.
                if (!onlyProvince) {
                    for (City c : province.getCities()) {
                        if (TextUtils.equals(c.getAreaName(), second)) {
                            city = c;
                            break;
                        }
                    }
                }
                County county = null;
                // A null third name, or a city that was not found, leaves county null.
                if (city != null && third != null) {
                    for (County c : city.getCounties()) {
                        if (TextUtils.equals(c.getAreaName(), third)) {
                            county = c;
                            break;
                        }
                    }
                }
                callback.onAddressPicked(province, city, county);
            }
        });
        picker.show();
    }

    /** Wheel indexes of the place given to execute (0 where not found). */
    private int[] findSelection(List<Province> data) {
        // Each index stays 0 when its name is empty or has no match.
        int[] index = new int[]{0, 0, 0};
        for (int i = 0; i < data.size(); i++) {
            Province p = data.get(i);
            // Provinces match by substring, so "广东" finds "广东省"; cities and counties need the
            // exact name.
            if (!TextUtils.isEmpty(selectedProvince) && p.getAreaName() != null && p.getAreaName().contains(selectedProvince)) {
                index[0] = i;
                List<City> cities = p.getCities();
                for (int j = 0; cities != null && j < cities.size(); j++) {
                    // There is no break here, so if two cities share a name, the last one sets the
                    // indexes.
                    if (!TextUtils.isEmpty(selectedCity) && TextUtils.equals(cities.get(j).getAreaName(), selectedCity)) {
                        index[1] = j;
                        List<County> counties = cities.get(j).getCounties();
                        for (int k = 0; counties != null && k < counties.size(); k++) {
                            if (TextUtils.equals(counties.get(k).getAreaName(), selectedCounty)) {
                                index[2] = k;
                            }
                        }
                    }
                }
                // Stops at the first province whose name contains the given one.
                break;
            }
        }
        return index;
    }

    /** Result of the pick; city and county may be null when their wheels are hidden. */
    public interface Callback {
        /**
         * Called when the area list is empty or could not be read.
         */
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
