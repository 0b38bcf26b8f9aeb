/*
 * Stand-in for ViewPagerIndicator's IconPagerAdapter, which is not served here: a pager adapter
 * that also names an icon for each page, shown by TabPageIndicator.
 */
package com.viewpagerindicator;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
