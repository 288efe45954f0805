/*
 * Builds one instructions page. newInstance stores a string resource id in the arguments, and
 * onCreateView inflates the page and shows that string.
 */
package com.brasaro.about;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.sixlianzi.R;

/**
 * One instructions page showing its text.
 */
public class RIViewPagerFragment extends Fragment {

    /**
     * The int must be a string resource id, because TextView.setText(int) resolves it as one when
     * the view is made.
     */
    public static RIViewPagerFragment newInstance(int text) {
        Bundle args = new Bundle();
        args.putInt("text", text);
        RIViewPagerFragment fragment = new RIViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_ri_page, null, false);
        ((TextView) view.findViewById(R.id.text)).setText(getArguments().getInt("text"));
        return view;
    }
}
