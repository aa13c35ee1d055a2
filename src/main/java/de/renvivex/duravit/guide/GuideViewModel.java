/*
 * Keeps the guide screen's menu state and emits navigation requests. `menuState` holds which menu
 * section is expanded and starts out null. `toggleMenu` opens or closes a section. `navigate`
 * collapses any open section and then pushes the chosen screen to `navigationEvents`, which
 * reaches only the subscribers present at that moment.
 */
package de.renvivex.duravit.guide;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;

import io.reactivex.subjects.PublishSubject;

public final class GuideViewModel extends BaseViewModel {

    public enum MenuSection {
        None, DeviceManagement, Support, Information, Extras
    }

    public enum Screen { 
        QuickGuide, OnBoarding, Info, Reset,
        Contact, Imprint, Privacy, TermOfUse,
        HelpManual, Videos
    }

    private final PublishSubject<Screen> navigationEvents;
    private MutableLiveData<MenuSection> menuState;

    public final PublishSubject<Screen> getNavigationEvents() {
        return navigationEvents;
    }

    public final MutableLiveData<MenuSection> getMenuState() {
        return menuState;
    }

    public GuideViewModel(final Application appContext, final BluetoothViewModel parent) {
        super(appContext, parent, parent.getController());
        navigationEvents = PublishSubject.create();
        menuState = new MutableLiveData<>();
    }

    public final void navigate(final Screen screen) {
        // The menu is collapsed before the event is emitted. Subscribers reacting to the screen
        // therefore already see None.
        menuState.setValue(MenuSection.None);
        navigationEvents.onNext(screen);
    }

    public final void toggleMenu(final MenuSection menu) {
        // Example: with Support open, toggling Support gives None, and toggling Information gives
        // Information. While the value is still null, the first toggle of any section opens it.
        if (menuState.getValue() == menu)
            menuState.setValue(MenuSection.None);
        else
            menuState.setValue(menu);
    }

    @Override public void onResponse(final byte command, final byte[] response) {
        // This screen does not react to device responses.
    }
}
