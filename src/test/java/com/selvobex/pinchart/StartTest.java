package com.selvobex.pinchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherEndsOnMainScreenWithHome() {
        MainActivity main = AppHost.start();
        assertNotNull(main.findViewById(R.id.home_titlebar));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_tips).getVisibility());
        assertNotNull(main.findViewById(R.id.home_sw1));
        RecyclerView rows = main.findViewById(R.id.home_function);
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void recreatedMainScreenKeepsOneHomeAndOneSet() {
        AppHost.start();
        AppHost.last.recreate();
        MainActivity main = (MainActivity) AppHost.last.get();
        AppHost.idle();
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.home_function)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_tips).getVisibility());
        main.findViewById(R.id.main_tab_set).performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.set_items).getVisibility());
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.set_items)).getAdapter().getItemCount());
    }
}
