/*
 * Renders the city list. Eight fixed region names get a heading layout and every other entry gets
 * a row layout, and a tap on a city becomes the result of the hosting activity. The context must
 * be an Activity, because the click handler casts it in order to set the result and finish.
 */
package com.brasaro.sixlianzi.cultivate;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

import java.util.List;

public class CityAdapter extends ArrayAdapter<String> {
    private int resourceId;
    private int tdresourceId;
    /**
     * This field is overwritten on every getView call, so it only refers to the row bound most
     * recently.
     */
    private TextView  textView;
    private Context   context;

    /**
     * Both ids are layout resources: tdResourceId is inflated for region headings and
     * textViewResourceId for city rows. Each layout must contain a TextView with id
     * list_view_item.
     */
    public CityAdapter(Context context, int tdResourceId,int textViewResourceId, List objects) {
        super(context,tdResourceId,textViewResourceId, objects);
        this.context    = context;
        tdresourceId    = tdResourceId;
        resourceId      = textViewResourceId;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String cityName  = getItem(position);
        View view;
        if(cityName.equals("直辖市") || cityName.equals("华北地区") || cityName.equals("华东地区") ||
           cityName.equals("东北地区")|| cityName.equals("中南地区")||cityName.equals("西南地区")||
           cityName.equals("西北地区")|| cityName.equals("港澳台")) {
            // convertView is never used and each call inflates a new row, so a heading layout is
            // never reused for a city or the other way round.
            view = LayoutInflater.from(getContext()).inflate(tdresourceId,null);
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
        }

        textView = (TextView) view.findViewById(R.id.list_view_item);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.play_vadio();
                // Taps on heading rows do nothing. A tap on a city puts its name in the
                // "seleted_city" extra of the activity's own intent, returns result code 0, then
                // finishes the activity.
                if(!(cityName.equals("直辖市") || cityName.equals("华北地区") || cityName.equals("华东地区") ||
                   cityName.equals("东北地区")|| cityName.equals("中南地区")||cityName.equals("西南地区")||
                   cityName.equals("西北地区")|| cityName.equals("港澳台"))) {
                    ((Activity) context).setResult(0, ((Activity) context).getIntent().putExtra("seleted_city", cityName));
                    ((Activity) context).finish();
                }
            }
        });
        textView.setText(getItem(position));
        return view;
    }
}
