package com.dalrorel.powermanger.uiadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrorel.powermanger.data.CityBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Cities grouped by first letter. The flat rows are, per section, one title row (the letter)
 * followed by its cities. Rows are plain TextViews built in code.
 */
public class CityListAdapter extends BaseAdapter {

    public interface OnCityClickListener {
        void onCityClick(CityBean city);
    }

    private final Context context;
    private OnCityClickListener onCityClickListener;
    private final List<String> letters = new ArrayList<>();
    private final List<List<CityBean>> groups = new ArrayList<>();
    /** Row index of each section's title row. */
    private final List<Integer> titleRows = new ArrayList<>();
    /** A String (section title) or a CityBean per row. */
    private final List<Object> rows = new ArrayList<>();

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    /** Groups the cities by {@code firstchar} (A–Z order) and refreshes the list. */
    public void setData(List<CityBean> cities) {
        Map<String, List<CityBean>> map = new TreeMap<>();
        if (cities != null) {
            for (CityBean city : cities) {
                String letter = city.firstchar == null ? "" : city.firstchar.trim().toUpperCase();
                if (letter.isEmpty()) {
                    letter = "#";
                }
                if (!map.containsKey(letter)) {
                    map.put(letter, new ArrayList<CityBean>());
                }
                map.get(letter).add(city);
            }
        }
        letters.clear();
        groups.clear();
        titleRows.clear();
        rows.clear();
        for (Map.Entry<String, List<CityBean>> e : map.entrySet()) {
            letters.add(e.getKey());
            groups.add(e.getValue());
            titleRows.add(rows.size());
            rows.add(e.getKey());
            rows.addAll(e.getValue());
        }
        notifyDataSetChanged();
    }

    public String[] getSections() {
        return letters.toArray(new String[letters.size()]);
    }

    /** Section index of the letter, or -1. */
    public int getSection(String letter) {
        return letters.indexOf(letter);
    }

    /** List position of the section's title row, counting the list's one header view; -1 if none. */
    public int getPositionForSection(int section) {
        return section >= 0 && section < titleRows.size() ? titleRows.get(section) + 1 : -1;
    }

    /** Section the row belongs to. */
    public int getSectionForPosition(int row) {
        int section = 0;
        while (section + 1 < titleRows.size() && titleRows.get(section + 1) <= row) {
            section++;
        }
        return section;
    }

    /** Position of the row inside its section, or -1 for a title row. */
    public int getPositionInSection(int row) {
        return row - titleRows.get(getSectionForPosition(row)) - 1;
    }

    public CityBean getItem(int section, int position) {
        return groups.get(section).get(position);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof CityBean ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = rows.get(position);
        boolean title = !(item instanceof CityBean);
        TextView tv = (TextView) convertView;
        if (tv == null) {
            float density = context.getResources().getDisplayMetrics().density;
            tv = new TextView(context);
            tv.setPadding((int) (16 * density), (int) ((title ? 4 : 12) * density), (int) (16 * density), (int) ((title ? 4 : 12) * density));
            tv.setTextSize(title ? 14 : 16);
            tv.setTextColor(title ? 0xFF666666 : 0xFF333333);
            if (title) {
                tv.setBackgroundColor(0xFFEEEEEE);
            }
        }
        tv.setText(title ? (String) item : ((CityBean) item).cityname);
        return tv;
    }
}
