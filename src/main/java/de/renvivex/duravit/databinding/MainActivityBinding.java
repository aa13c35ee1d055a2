/*
 * Maps the main activity's seven views into an ActivityMainBinding: the toolbar, the navigation
 * view with the included menu binding, a floating action button, the drawer layout and the
 * container. Its own executeBindings only clears its flags and flushes the menu binding. A change
 * reported by the menu sets bit 0x1, and returning true from onFieldChange schedules another pass.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import de.renvivex.duravit.R;
import de.renvivex.duravit.component.FullDrawerLayout;

/**
 * Binds the main activity layout. Its only bound content is the included menu, so lifecycle,
 * invalidation and pending checks are forwarded to menuView.
 */
public class MainActivityBinding extends ActivityMainBinding  {
    
    /**
     * Sized for the seven mapped views, indexes 0 to 6.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // the menu layout is included into the navigation view
        sIncludes.setIncludes(2, new String[] {"view_menu"}, new int[] {3},
                new int[] { R.layout.view_menu
                });
        // These views carry ids but no expressions; mapBindings places them at indexes 4, 5 and 6,
        // which the constructor passes to the base.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fab_stop, 4);
        sViewsWithIds.put(R.id.drawer_layout, 5);
        sViewsWithIds.put(R.id.container, 6);
    }
    
    private final LinearLayout rootLayout;
    
    // dirty flags of the pending bindings
    private long mDirtyFlags = -1L;
    
    public MainActivityBinding(final DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    
    private MainActivityBinding(final DataBindingComponent bindingComponent,
                                  final View root,
                                  final Object[] bindings) {
        // One local field, slot 0, for the menu binding; the remaining views are handed over by
        // index, from 6 (container) down to 1 (toolbar).
        super(bindingComponent,
                root,
                1
                , (FrameLayout) bindings[6]
                , (FullDrawerLayout) bindings[5]
                , (FloatingActionButton) bindings[4]
                , (MenuView) bindings[3]
                , (NavigationView) bindings[2]
                , (Toolbar) bindings[1]
                );
        // Clearing these tags removes the markers that mapBindings used to find the views.
        this.navigationView.setTag(null);
        this.toolbar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks bit 0x1 and returns true, so a rebind runs and flushes the menu.
     */
    private boolean onMenuViewChanged(MenuView menuView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.menuView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onMenuViewChanged((MenuView) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No own expressions are evaluated; the flags are only cleared before the menu is flushed.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.menuView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.menuView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Replaces any pending bits with 0x2 and invalidates the menu, so both rebind on the next
        // pass.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        this.menuView.invalidateAll();
        requestRebind();
    }
}
