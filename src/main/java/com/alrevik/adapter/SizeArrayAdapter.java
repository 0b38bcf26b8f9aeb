package com.alrevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.enums.AttributeTypeSelection;
import com.alrevik.model.AttributeValue;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import java.util.List;

/**
 * Shows attribute values as size rows. In CREATE_PRODUCT mode, only checked values are visible.
 */
public class SizeArrayAdapter extends ArrayAdapter<AttributeValue> {

	/** The m inflater. */
	private LayoutInflater mInflater;
	private List<AttributeValue> attributeValueList;
	private AttributeTypeSelection attributeTypeSelection;
	private Context context;

	/**
	 * Instantiates a new size array adapter.
	 * 
	 * @param context
	 *            the context
	 * @param attributeTypeSelection
	 *            the attribute type selection
	 * @param attributeValueList
	 *            the attribute values
	 */
	public SizeArrayAdapter(Context context, AttributeTypeSelection attributeTypeSelection,
			List<AttributeValue> attributeValueList) {
		// The same list goes to ArrayAdapter and is kept here, so the count and the bound items
		// always come from one list.
		super(context, R.layout.product_size_item, attributeValueList);
		this.attributeValueList = attributeValueList;
		this.attributeTypeSelection = attributeTypeSelection;
		this.context = context;
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int objectPosition, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls
		// to findViewById() on each row.
		Holder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need
		// to re-inflate it. We only inflate a new View when the convertView
		// supplied
		// by ListView is null.
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout
			// parameters without adding it to the parent.
			convertView = mInflater.inflate(R.layout.product_size_item, parent, false);

			// Creates a ViewHolder and store references to the two children
			// views
			// we want to bind data to.
			holder = new Holder();
			holder.textSize = (TextView) convertView.findViewById(R.id.textSize);
			holder.textSize.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
			holder.rlColorItem = (RelativeLayout) convertView.findViewById(R.id.rlColorItem);

			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextView and the
			// RelativeLayout.
			holder = (Holder) convertView.getTag();
		}

		AttributeValue attributeValue = attributeValueList.get(objectPosition);
		// The row's value is stored on the view so it can be read back from the view itself.
		holder.rlColorItem.setTag(attributeValue);
		// Visibility is reset before the check because a recycled row may still be hidden from an
		// earlier binding.
		holder.rlColorItem.setVisibility(View.VISIBLE);
		if(AttributeTypeSelection.CREATE_PRODUCT == attributeTypeSelection && !attributeValue.isChecked())
		{
			// A hidden row still takes up a position, so getCount includes unchecked values.
			holder.rlColorItem.setVisibility(View.GONE);
		}
		holder.textSize.setText(attributeValue.getLabel());
		AlreVikDebug.isDebugAble(":::::colorAdapter IN" + attributeValueList.size());
		return convertView;
	}
	
	/**
	 * Call this after changing the shared list outside the adapter, so the rows are redrawn.
	 */
	public void notifyOnRemoveItem()
	{
		AlreVikDebug.isDebugAble("SizeArrayAdapter :ATTRIBUTE "+attributeValueList);
		notifyDataSetChanged();
	}

	private static class Holder {
		public TextView textSize;
		public RelativeLayout rlColorItem;

	}

}
