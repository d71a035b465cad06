/*
 * Shows one fragment per page and takes each page's title from the channel at the same index, so
 * the two lists are expected to line up by position.
 */
package com.zalvador.meteodata.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalvador.meteodata.bean.NewsChannelItem;

import java.util.ArrayList;

/**
 * 新闻栏目的分页适配器：每个栏目一页，页标题为栏目名称。
 * 栏目变化时调用方会整组换新适配器，所以用 FragmentStatePagerAdapter，旧页随旧适配器移除。
 */
public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<NewsChannelItem> channels;

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<NewsChannelItem> channels) {
        super(fm);
        this.fragments = fragments;
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list only; the channel list just supplies titles.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to an empty title when channels is null or shorter than the fragment list;
        // for example, three fragments and two channels give page 2 a blank tab.
        if (channels != null && position < channels.size()) {
            return channels.get(position).getCHNAME();
        }
        return "";
    }
}
