/*
 * Shows one sharing page with an icon and two text resources, all passed as resource ids through
 * the arguments that newInstance builds. onCreate reads the arguments and asks the hosting
 * activity for a set of permissions. A long press on the icon hands its image file to a
 * Popuwindow_C popup.
 */
package com.brasaro.sixlianzi.weixinshare;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.view.custom.Popuwindow_C;

import java.io.File;

public class WeChatFragment extends Fragment {

    private ImageView icon_image;
    private int icon, position, tv_1, tv_2;
    private Context context;
    private AssetManager assetManager;
    private Popuwindow_C popuwindow_c;

    /**
     * Stores the values in the arguments, so onCreate can read them again after the fragment is
     * recreated.
     */
    public static WeChatFragment newInstance(int icon, int tv_1, int tv_2,int position) {

        Bundle args = new Bundle();

        args.putInt("icon", icon);
        args.putInt("tv_1", tv_1);
        args.putInt("tv_2", tv_2);
        args.putInt("position", position);
        WeChatFragment fragment = new WeChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        icon = getArguments().getInt("icon");
        tv_1 = getArguments().getInt("tv_1");
        tv_2 = getArguments().getInt("tv_2");
        position = getArguments().getInt("position");
        assetManager = context.getAssets();
        String[] mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS};
        // The request code 100 is sent back to the hosting activity's permission result callback,
        // not to this fragment.
        ActivityCompat.requestPermissions((Activity) context, mPermissionList, 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_wechat, null, false);
        icon_image = (ImageView) view.findViewById(R.id.icon);
        icon_image.setImageResource(icon);

        ((TextView) view.findViewById(R.id.temp1)).setText(tv_1);
        ((TextView) view.findViewById(R.id.temp2)).setText(tv_2);
        // Long press takes a screenshot of the view and shows the share popup
        icon_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String path = DeviceInfo.jietu(v);
                File file = new File(path);
                // A new popup replaces the field on each long press, so only the latest one is
                // kept.
                popuwindow_c = new Popuwindow_C(context,file);
                popuwindow_c.show(v);
                // Returning true consumes the long press, so no click event follows it.
                return true;
            }
        });
        return view;
    }
}
