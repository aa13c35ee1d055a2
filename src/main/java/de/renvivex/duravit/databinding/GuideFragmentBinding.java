/*
 * Binds the guide menu screen to a GuideViewModel. Fourteen text rows each get an
 * IndexClickListener with a fixed index, and onItemClick turns that index into either navigate to
 * a Screen or toggleMenu of a MenuSection. executeBindings observes the model's menu-state
 * LiveData and expands or collapses four sub-menu containers according to which section is
 * current, using a duration argument of 300. It also sets the root background from the model's
 * image set. State flows through mDirtyFlags: setViewModel, a menu-state change and invalidateAll
 * each set a bit and request a rebind, and executeBindings takes and clears the bits under the
 * object lock before acting on them.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.guide.GuideViewModel;
import de.renvivex.duravit.click.IndexClickListener;

public class GuideFragmentBinding extends GuideBaseBinding implements IndexClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // view bindings
    @Nullable
    private final TextView quickGuideText;
    @Nullable
    private final TextView extrasText;
    @NonNull
    private final LinearLayout extrasContainer;
    @Nullable
    private final TextView videosText;
    @Nullable
    private final TextView deviceText;
    @NonNull
    private final LinearLayout deviceContainer;
    @Nullable
    private final TextView onBoardingText;
    @Nullable
    private final TextView infoText;
    @Nullable
    private final TextView resetText;
    @Nullable
    private final TextView supportText;
    @NonNull
    private final LinearLayout supportContainer;
    @Nullable
    private final TextView helpManualText;
    @Nullable
    private final TextView contactText;
    @Nullable
    private final TextView informationText;
    @NonNull
    private final LinearLayout informationContainer;
    @Nullable
    private final TextView imprintText;
    @Nullable
    private final TextView privacyText;
    @Nullable
    private final TextView termsText;

    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    // click listeners
    private final View.OnClickListener quickGuideListener;
    private final View.OnClickListener extrasListener;
    private final View.OnClickListener videosListener;
    private final View.OnClickListener deviceListener;
    private final View.OnClickListener onBoardingListener;
    private final View.OnClickListener infoListener;
    private final View.OnClickListener resetListener;
    private final View.OnClickListener supportListener;
    private final View.OnClickListener contactListener;
    private final View.OnClickListener helpManualListener;
    private final View.OnClickListener informationListener;
    private final View.OnClickListener imprintListener;
    private final View.OnClickListener privacyListener;
    private final View.OnClickListener termsListener;

    public GuideFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root at 0, and the text rows and sub-menu containers at 1 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private GuideFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: slot 0, the menu-state LiveData that executeBindings
        // registers.
        super(bindingComponent, root, 1, (LinearLayout) bindings[0]);
        // Each mapped view has its tag cleared once mapBindings has read it.
        this.root.setTag(null);
        // The assignments are not in slot order. For example, slot 10 is the support row and 11
        // its container, while slots 2 to 9 follow further down.
        this.quickGuideText = (TextView) bindings[1];
        this.quickGuideText.setTag(null);
        this.supportText = (TextView) bindings[10];
        this.supportText.setTag(null);
        this.supportContainer = (LinearLayout) bindings[11];
        this.supportContainer.setTag(null);
        this.helpManualText = (TextView) bindings[12];
        this.helpManualText.setTag(null);
        this.contactText = (TextView) bindings[13];
        this.contactText.setTag(null);
        this.informationText = (TextView) bindings[14];
        this.informationText.setTag(null);
        this.informationContainer = (LinearLayout) bindings[15];
        this.informationContainer.setTag(null);
        this.imprintText = (TextView) bindings[16];
        this.imprintText.setTag(null);
        this.privacyText = (TextView) bindings[17];
        this.privacyText.setTag(null);
        this.termsText = (TextView) bindings[18];
        this.termsText.setTag(null);
        this.extrasText = (TextView) bindings[2];
        this.extrasText.setTag(null);
        this.extrasContainer = (LinearLayout) bindings[3];
        this.extrasContainer.setTag(null);
        this.videosText = (TextView) bindings[4];
        this.videosText.setTag(null);
        this.deviceText = (TextView) bindings[5];
        this.deviceText.setTag(null);
        this.deviceContainer = (LinearLayout) bindings[6];
        this.deviceContainer.setTag(null);
        this.onBoardingText = (TextView) bindings[7];
        this.onBoardingText.setTag(null);
        this.infoText = (TextView) bindings[8];
        this.infoText.setTag(null);
        this.resetText = (TextView) bindings[9];
        this.resetText.setTag(null);
        setRootTag(root);

        // listeners
        quickGuideListener = new IndexClickListener(this, 1);
        extrasListener = new IndexClickListener(this, 2);
        videosListener = new IndexClickListener(this, 3);
        deviceListener = new IndexClickListener(this, 4);
        onBoardingListener = new IndexClickListener(this, 5);
        infoListener = new IndexClickListener(this, 6);
        resetListener = new IndexClickListener(this, 7);
        supportListener = new IndexClickListener(this, 8);
        helpManualListener = new IndexClickListener(this, 9);
        contactListener = new IndexClickListener(this, 10);
        informationListener = new IndexClickListener(this, 11);
        imprintListener = new IndexClickListener(this, 12);
        privacyListener = new IndexClickListener(this, 13);
        termsListener = new IndexClickListener(this, 14);
        // Called after all listeners exist, so the 0x4 pass in executeBindings never attaches a
        // null field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Because 0x4 falls in both the 0x7 and 0x4 masks, the next
            // executeBindings re-reads the menu state, sets the background and reattaches every
            // listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any
            // setViewModel or menu-state change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 is the view-model variable. Any other id returns false, so the caller learns it was
        // not set.
        if (6 == variableId) {
            setViewModel((de.renvivex.duravit.guide.GuideViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GuideViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read both the menu state and the background, but the
            // listeners are only reattached on 0x4.
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id 6 that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field 0 is the menu-state LiveData registered in executeBindings. No other field
        // is registered, so any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMenuState((androidx.lifecycle.MutableLiveData<GuideViewModel.MenuSection>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMenuState(androidx.lifecycle.MutableLiveData<GuideViewModel.MenuSection> menuState, int fieldId) {
        // Only field id 0 marks bit 0x1. Returning true tells the base class that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing inside one lock means a bit raised during this pass stays set for
        // the next rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dirty bits: 0x1 menu state, 0x2 view model, 0x4 full rebind
        de.renvivex.duravit.guide.GuideViewModel viewModel = this.viewModel;
        // Stays 0 when the model or its image set is null, and is passed as 0 to setBackgroundRes.
        int viewModelBgFullScreenBlur = 0;
        boolean animationEnabled = false;
        boolean animationEnabled1 = false;
        boolean animationEnabled2 = false;
        boolean animationEnabled3 = false;

        // Any of the three bits re-reads the menu state. For example, after only a LiveData change
        // (0x1) this block runs, but the 0x6 background step and the 0x4 listener step are
        // skipped.
        if ((dirtyFlags & 0x7L) != 0) {

            LiveData<GuideViewModel.MenuSection> viewModelMenuState = null;
            if (viewModel != null) {
                viewModelMenuState = viewModel.getMenuState();
            }
            // Observes the current LiveData in slot 0 in place of any earlier one, so that later
            // emissions reach onChangeViewModelMenuState. A null LiveData leaves nothing observed.
            updateLiveDataRegistration(0, viewModelMenuState);

            GuideViewModel.MenuSection viewModelMenuStateGetValue = null;
            if (viewModelMenuState != null) {
                viewModelMenuStateGetValue = viewModelMenuState.getValue();
            }
            boolean viewModelMenuStateGetValueDeviceManagementViewModelMenu = false;
            // With a null model or a null value, all four flags stay false and every sub-menu
            // collapses. Since all four compare one value, at most one can be true.
            viewModelMenuStateGetValueDeviceManagementViewModelMenu = viewModelMenuStateGetValue == GuideViewModel.MenuSection.DeviceManagement;
            boolean viewModelMenuStateGetValueInformation = viewModelMenuStateGetValue == GuideViewModel.MenuSection.Information;
            boolean viewModelMenuStateGetValueExtras = viewModelMenuStateGetValue == GuideViewModel.MenuSection.Extras;
            boolean viewModelMenuStateGetValueSupport = viewModelMenuStateGetValue == GuideViewModel.MenuSection.Support;

            // The background is recomputed only when the model changes or a full rebind is
            // requested, not when the menu state changes.
            if ((dirtyFlags & 0x6L) != 0) {

                DeviceData.ImageSet viewModelImageSet = null;
                if (viewModel != null) {
                    viewModelImageSet = viewModel.getImageSet();
                }

                if (viewModelImageSet != null) {
                    viewModelBgFullScreenBlur = viewModelImageSet.getBgFullScreenBlur();
                }
            }

            animationEnabled = viewModelMenuStateGetValueDeviceManagementViewModelMenu;
            animationEnabled1 = viewModelMenuStateGetValueInformation;
            animationEnabled2 = viewModelMenuStateGetValueExtras;
            animationEnabled3 = viewModelMenuStateGetValueSupport;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Guarded by the same 0x6 bits as the computation above, so viewModelBgFullScreenBlur
            // already holds the value read from the image set.
            ViewExtensionsKt.setBackgroundRes(this.root, viewModelBgFullScreenBlur);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listeners are fixed objects, so they are attached only on a full rebind and not
            // on later model or menu changes.
            this.quickGuideText.setOnClickListener(this.quickGuideListener);
            this.supportText.setOnClickListener(this.supportListener);
            this.helpManualText.setOnClickListener(this.helpManualListener);
            this.contactText.setOnClickListener(this.contactListener);
            this.informationText.setOnClickListener(this.informationListener);
            this.imprintText.setOnClickListener(this.imprintListener);
            this.privacyText.setOnClickListener(this.privacyListener);
            this.termsText.setOnClickListener(this.termsListener);
            this.extrasText.setOnClickListener(this.extrasListener);
            this.videosText.setOnClickListener(this.videosListener);
            this.deviceText.setOnClickListener(this.deviceListener);
            this.onBoardingText.setOnClickListener(this.onBoardingListener);
            this.infoText.setOnClickListener(this.infoListener);
            this.resetText.setOnClickListener(this.resetListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Each container gets the flag for its own section (support, information, extras,
            // device management), so one expands while the others collapse.
            ViewExtensionsKt.animateSubMenuVisibility(this.supportContainer, animationEnabled3, 300L);
            ViewExtensionsKt.animateSubMenuVisibility(this.informationContainer, animationEnabled1, 300L);
            ViewExtensionsKt.animateSubMenuVisibility(this.extrasContainer, animationEnabled2, 300L);
            ViewExtensionsKt.animateSubMenuVisibility(this.deviceContainer, animationEnabled, 300L);
        }
    }

    // click listener
    @Override
    public final void onItemClick(int index, @NonNull View source) {
        // Each case reads this.viewModel again, so a click before setViewModel, or after it is set
        // to null, does nothing.
        de.renvivex.duravit.guide.GuideViewModel model;

        // Indices 2, 4, 8 and 11 toggle the Extras, DeviceManagement, Support and Information
        // sections; the other indices navigate to a screen. An index outside 1 to 14 matches no
        // case and is ignored.
        switch (index) {
            case 1: {
                model = this.viewModel;
                if (model != null) {
                    model.navigate(GuideViewModel.Screen.QuickGuide);
                }
            }
            break;
            case 8: {
                model = this.viewModel;
                if (model != null) {
                    model.toggleMenu(GuideViewModel.MenuSection.Support);
                }
            }
            break;
            case 10: {
                model = this.viewModel;
                if (model != null) {
                    model.navigate(GuideViewModel.Screen.Contact);
                }
            }
            break;
            case 9: {
                model = this.viewModel;
                if (model != null) {
                    model.navigate(GuideViewModel.Screen.HelpManual);
                }
            }
            break;
            case 11: {
                model = this.viewModel;
                if (model != null) {
                    model.toggleMenu(GuideViewModel.MenuSection.Information);
                }
            }
            break;
            case 12: {
                model = this.viewModel;
                if (model != null) {
                    model.navigate(GuideViewModel.Screen.Imprint);
                }
            }
            break;
            case 13: {
                model = this.viewModel;
                if (model != null) {
                    model.navigate(GuideViewModel.Screen.Privacy);
                }
            }
            break;
            case 14: {
                model = this.viewModel;
                if (model != null) {
                    model.navigate(GuideViewModel.Screen.TermOfUse);
                }
            }
            break;
            case 3: {
                model = this.viewModel;
                if (model != null) {
                    model.navigate(GuideViewModel.Screen.Videos);
                }
            }
            break;
            case 2: {
                model = this.viewModel;
                if (model != null) {
                    model.toggleMenu(GuideViewModel.MenuSection.Extras);
                }
            }
            break;
            case 4: {
                model = this.viewModel;
                if (model != null) {
                    model.toggleMenu(GuideViewModel.MenuSection.DeviceManagement);
                }
            }
            break;
            case 5: {
                model = this.viewModel;
                if (model != null) {
                    model.navigate(GuideViewModel.Screen.OnBoarding);
                }
            }
            break;
            case 6: {
                model = this.viewModel;
                if (model != null) {
                    model.navigate(GuideViewModel.Screen.Info);
                }
            }
            break;
            case 7: {
                model = this.viewModel;
                if (model != null) {
                    model.navigate(GuideViewModel.Screen.Reset);
                }
            }
            break;
        }
    }
}
