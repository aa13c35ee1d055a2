/*
 * Abstract binding for the warning dialog layout; it exposes the icon view and holds the click
 * handler variable, and subclasses implement setClickHandler to apply the handler. The static
 * helpers inflate R.layout.dialog_warning and cast the result, using the default binding component
 * unless one is passed.
 */
package de.renvivex.duravit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;

public abstract class DialogWarningBinding extends ViewDataBinding {

    public final ImageView iconView;
    protected View.OnClickListener clickHandler;

    protected DialogWarningBinding(Object obj, View view, int i, ImageView imageView) {
        super(obj, view, i);
        iconView = imageView;
    }

    /**
     * z tells the inflater whether to attach the inflated root to viewGroup.
     */
    public static DialogWarningBinding inflateLayout(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateLayoutWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogWarningBinding inflateLayoutWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (DialogWarningBinding) inflateInternal(layoutInflater, R.layout.dialog_warning, viewGroup, z, obj);
    }

    public abstract void setClickHandler(View.OnClickListener onClickListener);
}
