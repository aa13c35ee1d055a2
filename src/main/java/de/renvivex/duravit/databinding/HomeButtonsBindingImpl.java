/*
 * Connects eight home screen controls to a HomeViewModel in both directions. Five visibility
 * LiveData are observed in slots 0 to 4. When one changes, onFieldChange sets that slot's dirty
 * bit, and executeBindings re-reads the value and updates only the buttons it drives. Clicks go
 * the other way: each view holds an IndexClickListener that calls back onItemClick with a fixed
 * index, and the index picks the view model method. setViewModel and invalidateAll set the broader
 * bits 0x20 and 0x40, which every LiveData mask includes, so a new model re-registers all five
 * observers.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.click.IndexClickListener;
import de.renvivex.duravit.component.AnimatedButton;
import de.renvivex.duravit.component.ForceSquareImageView;
import de.renvivex.duravit.home.HomeViewModel;

/**
 * Binds the eight home buttons to HomeViewModel. The dirty bits are 0x1 to 0x10 for the five
 * observed LiveData (slots 0 to 4), 0x20 for the view model and 0x40 for a full invalidation.
 */
public class HomeButtonsBindingImpl extends HomeButtonsBinding implements IndexClickListener.OnItemClickListener {
    
    /**
     * With no included layouts and no id table, mapBindings locates all nine views by their
     * binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = null;
    
    private final LinearLayout rootLayout;
    /**
     * Each listener carries the index that onItemClick switches on. flushEcoClickListener uses
     * index 6, so it routes to onFlushEcoClicked.
     */
    private final View.OnClickListener flushEcoClickListener;
    /**
     * All eight listeners are created once in the constructor and never replaced, so the listener
     * attached to a button never changes.
     */
    private final View.OnClickListener clickListenerFour;
    private final View.OnClickListener clickListenerTwo;
    private final View.OnClickListener clickListenerEight;
    private final View.OnClickListener clickListenerFive;
    private final View.OnClickListener clickListenerThree;
    private final View.OnClickListener clickListenerOne;
    private final View.OnClickListener clickListenerSeven;
    
    // dirty flags of the pending bindings
    private long mDirtyFlags = -1L;
    
    public HomeButtonsBindingImpl(final DataBindingComponent bindingComponent, View root) {
        // The 9 is the number of mapped views. bindings[0] is the root, and indices 1 to 8 are the
        // buttons and the image handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    
    /**
     * bindings indices 1 to 8 are passed to the superclass in the order 3, 6, 5, 4, 2, 7, 1, 8.
     * That order must match the superclass constructor's parameters, because the casts only check
     * the type and would not catch two buttons being swapped.
     */
    private HomeButtonsBindingImpl(final DataBindingComponent bindingComponent,
                                  final View root,
                                  final Object[] bindings) {
        // The local field count 5 must match the five LiveData slots used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent,
                root,
                5,
                (AnimatedButton) bindings[3],
                (AnimatedButton) bindings[6],
                (AnimatedButton) bindings[5],
                (AnimatedButton) bindings[4],
                (AnimatedButton) bindings[2],
                (AnimatedButton) bindings[7],
                (AnimatedButton) bindings[1],
                (ForceSquareImageView) bindings[8]
                );
        // Clearing the tags removes the markers placed for binding lookup, so the tags are free
        // after construction.
        this.freshenerButton.setTag(null);
        this.ladyWashButton.setTag(null);
        this.lidButton.setTag(null);
        this.rearWashButton.setTag(null);
        this.pressedView.setTag(null);
        // The root is not a superclass field, so this class keeps its own reference from
        // bindings[0].
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dryerButton.setTag(null);
        this.flushEcoButton.setTag(null);
        this.flushFullButton.setTag(null);
        setRootTag(root);
        // Each number is the case that onItemClick runs when the view holding this listener is
        // clicked. Which view gets which listener is decided in executeBindings.
        flushEcoClickListener = new IndexClickListener(this, 6);
        clickListenerFour = new IndexClickListener(this, 4);
        clickListenerTwo = new IndexClickListener(this, 2);
        clickListenerEight = new IndexClickListener(this, 8);
        clickListenerFive = new IndexClickListener(this, 5);
        clickListenerThree = new IndexClickListener(this, 3);
        clickListenerOne = new IndexClickListener(this, 1);
        clickListenerSeven = new IndexClickListener(this, 7);
        // Ending with invalidateAll makes the first executeBindings attach the listeners and read
        // every LiveData.
        invalidateAll();
    }
    
