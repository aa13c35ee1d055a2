/*
 * Base binding for the item_interval row. Concrete bindings pass the found views up through the
 * constructor, and callers get a typed binding from the static inflate methods. The three-argument
 * inflate hands the default component to the four-argument one. That one inflates
 * R.layout.item_interval through ViewDataBinding.inflateInternal and casts the result.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;

/**
 * Base for the interval row layout; only the image and title views are kept as fields.
 */
public abstract class ItemIntervalBinding extends ViewDataBinding {

    // view bindings
    @NonNull
    public final ImageView image;
    /**
     * Holds the view passed as the title argument. The constructor takes the weekday views and the
     * container as well, but stores none of them.
     */
    @NonNull
    public final TextView btnTime;


    protected ItemIntervalBinding(Object bindingComponent, @NonNull View root,
                                  int localFieldCount, @NonNull ImageView image,
                                  @NonNull TextView friday, @NonNull TextView monday,
                                  @NonNull TextView saturday, @NonNull TextView sunday,
                                  @NonNull TextView thursday, @NonNull TextView title,
                                  @NonNull TextView tuesday, @NonNull TextView wednesday,
                                  @NonNull LinearLayout container) {
        // localFieldCount goes to ViewDataBinding unchanged, which sizes its slots for observed
        // fields from it.
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.btnTime = title;
    }

    @NonNull
    public static ItemIntervalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default DataBindingComponent was set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemIntervalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast needs the binding registered for R.layout.item_interval to be an
        // ItemIntervalBinding, such as IntervalEditBinding; any other class fails with
        // ClassCastException.
        return (ItemIntervalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_interval, root, attachToRoot, bindingComponent);
    }
}
