/*
 * Inflates the contact screen's data-binding layout when the fragment builds its view, and unbinds
 * and drops that binding when the view is torn down. New instances come from the shared `factory`,
 * whose `newInstance` attaches no arguments.
 */
package de.renvivex.duravit.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;
import de.renvivex.duravit.base.Suppressible;

import java.util.HashMap;

public final class ContactFragment extends androidx.fragment.app.Fragment implements Suppressible {

    public static final Factory factory = new Factory();
    private ViewDataBinding binding;
    private HashMap viewCache;

    @Override
    public void onDestroyView() {
        // binding is null if onCreateView() never ran, hence the check. It is cleared before
        // super.onDestroyView() so a later onCreateView() always starts with a new binding.
        if (binding != null) {
            binding.unbind();
        }
        binding = null;
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves the root unattached, because the fragment manager
        // adds the returned view to the container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    /**
     * Reports false on every call.
     */
    @Override public boolean isSuppressed() {
        return false;
    }

    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final int getLayoutId() {
        return R.layout.fragment_contact;
    }

    /**
     * The private constructor makes the static `factory` field the only Factory instance.
     */
    public static final class Factory {
        private Factory() {
        }

        public final ContactFragment newInstance() {
            return new ContactFragment();
        }
    }
}
