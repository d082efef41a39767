/*
 * Copies the fixed AREAS table into the areas list, which then drives the adapter, the row click
 * and the letter jump, so a position means the same row in all three. A tap wraps that row's name
 * and code in a CityModel and closes the screen. Touching the index bar scrolls the list to the
 * first row whose letter matches.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.CityModel;
import com.mm.michat.personal.ui.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家/地区区号: a list grouped by letter with an index bar; a pick returns result code 87
 * with the CityModel in "citymodel".
 */
public class CountryCodeActivity extends MichatBaseActivity {
    /**
     * Passed to setResult in place of RESULT_OK, so a caller must test for this value before
     * reading the extra.
     */
    public static final int RESULT_CODE = 87;

    @BindView(R.id.city_list)
    ListView mCityLit;
    @BindView(R.id.cityLetterListView)
    MyLetterListView letterListView;
    @BindView(R.id.city_layout)
    RelativeLayout cityLayout;

    /** name, area code, index letter; the common places first under "#". */
    private static final String[][] AREAS = {
            {"中国大陆", "+86", "#"}, {"中国香港", "+852", "#"}, {"中国澳门", "+853", "#"}, {"中国台湾", "+886", "#"},
            {"澳大利亚", "+61", "A"}, {"阿联酋", "+971", "A"}, {"巴西", "+55", "B"}, {"德国", "+49", "D"},
            {"俄罗斯", "+7", "E"}, {"法国", "+33", "F"}, {"菲律宾", "+63", "F"}, {"韩国", "+82", "H"},
            {"荷兰", "+31", "H"}, {"加拿大", "+1", "J"}, {"柬埔寨", "+855", "J"}, {"马来西亚", "+60", "M"},
            {"美国", "+1", "M"}, {"缅甸", "+95", "M"}, {"日本", "+81", "R"}, {"泰国", "+66", "T"},
            {"新加坡", "+65", "X"}, {"新西兰", "+64", "X"}, {"意大利", "+39", "Y"}, {"印度", "+91", "Y"},
            {"印度尼西亚", "+62", "Y"}, {"英国", "+44", "Y"}, {"越南", "+84", "Y"}};

    /**
     * Each entry is {name, code, letter} in display order; it is filled once in initView and read
     * by position everywhere else.
     */
    private final List<String[]> areas = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setCenterText("选择国家和地区", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initView() {
        // The table is already sorted by letter. getView compares neighbouring rows and the letter
        // jump takes the first match, so both depend on that order.
        for (String[] area : AREAS) {
            areas.add(area);
        }
    }

    @Override
    protected void initData() {
        mCityLit.setAdapter(new AreaAdapter());
        mCityLit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes areas directly, matching the adapter's own row order.
                String[] area = areas.get(position);
                Intent data = new Intent();
                data.putExtra("citymodel", new CityModel(area[0], area[1]));
                // The result is set before finish so that it reaches the caller.
                setResult(RESULT_CODE, data);
                finish();
            }
        });
        letterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Linear scan for the first row with the touched letter. A letter with no rows,
                // such as "C", leaves the list where it is.
                for (int i = 0; i < areas.size(); i++) {
                    if (areas.get(i)[2].equals(letter)) {
                        mCityLit.setSelection(i);
                        return;
                    }
                }
            }
        });
    }

    /** One row per area; the letter header shows on the first row of each letter. */
    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, so every field below is set on each call, including the
            // header's visibility.
            if (convertView == null) {
                convertView = View.inflate(CountryCodeActivity.this, R.layout.item_country_code, null);
            }
            String[] area = areas.get(position);
            TextView tvLetter = convertView.findViewById(R.id.tv_letter);
            TextView tvName = convertView.findViewById(R.id.tv_name);
            TextView tvCode = convertView.findViewById(R.id.tv_code);
            // A row starts a group when it is first or its letter differs from the row above. Row
            // 4 (澳大利亚, "A") follows 中国台湾 ("#") and shows its header, while row 5 (阿联酋, "A") hides
            // it.
            boolean first = position == 0 || !areas.get(position - 1)[2].equals(area[2]);
            tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
            // The "#" group is labelled 常用 instead of showing the symbol.
            tvLetter.setText("#".equals(area[2]) ? "常用" : area[2]);
            tvName.setText(area[0]);
            tvCode.setText(area[1]);
            return convertView;
        }
    }
}