    @Override
    public final void onItemClick(int flag, View viewArg) {
        switch (flag) {
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                HomeViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onRearWashClicked();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                HomeViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLadyWashClicked();
                }
                break;
            }
            case 3: {
                boolean viewModelJavaLangObjectNull = false;
                HomeViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDryerClicked();
                }
                break;
            }
            case 4: {
                boolean viewModelJavaLangObjectNull = false;
                HomeViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFreshenerClicked();
                }
                break;
            }
            case 5: {
                boolean viewModelJavaLangObjectNull = false;
                HomeViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFlushFullClicked();
                }
                break;
            }
            case 6: {
                boolean viewModelJavaLangObjectNull = false;
                HomeViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFlushEcoClicked();
                }
                break;
            }
            case 7: {
                boolean viewModelJavaLangObjectNull = false;
                HomeViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLidClicked();
                }
                break;
            }
            case 8: {
                boolean viewModelJavaLangObjectNull = false;
                HomeViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Index 8 is attached to pressedView, so a tap on that view routes here to
                    // onStopClicked.
                    viewModel.onStopClicked();
                }
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public void setViewModel(HomeViewModel viewModel) {
        // The model is stored before the bit is set and the rebind requested, so the next pass
        // reads it. 0x20 is in every LiveData mask, so all five LiveData are re-registered on the
        // new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Uses the same variable id 6 that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is handled. Any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true makes the
        // base class request a rebind for the bit just set.
        switch (localFieldId) {
            case 0:
                // The unchecked casts hold because each slot only ever receives the
                // MutableLiveData registered for it in executeBindings. Slot numbers here and in
                // executeBindings must stay the same.
                return onFlushVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onFreshenerVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onDryerVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onLidVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onWashingVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }
    
    /**
     * Each of the five handlers sets the bit 1 << slot for its own slot: 0x1 flush, 0x2 freshener,
     * 0x4 dryer, 0x8 lid, 0x10 washing.
     */
    private boolean onFlushVisibleChanged(MutableLiveData<Boolean> flushVisible, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the slot dirty. Other field ids return false and cause no
            // rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    
    private boolean onFreshenerVisibleChanged(MutableLiveData<Boolean> freshenerVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    
    private boolean onDryerVisibleChanged(MutableLiveData<Boolean> dryerVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    
    private boolean onLidVisibleChanged(MutableLiveData<Boolean> lidVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * washingVisible drives both wash buttons, so this one bit updates two views in the next pass.
     */
    private boolean onWashingVisibleChanged(MutableLiveData<Boolean> washingVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each flag defaults to false and is only written inside its own mask check. It is only
        // read under that same mask further down, so a value skipped in this pass is never applied
        // to a view.
        boolean FlagOneViewVisibile = false;
        boolean FlagTwoViewVisibile = false;
        boolean FlagFourViewVisibile = false;
        boolean FlagEightViewVisibile = false;
        boolean FlagTenViewVisibile = false;
        // mViewModel is read once into a local, so one pass binds every view from the same model
        // even if setViewModel runs meanwhile.
        HomeViewModel viewModel = mViewModel;
        // 0x7f covers all seven bits. Each inner mask is one LiveData bit plus 0x20 and 0x40, for
        // example 0x61 = 0x40 | 0x20 | 0x1.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Trace: freshenerVisible posts a value, slot 1 sets 0x2, and dirtyFlags is 0x2. The
            // 0x7f test passes, only the 0x62 block runs here, and below only freshenerButton's
            // visibility is set.
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData FlagOne = null;
                if (viewModel != null) {
                    // The LiveData object comes from the model and is registered below, so that
                    // later value changes reach onFieldChange as slot 0.
                    FlagOne = viewModel.getFlushVisible();
                }
                // With no view model the LiveData is null, and registering null drops any earlier
                // observer in slot 0.
                updateLiveDataRegistration(0, FlagOne);
                // safeUnbox turns a missing model, LiveData or value into false.
                FlagOneViewVisibile = ViewDataBinding.safeUnbox(FlagOne != null ? (Boolean) FlagOne.getValue() : null);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData FlagTwo = null;
                if (viewModel != null) {
                    FlagTwo = viewModel.getFreshenerVisible();
                }
                // Slot numbers passed here must match the cases in onFieldChange: 1 freshener, 2
                // dryer, 3 lid, 4 washing.
                updateLiveDataRegistration(1, FlagTwo);
                FlagTwoViewVisibile = ViewDataBinding.safeUnbox(FlagTwo != null ? (Boolean) FlagTwo.getValue() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData FlagFour = null;
                if (viewModel != null) {
                    FlagFour = viewModel.getDryerVisible();
                }
                updateLiveDataRegistration(2, FlagFour);
                FlagFourViewVisibile = ViewDataBinding.safeUnbox(FlagFour != null ? (Boolean) FlagFour.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData FlagEight = null;
                if (viewModel != null) {
                    FlagEight = viewModel.getLidVisible();
                }
                updateLiveDataRegistration(3, FlagEight);
                FlagEightViewVisibile = ViewDataBinding.safeUnbox(FlagEight != null ? (Boolean) FlagEight.getValue() : null);
            }
            // 0x70 is 0x40 | 0x20 | 0x10, the washing slot plus the two broad bits.
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData FlagTen = null;
                if (viewModel != null) {
                    FlagTen = viewModel.getWashingVisible();
                }
                updateLiveDataRegistration(4, FlagTen);
                FlagTenViewVisibile = ViewDataBinding.safeUnbox(FlagTen != null ? (Boolean) FlagTen.getValue() : null);
            }
        }
        // Listeners are attached only on a full invalidation (0x40). They are final and read
        // mViewModel at click time, so a model change needs no reattach.
        if ((dirtyFlags & 0x40L) != 0) {
            // Button to index pairs: dryer 3, flush eco 6, flush full 5, freshener 4, lady wash 2,
            // lid 7, rear wash 1, pressedView 8. Changing a pair here changes which view model
            // method that button calls.
            this.dryerButton.setOnClickListener(this.clickListenerThree);
            this.flushEcoButton.setOnClickListener(this.flushEcoClickListener);
            this.flushFullButton.setOnClickListener(this.clickListenerFive);
            this.freshenerButton.setOnClickListener(this.clickListenerFour);
            this.ladyWashButton.setOnClickListener(this.clickListenerTwo);
            this.lidButton.setOnClickListener(this.clickListenerSeven);
            this.rearWashButton.setOnClickListener(this.clickListenerOne);
            this.pressedView.setOnClickListener(this.clickListenerEight);
        }
        // Each visibility update uses the mask of the LiveData it depends on. dryerVisible drives
        // dryerButton.
        if ((dirtyFlags & 0x64L) != 0) {
            this.dryerButton.setVisibility(app.util.VisibilityUtils.toVisibility(FlagFourViewVisibile));
        }
        // flushVisible drives both the flush-eco and flush-full buttons, washingVisible drives both
        // wash buttons, and lidVisible drives lidButton.
        if ((dirtyFlags & 0x61L) != 0) {
            // Both flush buttons read FlagOneViewVisibile, so they always show or hide together.
            this.flushEcoButton.setVisibility(app.util.VisibilityUtils.toVisibility(FlagOneViewVisibile));
            this.flushFullButton.setVisibility(app.util.VisibilityUtils.toVisibility(FlagOneViewVisibile));
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.freshenerButton.setVisibility(app.util.VisibilityUtils.toVisibility(FlagTwoViewVisibile));
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Both wash buttons share FlagTenViewVisibile in the same way.
            this.ladyWashButton.setVisibility(app.util.VisibilityUtils.toVisibility(FlagTenViewVisibile));
            this.rearWashButton.setVisibility(app.util.VisibilityUtils.toVisibility(FlagTenViewVisibile));
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.lidButton.setVisibility(app.util.VisibilityUtils.toVisibility(FlagEightViewVisibile));
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts as pending, including the initial -1 left before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the initial -1. Only 0x40 is set, but every mask includes it, so all
            // bindings are redone.
            mDirtyFlags = 0x40L;
        }
        // requestRebind is called after leaving the lock, with 0x40 already in place for the pass
        // it asks for.
        requestRebind();
    }
}
