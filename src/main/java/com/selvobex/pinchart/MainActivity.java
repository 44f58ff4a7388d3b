/*
 * Hosts the Home and Set fragments in one container and switches tabs by showing one and hiding
 * the other, so neither is rebuilt when the tab changes. It is subscribed to the default EventBus
 * from onCreate until onDestroy and closes itself when the matching string event arrives.
 */
package com.selvobex.pinchart;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvobex.pinchart.Page.Home;
import com.selvobex.pinchart.Page.Set;
import com.selvobex.pinchart.Utils.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: Home and Set as two tabs. Finishes on the EventBus event "销毁".
 */
public class MainActivity extends BaseActivity {
    private Fragment home;
    private Fragment set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity already has the fragments that it restored: use those.
        home = getSupportFragmentManager().findFragmentByTag("home");
        set = getSupportFragmentManager().findFragmentByTag("set");
        // Both fragments are added in one transaction, so a missing home means neither exists yet;
        // set starts hidden so Home is the tab first seen.
        if (home == null) {
            home = new Home();
            set = new Set();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, home, "home")
                    .add(R.id.main_container, set, "set")
                    .hide(set)
                    .commit();
        }
        TextView tabHome = findViewById(R.id.main_tab_home);
        TextView tabSet = findViewById(R.id.main_tab_set);
        // Only show and hide are used, never add or replace, so each fragment keeps its views and
        // state while the other tab is in front.
        tabHome.setOnClickListener(v -> getSupportFragmentManager().beginTransaction().show(home).hide(set).commit());
        tabSet.setOnClickListener(v -> getSupportFragmentManager().beginTransaction().show(set).hide(home).commit());
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("销毁".equals(event)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it the bus would keep this destroyed
        // activity as a subscriber and still deliver events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
