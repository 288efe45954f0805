/*
 * Lets the user choose a city from the all_city string array, which mixes region headings with
 * city names. city_item is one list shared with CityAdapter: initView fills it, searchCity
 * replaces it with matches, and clearing the search box restores the full array, each time
 * followed by notifyDataSetChanged. Choosing a city ends the activity with result 0 through
 * CityAdapter. Back, whether the key or the button, ends it with result 1 and no extra.
 */
package com.brasaro.sixlianzi.cultivate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.DeviceInfo;
import com.brasaro.sixlianzi.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends Activity implements View.OnClickListener{
    private   ListView listView;
    private   ArrayAdapter<String> adapter;
    private   List<String> city_item;
    private   EditText editText;
    String[]  all_city;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        if(DeviceInfo.DEVICE_SDK_VERSION>18) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //flyme and MIUI 以上
        DeviceInfo.mi_or_mei_6(getWindow(), true);
        initView();
    }

    private void initView() {
        // city_item is handed to the adapter by reference, so it is always changed in place and
        // never reassigned; that is how edits reach the list on screen.
        city_item = new ArrayList<>();
        all_city = getResources().getStringArray(R.array.all_city);
        for (int i = 0; i < all_city.length; i++) {
            city_item.add(all_city[i]);
        }
        editText = (EditText) findViewById(R.id.et_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box restores the full list. Typing does not filter anything until
                // a search is triggered.
                if (editText.getText().toString().isEmpty()) {
                    city_item.clear();
                    for (int i = 0; i < all_city.length; i++) {
                        city_item.add(all_city[i]);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed and the keyboard is hidden first;
                // other actions return false so their default handling goes ahead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    }
                    searchCity();
                    handled = true;
                }
                return handled;
            }
        });
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new CityAdapter(this,R.layout.listview_item_two,R.layout.listview_item_one,city_item);
        listView.setAdapter(adapter);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 1 and finishes the activity. The method returns false for every
        // key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
        }
        return false;
    }
    public void searchCity() {
        // Blank or whitespace-only input shows a toast and leaves the list as it was.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "搜索框不能為空！", Toast.LENGTH_SHORT).show();
        } else {
            city_item.clear();
            // Names are read again from resources and matched by substring against the trimmed
            // query. The eight heading names are dropped, so results hold cities only, even when a
            // heading contains the query.
            String[] city = getResources().getStringArray(R.array.all_city);
            for (String s : city) {
                if (s.contains(editText.getText().toString().trim())&& !(s.equals("直辖市") || s.equals("华北地区") || s.equals("华东地区") ||
                                                                         s.equals("东北地区")|| s.equals("中南地区")||s.equals("西南地区")||
                                                                         s.equals("西北地区")|| s.equals("港澳台"))) {
                    city_item.add(s);
                }
            }
            // Both branches notify the adapter, so an empty result also clears the list on screen;
            // only the empty case adds a toast.
            if (!city_item.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "未检索到相关城市!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.play_vadio();
        switch (v.getId()){
            // The search button runs the same search as the keyboard's search action.
            case R.id.search_button:
                searchCity();
                break;
            case R.id.back:
                setResult(1);
                finish();
                break;
            default:
                break;
        }
    }
}
