/*
 * Shows the home screen and keeps its views in step with HomeViewModel. A runnable posted in
 * onCreateView turns input on 100 ms later. onViewCreated, which runs after that post, first turns
 * input off, then wires two LiveData observers and the settings switch and fills the seven radio
 * buttons. The view model's selected button id decides which radio button shows as pressed, and
 * its repeatable flag decides the top bar image's pressed state. onResume replays the visual
 * change of the selected button, and onDestroyView clears the view cache.
 */
package de.renvivex.duravit.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.Observer;

import de.renvivex.duravit.R;
import de.renvivex.duravit.base.BaseBluetoothFragment;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.component.AnimatedButton;
import de.renvivex.duravit.databinding.HomeBinding;
import de.renvivex.duravit.databinding.HomeButtonsBinding;
import de.renvivex.duravit.databinding.HomeSettingsBinding;

import java.util.HashMap;

public final class HomeFragment extends BaseBluetoothFragment<HomeViewModel, HomeBinding> {

    /**
     * Shared factory; its constructor is private, so this field holds the factory's one instance.
     */
    public static final HomeFragmentFactory FACTORY = new HomeFragmentFactory();

    /**
     * Filled in onViewCreated in layout order; a slot holds null if findViewById finds no view,
     * and updateSelection skips it.
     */
    private AnimatedButton[] radioButtons;
    private HashMap viewCache;

    /**
     * Presses only the button whose id equals buttonId and unpresses the rest, while null
     * unpresses all. For example, btn_dryer sets radioButtons[2] to true and the other six to
     * false.
     */
    private void updateSelection(Integer buttonId) {
        for(AnimatedButton button : radioButtons) {
            if (button != null) {
                final ObservableBoolean pressed = button.getPressedState();
                if (pressed != null) {
                    pressed.set(buttonId != null && button.getId() == buttonId);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearResources();
    }

    @Override
    public void onResume()  {
        super.onResume();
        // Replays the press animation for a selection that outlived the pause; with no selection
        // nothing happens. The lookup stops at a null binding, root or view.
        Integer buttonId = getViewModel().getSelectedButtonId().getValue();
        if (buttonId!= null) {
            final HomeBinding binding = getBinding();
            final View root = binding != null ? binding.getRoot() : null;
            final View view = root != null ? root.findViewById(buttonId) : null;
            if (view instanceof AnimatedButton) {
                ((AnimatedButton) view).triggerVisualChange();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View result = super.onCreateView(inflater, container, savedInstanceState);
        // Parameter changes are only sent after this delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after onViewCreated has set this to false, so switch changes in the first
                // 100 ms reach changeParameter while input is off and are dropped.
                getViewModel().getInputEnabled().setValue(true);
            }
        }, 100);
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public int getViewModelId() {
        return 6;
    }

    @Override
    public Class<HomeViewModel> getViewModelClass(final DeviceData deviceData) {
        // deviceData is not read; every device gets HomeViewModel.
        return HomeViewModel.class;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stays false until the runnable posted in onCreateView fires.
        getViewModel().getInputEnabled().setValue(false);

        // Registered before radioButtons is filled below; LiveData delivers to this observer only
        // once the view lifecycle is started, which is after onViewCreated returns.
        getViewModel().getSelectedButtonId().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateSelection(integer);
            }
        });

        getViewModel().getRepeatable().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean repeatable) {
                // repeatable is true while a selected button has no press time and false once the
                // selection clears; a null value leaves the image as it is.
                if (repeatable != null) {
                    final HomeBinding binding = getBinding();
                    final HomeButtonsBinding sub = binding != null ? binding.topBar : null;
                    final ImageView imageView = sub != null ? sub.pressedView : null;
                    if (imageView != null) {
                        imageView.setPressed(repeatable);
                    }
                }
            }
        });

        // btn_stop has no slot, so when stop is selected every radio button shows unpressed.
        radioButtons = new AnimatedButton[7];
        radioButtons[0] = view.findViewById(R.id.btn_rear_wash);
        radioButtons[1] = view.findViewById(R.id.btn_lady_wash);
        radioButtons[2] = view.findViewById(R.id.btn_dryer);
        radioButtons[3] = view.findViewById(R.id.btn_freshener);
        radioButtons[4] = view.findViewById(R.id.btn_flush_full);
        radioButtons[5] = view.findViewById(R.id.btn_flush_eco);
        radioButtons[6] = view.findViewById(R.id.btn_lid);

        final HomeBinding binding = getBinding();
        final HomeSettingsBinding sub = binding != null ? binding.bottomBar : null;
        final Switch aSwitch = sub != null ? sub.toggle : null;
        if (aSwitch != null) {
            // Every toggle reaches the view model, which sends it only once inputEnabled is TRUE.
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    getViewModel().onSwitchChecked(isChecked);
                }
            });
        }
    }

    @Override
    public void clearResources() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public static final class HomeFragmentFactory {

        private HomeFragmentFactory() {
        }

        /**
         * Returns a new fragment on each call.
         */
        public HomeFragment newInstance() {
            return new HomeFragment();
        }
    }
}
