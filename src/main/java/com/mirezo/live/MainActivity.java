/*
 * Builds the results screen from activity_main: a view pager fed by SectionsPagerAdapter, with the
 * tab bar tied to it.
 */
package com.mirezo.live;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mirezo.live.ui.main.SectionsPagerAdapter;

/**
 * Shows the Lucky Spin, Mega Million and Mega Billion results in three tabs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The adapter gets the support fragment manager, which keeps the pages' fragments.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        // Tabs take their titles from the adapter, and picking a tab or swiping the pager moves
        // the other.
        tabs.setupWithViewPager(viewPager);
    }
}
