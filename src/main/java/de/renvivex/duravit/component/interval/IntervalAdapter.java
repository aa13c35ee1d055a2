/*
 * Shows each IntervalEntry of an IntervalData as a list row with seven day toggles, a time button
 * and a delete image, and reports edits through an IntervalListener. onCreateViewHolder stores the
 * parent's Context the first time it runs, and the dialog and label helpers read that field, so
 * they depend on a row having been created first. onBindViewHolder wires a row to its entry: day
 * clicks go through the holder's onDayClick to onDayToggled, the time button opens a picker dialog
 * whose done callback relabels the row, and the delete image hands the entry to onIntervalDeleted.
 * The adapter reads the model's list directly and leaves change notification to the listener.
 */
package de.renvivex.duravit.component.interval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.R;
import de.renvivex.duravit.ViewIds;
import de.renvivex.duravit.databinding.ItemIntervalBinding;
import de.renvivex.duravit.databinding.TimeIntervalBinding;
import de.renvivex.duravit.settings.IntervalData;
import de.renvivex.duravit.settings.IntervalEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IntervalAdapter extends RecyclerView.Adapter<IntervalAdapter.IntervalViewHolder> {
    public static final Companion companion = new Companion();
    /**
     * Button ids for Monday through Sunday; index 0 to 6 matches the day index used with getDays()
     * and toggleDay, so the order carries meaning.
     */
    private static final Integer[] dayButtons = {R.id.btn_monday, R.id.btn_tuesday, R.id.btn_wednesday,
            R.id.btn_thursday, R.id.btn_friday, R.id.btn_saturday, R.id.btn_sunday};
    /**
     * Null until the first onCreateViewHolder, then kept for the adapter's lifetime.
     */
    private Context context;
    private final IntervalData model;
    private final IntervalListener listener;

    public interface IntervalListener {
        void onIntervalDeleted(IntervalEntry intervalEntry);

        void onIntervalsChanged();
    }

    public IntervalAdapter(IntervalData model, IntervalListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public IntervalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.context == null) {
            this.context = parent.getContext();
        }
        ItemIntervalBinding binding = ItemIntervalBinding.inflate(LayoutInflater.from(this.context), parent, false);
        return new IntervalViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // The row count follows the model list, so whoever changes that list must notify the
        // adapter.
        return this.model.getTimeChunks().size();
    }

    @Override
    public void onBindViewHolder(final IntervalViewHolder viewHolder, int index) {
        Object obj = this.model.getTimeChunks().get(index);
        final IntervalEntry chunk = (IntervalEntry) obj;
        View root = viewHolder.getBinding().getRoot();
        // Selection is rewritten on every bind because a recycled holder still shows the previous
        // entry's days.
        applyDaySelection(chunk, root);
        // Entries whose time was never set show the empty placeholder instead of formatTime
        // output.
        if (chunk.isTimeSet()) {
            setSlotLabel(viewHolder.getBinding(), IntervalEntry.companion.formatTime(chunk));
        } else {
            resetSlot(viewHolder.getBinding());
        }
        // Listeners are replaced on every bind so the closures capture this row's chunk, not the
        // chunk a recycled holder last showed.
        viewHolder.getBinding().image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIntervalDeleted(chunk);
            }
        });
        viewHolder.setOnDayClick(new Function2<View, Integer, Unit>() {
            @Override
            public Unit invoke(View btn, Integer dayNo) {
                onDayToggled(btn, dayNo, chunk);
                return Unit.INSTANCE;
            }
        });
        viewHolder.getBinding().btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePicker(chunk, viewHolder.getBinding());
            }
        });
    }

    private final void applyDaySelection(IntervalEntry chunk, View v) {
        // Reads getDays() at indexes 0 to 6, so the entry's array needs at least seven elements.
        for (int dayNo = 0; dayNo <= 6; dayNo++) {
            View view = v.findViewById(dayButtons[dayNo]);
            view.setSelected(chunk.getDays()[dayNo]);
        }
    }

    private final void onDayToggled(View btn, int dayNo, IntervalEntry chunk) {
        // Any index outside the seven day buttons is ignored without touching the entry.
        if (dayNo < 0 || dayNo > 6) {
            return;
        }
        // A refused toggle means the energy saving mode limit was hit
        if (!chunk.toggleDay(dayNo)) {
            // Without a stored context the refused toggle is dropped silently and no dialog
            // appears.
            Context context = this.context;
            if (context != null) {
                showEnergyLimitDialog(context);
                return;
            }
            return;
        }
        // The button mirrors the entry after the toggle, e.g. dayNo 2 sets btn_wednesday's
        // selection to getDays()[2].
        btn.setSelected(chunk.getDays()[dayNo]);
        this.listener.onIntervalsChanged();
    }

    private final void showEnergyLimitDialog(Context context) {
        // Inflated without a parent because the view becomes the dialog's content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_enegry_modes_limit, (ViewGroup) null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        TextView textView = (TextView) view.findViewById(ViewIds.text);
        // The limit shown in the message is IntervalData.MAX_PER_DAY passed as the format
        // argument.
        textView.setText(context.getString(R.string.settings_energy_saving_mode_limit_alert, IntervalData.MAX_PER_DAY));
        ((ImageView) view.findViewById(ViewIds.dismiss_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs from the picker's done callback: the dialog closes first, then the row is relabelled
     * and the listener told.
     */
    private final void dismissAndApply(AlertDialog dialog, IntervalEntry chunk, ItemIntervalBinding binding) {
        dialog.dismiss();
        bindChunk(binding, chunk);
    }

    private final void openTimePicker(IntervalEntry chunk, ItemIntervalBinding binding) {
        Context context = this.context;
        // No picker opens until onCreateViewHolder has stored a context.
        if (context != null) {
            showTimePicker(chunk, binding, context);
        }
    }

    private final void showTimePicker(final IntervalEntry chunk, final ItemIntervalBinding binding, Context context) {
        TimeIntervalBinding timePickerView = (TimeIntervalBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_time_picker, (ViewGroup) null, false);
        // The view model writes picker changes straight into chunk, so the row only needs
        // relabelling once onDone fires.
        final TimeChunkViewModel viewModel = new TimeChunkViewModel(chunk);
        timePickerView.setViewModel(viewModel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(timePickerView.getRoot());
        final AlertDialog dialog = builder.show();
        // confirm calls onDone only when the entry reports a valid time, so an invalid range keeps
        // the dialog open.
        viewModel.setOnDone(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                dismissAndApply(dialog, chunk, binding);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Relabels from the chunk's current times and calls onIntervalsChanged so the picker's
     * listener sees the new times.
     */
    private final void bindChunk(ItemIntervalBinding binding, IntervalEntry chunk) {
        setSlotLabel(binding, IntervalEntry.companion.formatTime(chunk));
        this.listener.onIntervalsChanged();
    }

    /**
     * The unset look; colour and placeholder text are applied only when a context is stored, while
     * the background is always reset.
     */
    private final void resetSlot(ItemIntervalBinding binding) {
        binding.btnTime.setBackgroundResource(R.drawable.slider_background);
        Context context = this.context;
        if (context != null) {
            binding.btnTime.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
            TextView textView = binding.btnTime;
            textView.setText(context.getString(R.string.settings_empty_time));
        }
    }

    /**
     * Reached from onBindViewHolder and bindChunk, both after onCreateViewHolder has stored the
     * context.
     */
    private final void setSlotLabel(ItemIntervalBinding binding, String timeLabel) {
        binding.btnTime.setBackgroundResource(R.drawable.slider_foreground);
        TextView textView = binding.btnTime;
        Context context = this.context;
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        TextView textView2 = binding.btnTime;
        textView2.setText(timeLabel);
    }

    public static final class IntervalViewHolder extends RecyclerView.ViewHolder {
        /**
         * Swapped on every bind so the fixed button listeners reach the entry currently shown.
         */
        public Function2<? super View, ? super Integer, Unit> onDayClick;
        private final ItemIntervalBinding binding;

        public final ItemIntervalBinding getBinding() {
            return this.binding;
        }

        public IntervalViewHolder(ItemIntervalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            bindDayClicks();
        }

        /**
         * Button listeners are attached once per holder; they call through onDayClick, so
         * rebinding swaps only that function.
         */
        private final void bindDayClicks() {
            for (int dayNo = 0; dayNo <= 6; dayNo++) {
                // A per-iteration copy, because the anonymous listener can capture only an
                // effectively final variable.
                final int day = dayNo;
                View dayButton = this.itemView.findViewById(IntervalAdapter.companion.getDayButtons()[dayNo]);
                dayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getOnDayClick().invoke(view, day);
                    }
                });
            }
        }

        public final Function2<View, Integer, Unit> getOnDayClick() {
            return (Function2<View, Integer, Unit>) this.onDayClick;
        }

        public final void setOnDayClick(Function2<? super View, ? super Integer, Unit> onDayClick) {
            this.onDayClick = onDayClick;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final Integer[] getDayButtons() {
            return IntervalAdapter.dayButtons;
        }
    }
}
