/*
 * Shows one walkthrough page made of an image, a title and a description. newInstance stores the
 * three values in the fragment's arguments, and onCreateView reads them back to fill the inflated
 * layout, so the values come back whenever the fragment is recreated with its arguments.
 */
package com.alrevik.ui.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevik.R;
import com.alrevik.util.AlreVikFonts;

public class WalkThroughFragment extends Fragment {
    public static WalkThroughFragment newInstance(int screenShot, String title, String description) {
        WalkThroughFragment sliderFrag = new WalkThroughFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateView; a mismatch yields 0 or null instead
        // of the values.
        args.putInt("image", screenShot);
        args.putString("title", title);
        args.putString("desc", description);
        sliderFrag.setArguments(args);
        return sliderFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View walkThroughFragmentLayoutTop;
        walkThroughFragmentLayoutTop = inflater.inflate(R.layout.fragment_walkthrough, container, false);
        ImageView mImg = (ImageView) walkThroughFragmentLayoutTop.findViewById(R.id.appScreen);
        TextView sliderTitle = (TextView) walkThroughFragmentLayoutTop.findViewById(R.id.sliderTitle);
        TextView sliderDescription = (TextView) walkThroughFragmentLayoutTop.findViewById(R.id.sliderDescription);
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance; the int is used as a drawable resource id.
        mImg.setImageResource(getArguments().getInt("image"));
        sliderTitle.setText(getArguments().getString("title"));
        sliderDescription.setText(getArguments().getString("desc"));
        sliderTitle.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRoundedMedium());
        sliderDescription.setTypeface(AlreVikFonts.getInstance(getActivity()).getGothamRounded());
        return walkThroughFragmentLayoutTop;
    }
}
