/*
 * Supplies a five-page tab pager with its fragments and tab icons. The pager sizes itself from the
 * length of ICONS, calls getItem to build a fresh fragment for each position, and asks
 * getIconResId for the indicator icon at the same index. Because getItemPosition reports every
 * page as gone, each notifyDataSetChanged makes the pager remove and re-add all of its pages.
 */
package com.alrevik.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;
import com.alrevik.R;
import com.alrevik.rest.AlreVikService;
import com.alrevik.ui.activity.fragment.ChooseProductFragment;
import com.alrevik.ui.activity.fragment.HomeFragment;
import com.alrevik.ui.activity.fragment.NotificationFragment;
import com.alrevik.ui.activity.fragment.TrendingFragment;
import com.alrevik.ui.activity.fragment.UserProfileFragment;

public class DashboardTabAdapter extends FragmentPagerAdapter implements
        IconPagerAdapter {

    /**
     * The order must match the position order in getItem, since one index picks both a tab's icon
     * and its fragment.
     */
    private static final int[] ICONS = new int[]{R.drawable.home_tab_drawable,
            R.drawable.trending_tab_drawable,
            R.drawable.notification_tab_drawable,
            R.drawable.user_profile_drawable,
            R.drawable.product_tab_drawable};

    private Context context;
    public static AlreVikService mAlreVikService;
    private Long postedByUserId;

    public DashboardTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return ICONS.length;
    }

    @Override
    public int getIconResId(int index) {
        return ICONS[index];
    }

    @Override
    public Fragment getItem(int position) {

        // Positions 0 to 4 map to fragments in icon order, and any other position yields null.
        return position == 0 ? HomeFragment.newInstance() : position == 1 ? TrendingFragment
                .newInstance() : position == 2 ? NotificationFragment
                .newInstance() : position == 3 ? UserProfileFragment.newInstance() : position == 4 ? ChooseProductFragment.newInstance() : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no page keeps its place, so a data change never
        // leaves a stale page showing.
        return POSITION_NONE;
    }

    public void notifyConstructor(Long postedByUserId) {
        this.postedByUserId = postedByUserId;
    }
}
