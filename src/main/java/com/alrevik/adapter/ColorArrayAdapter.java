/*
 * Shows a list of AttributeValue colours, each row painted with the colour parsed from the value's
 * text. getView reuses rows through a Holder stored in the view tag. In CREATE_PRODUCT mode
 * unchecked values are hidden instead of removed, so positions still match the list.
 * notifyOnRemoveItem only redraws; the caller changes the list first.
 */
package com.alrevik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.enums.AttributeTypeSelection;
import com.alrevik.model.AttributeValue;
import com.alrevik.util.AlreVikFonts;

import java.util.List;

/**
 * To Handle Color attribute values of Product
 * 
 */
public class ColorArrayAdapter extends ArrayAdapter<AttributeValue>
{
    private LayoutInflater mInflater;
    private List<AttributeValue> attributeValueList;
    private AttributeTypeSelection attributeTypeSelection;
    private Context context;

    /**
     * The list is both given to ArrayAdapter and kept here, and getView reads it by position.
     */
    public ColorArrayAdapter(Context context, AttributeTypeSelection attributeTypeSelection, List<AttributeValue> attributeValueList)
    {
        super(context, R.layout.color_item, attributeValueList);
        this.attributeValueList = attributeValueList;
        this.attributeTypeSelection = attributeTypeSelection;
        this.context = context;
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder vh = null;
        // reuse views
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.color_item, parent, false);
            // configure view holder
            vh = new Holder();
            vh.textView = (TextView) convertView.findViewById(R.id.textView);
            vh.textView.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
            vh.rlColorItem = (RelativeLayout) convertView.findViewById(R.id.rlColorItem);
            convertView.setTag(vh);
        }
        else
        {
            // view holder pattern
            vh = (Holder) convertView.getTag();
        }
        // Reset to visible on every bind, because a recycled row may have been hidden for an
        // unchecked value.
        vh.rlColorItem.setVisibility(View.VISIBLE);

        // Get data
        AttributeValue item = attributeValueList.get(position);
        // set data
        vh.rlColorItem.setTag(item);
        // Only CREATE_PRODUCT mode hides unchecked values; every other mode shows every value.
        if (attributeTypeSelection == AttributeTypeSelection.CREATE_PRODUCT)
        {
            if (!item.isChecked())
            {
                vh.rlColorItem.setVisibility(View.GONE);
            }
        }

        // Color.parseColor accepts forms such as "#FF0000" (red) or "#80FF0000", and throws
        // IllegalArgumentException for text it cannot parse.
        vh.rlColorItem.setBackgroundColor(Color.parseColor(item.getValue()));
        return convertView;
    }

    private static class Holder
    {
        public TextView textView;
        public RelativeLayout rlColorItem;

    }

    /**
     * Redraws the rows from the current list; it does not remove anything itself.
     */
    public void notifyOnRemoveItem()
    {
        notifyDataSetChanged();
    }
}
