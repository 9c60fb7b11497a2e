/*
 * Feeds a ViewPager from two parallel collections: the titles give the page count and the tab
 * labels, and the fragments give the page at each index.
 */
package com.dalrorel.powermanger.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PagerSlidingAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private String[] titles;

    public PagerSlidingAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public int getCount() {
        // The count comes from titles, so fragments must hold at least titles.length entries or
        // getItem throws IndexOutOfBoundsException.
        return this.titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
