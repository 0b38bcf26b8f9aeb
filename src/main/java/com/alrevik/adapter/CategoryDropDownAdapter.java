/*
 * Supplies a category spinner backed by the list passed to the constructor. The closed spinner row
 * and each drop-down entry are inflated from different layouts. Both show the category name in the
 * same font, and getItem and getCount read that list directly.
 */
package com.alrevik.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.model.Category;
import com.alrevik.util.AlreVikFonts;

import java.util.List;

public class CategoryDropDownAdapter extends ArrayAdapter<Category> {
    private Activity context;
    private List<Category> categoryList;

    public CategoryDropDownAdapter(Activity context, int id, List<Category> categoryList) {
        super(context, id, categoryList);
        this.categoryList  = categoryList;
        this.context  = context;
    }

    @Override
    public int getCount() {
        // Reads the list held by reference, so changes to it show only after the adapter is
        // notified.
        return categoryList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Ignores convertView, so a new view is inflated on every call.
        LayoutInflater inflater = context.getLayoutInflater();
        View dropdown = inflater.inflate(R.layout.dropdown, parent, false);
        Category category = categoryList.get(position);
        TextView txtDropDownCategoryName = (TextView) dropdown.findViewById(R.id.txtDropDownCategoryName);
        txtDropDownCategoryName.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        txtDropDownCategoryName.setText(category.getCategoryName());
        return dropdown;
    }

    @Override
    public Category getItem(int i) {
        return categoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id does not stay with a category if the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // The closed spinner uses the row layout, while getDropDownView uses the dropdown layout.
        View spinner = inflater.inflate(R.layout.row, parent, false);
        Category category = categoryList.get(position);
        TextView txtCategoryName = (TextView) spinner.findViewById(R.id.txtCategoryName);
        txtCategoryName.setTypeface(AlreVikFonts.getInstance(context).getGothamRoundedMedium());
        txtCategoryName.setText(category.getCategoryName());
        return spinner;
    }
}
