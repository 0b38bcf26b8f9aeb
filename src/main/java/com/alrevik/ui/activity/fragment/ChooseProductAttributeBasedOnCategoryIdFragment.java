/*
 * Shows a list of attribute values, either colors or sizes, under a matching header with a back
 * button. newInstance stores the list and the attribute type in the argument Bundle. onCreateView
 * inflates the layout and lets ButterKnife fill the view fields. onActivityCreated then reads the
 * arguments back, sets the header and attaches a ChooseAttributeBasedOnCategoryIdAdapter to the
 * list.
 */
package com.alrevik.ui.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.adapter.ChooseAttributeBasedOnCategoryIdAdapter;
import com.alrevik.enums.ChooseProductAttributeType;
import com.alrevik.model.AttributeValue;
import com.alrevik.util.AlreVikDebug;
import com.alrevik.util.AlreVikFonts;

import java.io.Serializable;
import java.util.List;

public class ChooseProductAttributeBasedOnCategoryIdFragment extends Fragment implements View.OnClickListener {


    /**
     * attribute value list
     */
    List<AttributeValue> attributeValueList;
    TextView txtHeader;
    ImageView backButton;
    ListView colorListView;
    /**
     * Read from the typeAttribute argument; it decides the header text.
     */
    ChooseProductAttributeType chooseProductAttributeType;
    ChooseAttributeBasedOnCategoryIdAdapter chooseProductColorAdapter;

    /**
     * Builds a new adapter from the given type and values on each call and installs it on
     * colorListView.
     */
    private void chooseAttributeBasedOnCategoryIdAdapter(ChooseProductAttributeType chooseProductAttributeType, List<AttributeValue> attributeValueList) {
        ChooseAttributeBasedOnCategoryIdAdapter chooseAttributeBasedOnCategoryIdAdapter = new ChooseAttributeBasedOnCategoryIdAdapter(getActivity(), chooseProductAttributeType, attributeValueList);
        colorListView.setAdapter(chooseAttributeBasedOnCategoryIdAdapter);
    }

    private void initIds() {

        // COLOR shows the color header; every other value, including a null type, shows the size
        // header.
        if (chooseProductAttributeType == ChooseProductAttributeType.COLOR) {
            txtHeader.setText(getResources().getString(R.string.choose_color_h));
        } else {
            txtHeader.setText(getResources().getString(R.string.choose_size_h));
        }

        txtHeader.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        backButton.setOnClickListener(this);
    }

    public static ChooseProductAttributeBasedOnCategoryIdFragment newInstance(ChooseProductAttributeType chooseProductAttributeType, List<AttributeValue> attributeValueList) {
        ChooseProductAttributeBasedOnCategoryIdFragment fragment = new ChooseProductAttributeBasedOnCategoryIdFragment();
        Bundle args = new Bundle();
        // The list is cast to Serializable, so it must be a serializable list implementation or
        // this throws ClassCastException; these keys must match the ones read in
        // onActivityCreated.
        args.putSerializable("attributeValueList", (Serializable) attributeValueList);
        args.putSerializable("typeAttribute", chooseProductAttributeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unchecked cast back to the list stored by newInstance; arguments exist only when the
        // fragment was built with them, as newInstance does.
        attributeValueList = (List<AttributeValue>) getArguments().getSerializable("attributeValueList");
        chooseProductAttributeType = (ChooseProductAttributeType) getArguments().getSerializable("typeAttribute");
        AlreVikDebug.isDebugAble("ChooseProductColorBasedOnCategoryIdFragment " + attributeValueList);
        AlreVikDebug.isDebugAble("ChooseProductColorBasedOnCategoryIdFragment " + chooseProductAttributeType);
        initIds();
        // Uses the values read just above, so it must follow those reads.
        chooseAttributeBasedOnCategoryIdAdapter(chooseProductAttributeType, attributeValueList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // Back hands off to the activity's own back handling.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_attribute_based_on_categoryid, container, false);
        // Fills txtHeader, backButton and colorListView through the generated injector before
        // onActivityCreated uses them.
        butterknife.ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
