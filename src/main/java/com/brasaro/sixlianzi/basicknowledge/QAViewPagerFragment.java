/*
 * Shows one question page. newInstance stores two string resource ids, and onCreateView sets them
 * on the question and answer views.
 */
package com.brasaro.sixlianzi.basicknowledge;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasaro.sixlianzi.R;

/**
 * One common-problems page: the question and its answer.
 */
public class QAViewPagerFragment extends Fragment {

    /**
     * Both ints must be string resource ids, since setText(int) resolves them as resources. They
     * travel in the arguments bundle so that a recreated fragment keeps them.
     */
    public static QAViewPagerFragment newInstance(int question, int answer) {
        Bundle args = new Bundle();
        args.putInt("question", question);
        args.putInt("answer", answer);
        QAViewPagerFragment fragment = new QAViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_qa_page, null, false);
        ((TextView) view.findViewById(R.id.question)).setText(getArguments().getInt("question"));
        ((TextView) view.findViewById(R.id.answer)).setText(getArguments().getInt("answer"));
        return view;
    }
}
