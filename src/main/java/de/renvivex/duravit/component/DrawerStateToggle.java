/*
 * A toolbar drawer toggle that forwards each drawer state change to an argument-free hook after
 * the base class has handled it.
 */
package de.renvivex.duravit.component;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import de.renvivex.duravit.R;

/**
 * Drawer toggle of the toolbar that reports every drawer state change through the no-argument
 * onDrawerStateChanged, which the host overrides.
 */
public class DrawerStateToggle extends ActionBarDrawerToggle {

    public DrawerStateToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // The base handling runs first, so the toggle has processed the new state before the hook
        // runs.
        super.onDrawerStateChanged(newState);
        onDrawerStateChanged();
    }

    /**
     * Does nothing unless overridden. The new state is not passed along.
     */
    public void onDrawerStateChanged() {
    }
}
