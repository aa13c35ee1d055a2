/*
 * Shows the selectable app languages from LanguageViewModel as a vertical list with dividers. A
 * tap stores the chosen code through LanguageManager.setLanguage and then recreates the hosting
 * activity so it is built again. The view cache is emptied when the view is destroyed.
 */
package de.renvivex.duravit.language;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.R;
import de.renvivex.duravit.base.BaseBluetoothFragment;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.component.MenuAdapter;
import de.renvivex.duravit.databinding.LanguageListBinding;

import java.util.HashMap;

public final class LanguageFragment extends BaseBluetoothFragment<LanguageViewModel, LanguageListBinding> {
    public static final Companion Companion = new Companion();
    private HashMap viewCache;

    /**
     * Nothing is saved if the fragment has no Context. The language is stored before the activity
     * is recreated, and the Context returned by setLanguage is not used here.
     */
    private final void changeLanguage(MenuAdapter.MenuItem2 item) {
        Context context = getContext();
        if (context != null) {
            LanguageManager.INSTANCE.setLanguage(context, item.getValue());
            Activity activity = getActivity();
            if (activity != null) {
                activity.recreate();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has torn down its view.
        clearResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first; the binding is read only afterwards, and each
        // later step reads and null-checks it again, so a missing binding leaves the list empty
        // instead of crashing.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LanguageListBinding binding = getBinding();
        if (binding != null) {
            RecyclerView recyclerView = binding.recyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
        }
        // The adapter receives the view model's own list, so its order is the on-screen order.
        MenuAdapter menuAdapter = new MenuAdapter(((LanguageViewModel) getViewModel()).getLanguages());
        menuAdapter.setOnMenuItemClickListener(new MenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(MenuAdapter.MenuItem2 item) {
                changeLanguage(item);
            }
        });
        LanguageListBinding adapterBinding = getBinding();
        if (adapterBinding != null) {
            RecyclerView recyclerView = adapterBinding.recyclerView;
            if (recyclerView != null) {
                recyclerView.setAdapter(menuAdapter);
            }
        }
        // Vertical dividers match the orientation of the LinearLayoutManager set above.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        LanguageListBinding dividerBinding = getBinding();
        if (dividerBinding != null) {
            RecyclerView recyclerView = dividerBinding.recyclerView;
            if (recyclerView != null) {
                recyclerView.addItemDecoration(divider);
            }
        }
        return view;
    }

    @Override
    public Class<? extends LanguageViewModel> getViewModelClass(DeviceData deviceData) {
        return LanguageViewModel.class;
    }

    @Override
    public void clearResources() {
        HashMap viewCache = this.viewCache;
        // Null-checked because the field starts out null.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    public int getViewModelId() {
        return 6;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Takes no arguments; the language list comes from the view model, not from a Bundle.
         */
        public final LanguageFragment newInstance() {
            return new LanguageFragment();
        }
    }
}
