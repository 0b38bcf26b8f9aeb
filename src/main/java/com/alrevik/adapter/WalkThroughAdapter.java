/*
 * Feeds the walkthrough pager one WalkThroughFragment per page, built from the three parallel
 * arrays at the same index.
 */
package com.alrevik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alrevik.ui.activity.fragment.WalkThroughFragment;

/**
 * Walkthrough pager: page i shows images[i] with titles[i] and descriptions[i].
 */
public class WalkThroughAdapter extends FragmentStatePagerAdapter {

    private int[] images;
    private String[] titles;
    private String[] descriptions;

    public WalkThroughAdapter(FragmentManager fm, int[] images, String[] titles, String[] descriptions) {
        super(fm);
        this.images = images;
        this.titles = titles;
        this.descriptions = descriptions;
    }

    @Override
    public Fragment getItem(int position) {
        return WalkThroughFragment.newInstance(images[position], titles[position], descriptions[position]);
    }

    @Override
    public int getCount() {
        // The page count comes from images alone. titles and descriptions need at least as many
        // entries, or getItem throws ArrayIndexOutOfBoundsException.
        return images.length;
    }
}
