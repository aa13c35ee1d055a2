/*
 * A vertical layout that lists an IntervalData's entries through IntervalAdapter and forwards
 * edits to a DataChangedListener. setModel installs a new adapter for the model and seeds one
 * blank entry when the model is empty. The add button appends entries and is hidden once
 * isLimitReached, then shown again after a deletion if canAddTimeChunk allows. As the adapter's
 * IntervalListener it removes deleted entries from the model and reports changes by passing the
 * current model to onDataChanged.
 */
package de.renvivex.duravit.component.interval;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.R;
import de.renvivex.duravit.databinding.BaseDataBinding;
import de.renvivex.duravit.settings.IntervalData;
import de.renvivex.duravit.settings.IntervalEntry;

public final class IntervalPicker extends LinearLayout implements IntervalAdapter.IntervalListener {
    public interface DataChangedListener {
        void onDataChanged(IntervalData model);
    }

    private final BaseDataBinding binding;

    private IntervalData model;

    private DataChangedListener listener;

    public IntervalPicker(Context context) {
        this(context, null, 0);
    }

    public IntervalPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntervalPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_days_picker, this, true);
        this.binding = (BaseDataBinding) dataBinding;

        setOrientation(VERTICAL);
        RecyclerView recyclerView = this.binding.container;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        this.binding.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPendingInterval();
            }
        });
        this.binding.executePendingBindings();
    }

    /**
     * The parent is set before the entry joins the model; e.g. with two entries the new one lands
     * at position 2, which is the index notified.
     */
    private final void addInterval(IntervalData model) {
        IntervalEntry chunk = new IntervalEntry();
        chunk.setParent(model);
        model.addTimeChunk(chunk);
        RecyclerView recyclerView = this.binding.container;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemInserted(model.getTimeChunks().size() - 1);
        }
        // Hiding at the limit keeps the button from offering an add that canAddTimeChunk would
        // refuse.
        if (model.isLimitReached()) {
            TextView textView = this.binding.btnMore;
            textView.setVisibility(View.GONE);
        }
    }

    private final void addPendingInterval() {
        IntervalData model = this.model;
        // Clicks before setModel or at the limit do nothing.
        if (model != null && model.canAddTimeChunk()) {
            addInterval(model);
        }
    }

    @Override
    public void onIntervalsChanged() {
        // Passes the current model, which is null if no model was set.
        DataChangedListener dataChangedListener = this.listener;
        if (dataChangedListener != null) {
            IntervalData intervalData = this.model;
            dataChangedListener.onDataChanged(intervalData);
        }
    }

    @Override
    public void onIntervalDeleted(IntervalEntry deletedItem) {
        IntervalData intervalData = this.model;
        if (intervalData != null) {
            // Showing the button here undoes the hide from addInterval once the count drops.
            intervalData.removeTimeChunk(deletedItem);
            // A place freed below the limit brings the add button back.
            if (intervalData.canAddTimeChunk()) this.binding.btnMore.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = this.binding.container;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // A full refresh, because only the entry, not its position, is known here.
            adapter.notifyDataSetChanged();
        }
        // Called after removal so the listener receives the reduced model.
        onIntervalsChanged();
    }

    public final IntervalData getModel() {
        return this.model;
    }

    public final void setDataChangedListener(DataChangedListener listener) {
        this.listener = listener;
    }

    public final void setModel(IntervalData model) {
        // A null model is ignored and the previous model and adapter stay in place.
        if (model != null) {
            this.model = model;
            RecyclerView recyclerView = this.binding.container;
            recyclerView.setAdapter(new IntervalAdapter(model, this));
            // The button is only ever shown here; if no entry can be added its current visibility
            // is left as it is.
            if (model.canAddTimeChunk()) this.binding.btnMore.setVisibility(View.VISIBLE);
            if (model.getTimeChunks().size() == 0) {
                // The seeded blank entry is added without calling onDataChanged.
                addInterval(model);
            }
        }
    }
}
