/*
 * Checks the city picker's search. A blank query is refused with a toast and the full list stays.
 * A query that matches only section headers empties the list. A real query keeps only the rows
 * that contain it. Clearing the box brings back every entry of all_city. The back button finishes
 * the picker with result code 1.
 */
package com.brasaro.sixlianzi.cultivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brasaro.sixlianzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @Test
    public void searchKeepsMatchingCitiesAndClearingBringsBackTheList() {
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView rows = (ListView) picker.findViewById(R.id.list_view);
        ListAdapter list = rows.getAdapter();
        EditText search = (EditText) picker.findViewById(R.id.et_search);
        // The adapter starts with one row for each entry of all_city, headers included, which is
        // why row 0 is the header 直辖市.
        int all = picker.getResources().getStringArray(R.array.all_city).length;
        assertEquals(all, list.getCount());
        assertEquals("直辖市", list.getItem(0));

        // Two spaces count as empty, so the search is rejected and the list keeps its size.
        search.setText("  ");
        picker.findViewById(R.id.search_button).performClick();
        assertEquals("搜索框不能為空！", ShadowToast.getTextOfLatestToast());
        assertEquals(all, list.getCount());

        // "地区" matches only headers, which a search leaves out
        search.setText("地区");
        // The keyboard's search action runs the same search as the button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("未检索到相关城市!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
        // Idling the main looper lets the list view lay out again, so its visible rows drop to
        // none as well.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows.getChildCount());

        search.setText("州");
        picker.findViewById(R.id.search_button).performClick();
        assertTrue(list.getCount() > 1);
        for (int i = 0; i < list.getCount(); i++) {
            assertTrue(((String) list.getItem(i)).contains("州"));
        }

        // Clearing the box restores the full list without pressing search, so the change of text
        // alone brings it back.
        search.setText("");
        assertEquals(all, list.getCount());

        picker.findViewById(R.id.back).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(1, shadowOf(picker).getResultCode());
    }
}
