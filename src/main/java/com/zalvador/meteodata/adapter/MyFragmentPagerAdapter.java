/*
 * Pages through a fixed list of fragments: position n shows list element n, and the page count is
 * the list size, or zero when the list is null.
 */
package com.zalvador.meteodata.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalvador.meteodata.frament.WBaseFra;

import java.util.ArrayList;

/**
 * 固定几页的 Fragment 分页适配器（卫星资料组合查询的两页）。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<WBaseFra> list;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<WBaseFra> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own fragment instance.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
