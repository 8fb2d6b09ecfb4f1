/*
 * Stand-in for LDrawer's ActionBarDrawerToggle (not served by a registry): puts the arrow
 * drawable in the action bar's home button and follows the drawer with its progress.
 */
package com.ikimuhendis.ldrawer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final DrawerArrowDrawable drawerArrow;
    private final int openDescription;
    private final int closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, DrawerArrowDrawable drawerArrow, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerArrow = drawerArrow;
        this.openDescription = openDrawerContentDescRes;
        this.closeDescription = closeDrawerContentDescRes;
    }

    public void syncState() {
        setProgress(drawerLayout.isDrawerOpen(Gravity.START) ? 1 : 0);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawerArrow);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    private void setProgress(float progress) {
        drawerArrow.setProgress(progress);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(progress == 1 ? closeDescription : openDescription);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        drawerArrow.setProgress(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setProgress(1);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setProgress(0);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
