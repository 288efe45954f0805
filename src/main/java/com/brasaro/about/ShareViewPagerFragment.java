package com.brasaro.about;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;
import com.view.custom.Popuwindow_C;

import java.io.File;

/**
 * One share page showing its icon; a long press shares a screenshot, as WeChatFragment does.
 */
public class ShareViewPagerFragment extends Fragment {

    /**
     * The adapter hands the position too; a share page needs only its icon.
     */
    public static ShareViewPagerFragment newInstance(int icon, int position) {
        Bundle args = new Bundle();
        args.putInt("icon", icon);
        ShareViewPagerFragment fragment = new ShareViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_share_page, null, false);
        ImageView icon_image = (ImageView) view.findViewById(R.id.icon);
        // The icon id comes from the arguments, so it survives the fragment being recreated.
        icon_image.setImageResource(getArguments().getInt("icon"));
        // 长按截图并弹出分享框
        icon_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The path returned by jietu becomes the file the popup offers to share.
                File file = new File(DeviceInfo.jietu(v));
                new Popuwindow_C(getActivity(), file).show(v);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
        return view;
    }
}
