/*
 * Shows a checkable list of attribute values. Each row has a label, a checkbox and, only for the
 * COLOR type, a colour swatch. Checkbox state is stored back into each AttributeValue, and every
 * checkbox click posts the whole list on the default EventBus so subscribers can read which values
 * are checked. notifyList swaps in a new list and redraws.
 */
package com.alrevik.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.alrevik.R;
import com.alrevik.enums.ChooseProductAttributeType;
import com.alrevik.model.AttributeValue;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChooseAttributeBasedOnCategoryIdAdapter extends BaseAdapter {

    private Context context;
    private List<AttributeValue> attributeValueList;
    ChooseProductAttributeType chooseProductAttributeType;

    public ChooseAttributeBasedOnCategoryIdAdapter(Context context,ChooseProductAttributeType chooseProductAttributeType,List<AttributeValue> attributeValueList) {
        this.context = context;
        this.attributeValueList = attributeValueList;
        this.chooseProductAttributeType=chooseProductAttributeType;
    }

    @Override
    public int getCount() {
        return attributeValueList.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns null for every position, so rows can be read only through the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Listeners are attached only when a view is first inflated. They find their row at event
        // time from the checkbox tag, so a recycled view still reports its current position.
        if (convertView == null) {
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_product_color_item, null);
            viewHolder=new ViewHolder();
            initIds(viewHolder,convertView,position);
            clickEvents(viewHolder);
            convertView.setTag(viewHolder);
            convertView.setTag(R.id.chooseColorCheckBox, viewHolder.chooseColorCheckBox);
        }
        else
            viewHolder=(ViewHolder)convertView.getTag();

        // The tag must be set before setChecked. setChecked can fire onCheckedChanged, which reads
        // the tag, and a stale tag would write this row's state into the item of the row the view
        // showed before.
        viewHolder.chooseColorCheckBox.setTag(position);
        viewHolder.chooseColorCheckBox.setChecked(attributeValueList.get(position).isChecked());
        setFeedItem(viewHolder,position);
        return convertView;
    }

    private void initIds(ViewHolder viewHolder,final View convertView, int position){
        viewHolder.txtColorName= (TextView) convertView.findViewById(R.id.txtColorName);
        viewHolder.txtColorName.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        viewHolder.chooseColorCheckBox = (CheckBox) convertView.findViewById(R.id.chooseColorCheckBox);
        viewHolder.viewColorHashCode = convertView.findViewById(R.id.viewColorHashCode);
        viewHolder.rlColorHashCode = (RelativeLayout) convertView.findViewById(R.id.rlColorHashCode);
    }


    private void clickEvents(ViewHolder viewHolder){

        viewHolder.chooseColorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The tag holds a boxed Integer, and the cast unboxes it.
                int position = (int) compoundButton.getTag();
                attributeValueList.get(position).setChecked(compoundButton.isChecked());
                AlreVikDebug.isDebugAble("CB :clickEvents ::" + attributeValueList);
            }
        });

        viewHolder.chooseColorCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                AlreVikDebug.isDebugAble("CB :chooseColorCheckBox ::" +((CheckBox) view).isChecked());
                // CompoundButton toggles and runs the checked-change listener before onClick, so
                // the posted list already holds the new state. The same list reference is posted
                // each time.
                EventBus.getDefault().post(attributeValueList);
                if(((CheckBox) view).isChecked()){

                }

            }
        });

    }

    static class ViewHolder{
        protected CircularImageView imgUserContactProfile;
        protected TextView txtColorName;
        protected CheckBox chooseColorCheckBox;
        protected RelativeLayout rlColorHashCode;
        protected View  viewColorHashCode;
    }

    private void setFeedItem(ViewHolder viewHolder,int position){
        AttributeValue attributeValue=attributeValueList.get(position);
        // Resets the swatch to hidden on every bind, then shows it only for the COLOR type.
        viewHolder.rlColorHashCode.setVisibility(View.GONE);
        if(chooseProductAttributeType==ChooseProductAttributeType.COLOR) {
            viewHolder.rlColorHashCode.setVisibility(View.VISIBLE);
            // parseColor throws IllegalArgumentException for a value it cannot parse. A value such
            // as "#FF0000" fills the swatch red.
            viewHolder.viewColorHashCode.setBackgroundColor(Color.parseColor(attributeValue.getValue()));
        }
        viewHolder.txtColorName.setText(attributeValue.getLabel());
    }

    /**
     * Replaces the reference, so later checkbox changes write into the new list's items.
     */
    public void notifyList(List<AttributeValue> attributeValueList){
        this.attributeValueList=attributeValueList;
        notifyDataSetChanged();
    }


}
