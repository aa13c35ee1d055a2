/*
 * Binds one care card row. Six views found by mapBindings show a CardModel's title, subtitle,
 * icon, description and action button, and button taps are routed back to the model's onClick
 * callback. setViewModel and invalidateAll raise bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, derives the button style from
 * the warning and white-button states, and writes every view. The click listener is attached only
 * on the invalidateAll path, which the constructor takes once.
 */
package de.renvivex.duravit.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.care.card.CardModel;
import de.renvivex.duravit.click.IndexClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CareCardItemBinding extends CareCardBinding implements IndexClickListener.OnItemClickListener {
    
    /**
     * There are no included layouts and no id-only views, so mapBindings collects just the six
     * tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;
    
    private final FrameLayout frameLayout;
    private final TextView titleText;
    private final TextView subtitleText;
    private final ImageView iconImage;
    private final TextView descriptionText;
    private final Button actionButton;
    /**
     * Created once in the constructor and shared; executeBindings attaches it to the action
     * button.
     */
    private final View.OnClickListener clickListener;
    
    // dirty flags of the pending bindings
    private long mDirtyFlags = -1L;
    
    public CareCardItemBinding(final DataBindingComponent bindingComponent, View root) {
        // mapBindings returns a six-element array, index 0 the root frame through index 5 the
        // button, which the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    
    private CareCardItemBinding(final DataBindingComponent bindingComponent,
                                  final View root,
                                  final Object[] bindings) {
        super(bindingComponent,
                root,
                0
                );
        // Clearing each tag removes the binding marker that mapBindings used to locate the view.
        this.actionButton = (Button) bindings[5];
        this.actionButton.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.iconImage = (ImageView) bindings[3];
        this.iconImage.setTag(null);
        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Index 1 is handed to IndexClickListener; onItemClick below does not read the flag it
        // receives.
        clickListener = new IndexClickListener(this, 1);
        // Replaces the initial all-ones flags with 0x2, so the first pass also attaches the click
        // listener.
        invalidateAll();
    }
    
    /**
     * Reads mViewModel at click time, so a model set after binding is honoured; when the model or
     * its onClick is null the tap does nothing.
     */
    @Override
    public final void onItemClick(int flag, View viewArg) {
        boolean viewModelJavaLangObjectNull = false;
        CardModel viewModel = mViewModel;
        Function0<Unit> viewModelOnclick = null;
        
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModelOnclick = viewModel.getOnClick();
            
            boolean viewModelOnclickJavaLangObjectNull = false;
            
            viewModelOnclickJavaLangObjectNull = (viewModelOnclick) != (null);
            if (viewModelOnclickJavaLangObjectNull) {
                viewModelOnclick.invoke();
            }
        }
    }
    
    /**
     * Stores the model, raises bit 0x1 and requests a rebind; the views change on the next
     * executeBindings, not here.
     */
    @Override
    public void setViewModel(CardModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    /**
     * Only id 6 is accepted; any other id returns false and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((CardModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    /**
     * The local field count is 0, so no observable is registered and there is no change to react
     * to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a setViewModel that arrives during this pass
        // raises fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer ViewModelImageText = null;
        java.lang.Integer ViewModelImage = null;
        java.lang.Integer ViewModelButtonText = null;
        boolean ViewModelIsWarning = false;
        java.lang.Integer ViewModelTitle = null;
        boolean ViewModelButtonTextJavaLangObjectNull = false;
        int ViewModelDescriptionText = 0;
        boolean ViewModelImageJavaLangObjectNull = false;
        boolean ViewModelTitleJavaLangObjectNull = false;
        boolean ViewModelImageTextJavaLangObjectNull = false;
        int actionButtonColorViewModelButtonWhiteColorBlueTheme = 0;
        Drawable actionButtonBackgroundViewModelButtonWhiteDrawableBgButtonWhiteDrawableBgButtonBlue = null;
        Drawable actionButtonBackgroundViewModelIsWarningDrawableBgButtonRedActionButtonBackground = null;
        int actionButtonColorViewModelIsWarningColorRedButtonActionButtonColor = 0;
        CardModel viewModel = mViewModel;
        // 0x3 covers both a new model (0x1) and invalidateAll (0x2); with a null model the values
        // stay null, false or 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                ViewModelIsWarning = viewModel.isWarning();
                ViewModelImage = viewModel.getImage();
                ViewModelButtonText = viewModel.getButtonText();
                ViewModelTitle = viewModel.getTitle();
                ViewModelImageText = viewModel.getImageText();
                ViewModelDescriptionText = viewModel.getDescriptionText();
            }
            // the warning state decides which of the button styles is needed
            if (ViewModelIsWarning) {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x4L;
                dirtyFlags |= 0x100L;
            }
            
            // These non-null checks drive the visibility of the button, icon, subtitle and title.
            ViewModelImageJavaLangObjectNull = (ViewModelImage) != (null);
            ViewModelButtonTextJavaLangObjectNull = (ViewModelButtonText) != (null);
            ViewModelTitleJavaLangObjectNull = (ViewModelTitle) != (null);
            ViewModelImageTextJavaLangObjectNull = (ViewModelImageText) != (null);
        }
        // Only a non-warning card sets 0x4 and 0x100, so isButtonWhite is read only then. Example:
        // with warning false and white true, the background is bg_button_white and the text colour
        // is blue_theme; with white false, they are bg_button_blue and white.
        if ((dirtyFlags & 0x104L) != 0) {
            boolean ViewModelIsButtonWhite = false;
            if (viewModel != null) {
                ViewModelIsButtonWhite = viewModel.isButtonWhite();
            }
            if ((dirtyFlags & 0x100L) != 0) {
                if (ViewModelIsButtonWhite) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x4L) != 0) {
                if (ViewModelIsButtonWhite) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            
            // Stays null when 0x100 is not set, which is the case for warning cards.
            actionButtonBackgroundViewModelButtonWhiteDrawableBgButtonWhiteDrawableBgButtonBlue = (dirtyFlags & 0x100L) != 0
                    ? ViewDataBinding.getDrawableFromResource(this.actionButton, ViewModelIsButtonWhite ? R.drawable.bg_button_white : R.drawable.bg_button_blue)
                    : null;
            if ((dirtyFlags & 0x4L) != 0) {
                actionButtonColorViewModelButtonWhiteColorBlueTheme = ViewModelIsButtonWhite
                        ? ViewDataBinding.getColorFromResource(this.actionButton, R.color.blue_theme)
                        : ViewDataBinding.getColorFromResource(this.actionButton, R.color.white);
            }
        }
        // Warning takes precedence over the white flag and gives the red background and red_button
        // colour; otherwise the white-or-blue values from above are passed through.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ViewModelIsWarning) {
                actionButtonBackgroundViewModelIsWarningDrawableBgButtonRedActionButtonBackground = ViewDataBinding.getDrawableFromResource(this.actionButton, R.drawable.bg_button_red);
                actionButtonColorViewModelIsWarningColorRedButtonActionButtonColor = ViewDataBinding.getColorFromResource(this.actionButton, R.color.red_button);
            } else {
                actionButtonBackgroundViewModelIsWarningDrawableBgButtonRedActionButtonBackground = actionButtonBackgroundViewModelButtonWhiteDrawableBgButtonWhiteDrawableBgButtonBlue;
                actionButtonColorViewModelIsWarningColorRedButtonActionButtonColor = actionButtonColorViewModelButtonWhiteColorBlueTheme;
            }
        }
        // Every view is rewritten together on each new model or invalidation, not one at a time.
        if ((dirtyFlags & 0x3L) != 0) {
            this.actionButton.setVisibility(app.util.VisibilityUtils.toVisibility(ViewModelButtonTextJavaLangObjectNull));
            ViewExtensionsKt.setTextRes(this.actionButton, ViewModelButtonText);
            this.actionButton.setTextColor(actionButtonColorViewModelIsWarningColorRedButtonActionButtonColor);
            // setBackground exists from API 16; below that level the button keeps its current
            // background.
            if (ViewDataBinding.getBuildSdkInt() >= 16) {
                this.actionButton.setBackground(actionButtonBackgroundViewModelIsWarningDrawableBgButtonRedActionButtonBackground);
            }
            this.iconImage.setVisibility(app.util.VisibilityUtils.toVisibility(ViewModelImageJavaLangObjectNull));
            ViewExtensionsKt.setImageResIfSet(this.iconImage, ViewModelImage);
            // The int is passed straight to setText as a string resource id, unlike the nullable
            // Integer fields that go through the extension helpers.
            this.descriptionText.setText(ViewModelDescriptionText);
            this.subtitleText.setVisibility(app.util.VisibilityUtils.toVisibility(ViewModelImageTextJavaLangObjectNull));
            ViewExtensionsKt.setBrandedTextRes(this.subtitleText, ViewModelImageText);
            this.titleText.setVisibility(app.util.VisibilityUtils.toVisibility(ViewModelTitleJavaLangObjectNull));
            ViewExtensionsKt.setTextRes(this.titleText, ViewModelTitle);
        }
        // The listener never changes, so it is attached only after invalidateAll and not on each
        // model change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }
    
    /**
     * True while any dirty bit is still waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Assigns instead of ORing, which drops pending bits; 0x2 still satisfies the 0x3 checks, so
     * every view is rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
