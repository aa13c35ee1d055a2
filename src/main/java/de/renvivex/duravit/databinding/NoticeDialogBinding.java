/*
 * Binding for the dialog_notice layout. It exposes the dialog's ImageView and a bindable click
 * listener, which the subclass stores and applies to that image. Callers create an instance with
 * inflate and set the listener through setClickListener.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;

public abstract class NoticeDialogBinding extends ViewDataBinding {

    // view bindings
    @NonNull
    public final ImageView image;

    // model variable
    @Bindable
    protected View.OnClickListener clickListener;


    protected NoticeDialogBinding(Object bindingComponent, @NonNull View root,
                                  int localFieldCount, @NonNull ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (NoticeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_notice, root, attachToRoot, bindingComponent);
    }

    /**
     * Implementations store the listener, mark it dirty and schedule a rebind. Null is accepted.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
