/*
 * Shows one helper page. newInstance stores a string id and a drawable id as arguments, and
 * onCreateView reads them back onto the text and image views.
 */
package com.brasaro.sixlianzi.basicknowledge;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasaro.sixlianzi.R;

/**
 * One helper page: a text and its picture.
 */
public class HelperViewPagerFragment extends Fragment {

    /**
     * Values go through the arguments bundle so they survive the fragment being recreated.
     */
    public static HelperViewPagerFragment newInstance(int file, int image) {
        Bundle args = new Bundle();
        // file holds a string resource id, shown through setText(int), and image holds a drawable
        // id.
        args.putInt("file", file);
        args.putInt("image", image);
        HelperViewPagerFragment fragment = new HelperViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, the inflated root's layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.item_helper_page, null, false);
        ((TextView) view.findViewById(R.id.text)).setText(getArguments().getInt("file"));
        ((ImageView) view.findViewById(R.id.image)).setImageResource(getArguments().getInt("image"));
        return view;
    }
}
