/*
 * Shows one board page with an icon, a picture and a confirm button. The confirm button opens a
 * web link chosen by the page's position. The adapter creates the page through newInstance, which
 * packs the three values into the arguments bundle. onCreate reads them back into fields before
 * onCreateView uses them.
 */
package com.brasaro.about;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

public class BoardViewPagerFragment extends Fragment {
    private Context context;
    private int icon, images, position;
    private AssetManager assetManager;

    public static BoardViewPagerFragment newInstance(int icon, int images, int position) {
        // The values travel in the arguments bundle rather than in fields set here. The framework
        // keeps arguments when it recreates a fragment, but plain fields would be lost.
        Bundle bundle = new Bundle();
        bundle.putInt("icon", icon);
        bundle.putInt("images", images);
        bundle.putInt("position", position);
        BoardViewPagerFragment fragment = new BoardViewPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        icon = getArguments().getInt("icon");
        images = getArguments().getInt("images");
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout parameters on its XML root are not
        // applied here.
        View view = inflater.inflate(R.layout.item_select_board, null, false);

        ((ImageView) view.findViewById(R.id.icon)).setImageResource(icon);
        ((ImageView) view.findViewById(R.id.imageview)).setImageResource(images);

        ((Button) view.findViewById(R.id.button_sure)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 触摸音效
                DeviceInfo.play_vadio();
                // 按页面位置打开对应的商品页
                switch (position) {
                    // Positions 0, 1 and 2 each open their own item link in whatever app handles
                    // VIEW intents. Any other position does nothing.
                    case 0:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/item?id=" +
                                "1")));
                        break;
                    case 1:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/item?id=" +
                                "2")));
                        break;
                    case 2:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/item?id=" +
                                "3")));
                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }
}
