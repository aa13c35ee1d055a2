/*
 * Declares the binding type for the time-interval layout. It exposes start and end labels and a
 * TimePicker as public views, and keeps a nullable TimeChunkViewModel that each concrete subclass
 * must accept through setViewModel. The constructor only stores the three views after the base
 * binding is set up.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.component.interval.TimeChunkViewModel;

@SuppressWarnings("unchecked")
public abstract class TimeIntervalBinding extends ViewDataBinding {

	// views
	@NonNull public final TextView startLabel;
	@NonNull public final TextView endLabel;
	@NonNull public final TimePicker timePicker;
	// variables
	@Nullable protected TimeChunkViewModel viewModel;

	protected TimeIntervalBinding(final Object bindingComponent, final View root, final int localFieldCount
			, final TextView startLabel
			, final TextView endLabel
			, final TimePicker timePicker
	) {
		super(bindingComponent, root, localFieldCount);
		this.startLabel = startLabel;
		this.endLabel = endLabel;
		this.timePicker = timePicker;
	}

	public abstract void setViewModel(@Nullable final TimeChunkViewModel viewModel);
}
