/*
 * Supplies a ViewPager with fragments and their tab titles. The fragment list is copied into a new
 * ArrayList for FragmentAdapter. The titles list is kept as given and must have an entry for every
 * page.
 */
package com.oa.prirolin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, one fragment per tab title.
 */
public class PageAdapter extends FragmentAdapter {
    private final List<String> titles;

    public PageAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm, new ArrayList<Fragment>(fragments));
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
