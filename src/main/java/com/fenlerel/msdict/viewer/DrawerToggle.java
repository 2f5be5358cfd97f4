package com.fenlerel.msdict.viewer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The toolbar's drawer toggle. Opening the drawer hides the soft keyboard of the search field.
 */
class DrawerToggle extends ActionBarDrawerToggle {
    private final MainActivity owner;

    DrawerToggle(MainActivity owner, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(activity, drawerLayout, toolbar, openRes, closeRes);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        owner.hideKeyboard();
    }
}
