/*
 * Shows CountryCode entries, each row holding a country name and its code value in two fonts.
 * getView inflates a row or reuses one whose ViewHolder sits in its tag, initIds caches the two
 * text views once per inflation, and loadCountryListData fills them for the position. notifyList
 * swaps the list and redraws.
 */
package com.alrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.model.CountryCode;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import java.util.List;

/**
 * Country list container adapter
 * 
 */

public class CountryChooseAdapter extends BaseAdapter
{
    private List<CountryCode> countryCodeList;
    private Activity activity;

    public CountryChooseAdapter(Activity activity, List<CountryCode> countryCodeList)
    {
        this.activity = activity;
        this.countryCodeList = countryCodeList;
    }

    /**
     * To initialize Ids
     * 
     * @param viewHolder
     * @param view
     */
    private void initIds(ViewHolder viewHolder, View view)
    {
        viewHolder.txtCountryName = (TextView) view.findViewById(R.id.txtCountryName);
        // The name uses the regular font and the code the medium one, to tell them apart.
        viewHolder.txtCountryName.setTypeface(AlreVikFonts.getInstance(activity).getGothamRounded());

        viewHolder.txtCountryCode = (TextView) view.findViewById(R.id.txtCountryCode);
        viewHolder.txtCountryCode.setTypeface(AlreVikFonts.getInstance(activity).getGothamRoundedMedium());
    }

    /**
     * To load Country Data
     * 
     * @param viewHolder
     * @param position
     */
    private void loadCountryListData(ViewHolder viewHolder, int position)
    {
        AlreVikDebug.isDebugAble("loadCountryListData  " + countryCodeList);
        // Reads by position from the current list, which notifyList may have replaced.
        CountryCode countryCode = countryCodeList.get(position);

        viewHolder.txtCountryName.setText(countryCode.getCountryName());
        viewHolder.txtCountryCode.setText(countryCode.getValue());

    }

    @Override
    public int getCount()
    {
        // Counts the current list, including one swapped in through notifyList.
        return countryCodeList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {

        ViewHolder viewHolder;

        // Inflates and looks up views only when no recycled row is given; either path then fills
        // the row.
        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.country_choose_list_item, null);
            viewHolder = new ViewHolder();
            initIds(viewHolder, view);

            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        loadCountryListData(viewHolder, position);

        return view;
    }

    /**
     * notify List
     * 
     * @param countryCodeList
     */
    public void notifyList(List<CountryCode> countryCodeList)
    {
        // Replaces the list reference; the redraw after it reads rows from the new list.
        this.countryCodeList = countryCodeList;
        AlreVikDebug.isDebugAble("CountryCode " + countryCodeList);
        notifyDataSetChanged();
    }

    /**
     * View Holder Class for Country List Item
     */
    static class ViewHolder
    {
        protected TextView txtCountryName;
        protected TextView txtCountryCode;

    }
}
