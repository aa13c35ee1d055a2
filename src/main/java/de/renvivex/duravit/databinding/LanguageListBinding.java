/*
 * Declares the binding type for the language list layout. Its root view is the public
 * RecyclerView, and its nullable LanguageViewModel is read by a concrete subclass to set the list
 * background.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.language.LanguageViewModel;

@SuppressWarnings("unchecked")
public abstract class LanguageListBinding extends ViewDataBinding {

	// views
	@NonNull public final RecyclerView recyclerView;
	// variables
	@Nullable protected LanguageViewModel viewModel;

	protected LanguageListBinding(final Object bindingComponent, final View root, final int localFieldCount
			, final RecyclerView recyclerView
	) {
		super(bindingComponent, root, localFieldCount);
		this.recyclerView = recyclerView;
	}
}
