/*
 * Gives each screen fragment a fixed structure: the subclass supplies a layout id, a binding
 * variable id and a view-model factory method. onCreateView builds the view model, inflates the
 * bound layout and links the two. The binding lives on the view's lifecycle. Through Suppressible,
 * every subclass answers RootActivity's back-key check, and by default it allows leaving.
 */
package de.renvivex.duravit.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Fragment with one layout and one view model. onCreateView creates the view model, inflates
 * getLayoutId() through DataBindingUtil and sets the view model as binding variable
 * getViewModelId().
 */
public abstract class BaseFragment<VM extends BaseViewModel, B extends ViewDataBinding> extends Fragment implements Suppressible {
    /**
     * Replaced by a new createViewModel result on every onCreateView, so a recreated view gets
     * whatever that method returns then.
     */
    private VM viewModel;
    private B binding;

    public abstract int getLayoutId();

    public abstract int getViewModelId();

    public abstract VM createViewModel();

    /**
     * Called when the view is destroyed; subclasses drop what they hold for the view.
     */
    public void clearResources() {
    }

    /**
     * By default the back key leaves the screen.
     */
    @Override
    public boolean isSuppressed() {
        return false;
    }

    public final VM getViewModel() {
        return viewModel;
    }

    /**
     * Null until onCreateView has run.
     */
    public final B getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = createViewModel();
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.setVariable(getViewModelId(), viewModel);
        // Uses the view's lifecycle, so LiveData bound in the layout stops updating when the view
        // is destroyed, even while the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
