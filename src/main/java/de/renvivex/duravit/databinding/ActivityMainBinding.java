/*
 * Abstract data binding for the main activity layout, exposing the drawer, the stop button, the
 * included menu binding, the navigation view and the toolbar as public fields that a subclass
 * fills through this constructor.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import de.renvivex.duravit.component.FullDrawerLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {

    public final FullDrawerLayout drawerLayout;

    public final FloatingActionButton fabStop;

    public final MenuView menuView;

    public final NavigationView navigationView;

    public final Toolbar toolbar;

    protected ActivityMainBinding(Object component, View root, int localFieldCount, FrameLayout frameContent, FullDrawerLayout drawerLayout, FloatingActionButton fab, MenuView includedBinding, NavigationView navigationView, Toolbar toolbar) {
        super(component, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.fabStop = fab;
        this.menuView = includedBinding;
        // Registers the included menu binding as contained, so the data-binding framework handles
        // it as part of this binding.
        setContainedBinding(this.menuView);
        this.navigationView = navigationView;
        this.toolbar = toolbar;
    }
}
