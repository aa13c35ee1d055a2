package de.renvivex.duravit.guide;

import android.app.Application;

import androidx.lifecycle.o;

import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;

import io.reactivex.subjects.PublishSubject;

public final class GuideViewModel extends BaseViewModel {

    public enum MenuItem2 {
        None, DeviceManagement, Support, Information, Extras
    }

    public enum Screen { 
        QuickGuide, OnBoarding, Info, Reset,
        Contact, Imprint, Privacy, TermOfUse,
        HelpManual, Videos
    }

    /**
     * PublishSubject delivers only to subscribers attached at emission time. An event emitted with
     * none attached is lost.
     */
    private final PublishSubject<Screen> navigationEvents;
    private o<MenuItem2> menuState;

    public final PublishSubject<Screen> getNavigationEvents() {
        return navigationEvents;
    }

    public final o<MenuItem2> getMenuState() {
        return menuState;
    }

    public GuideViewModel(final Application appContext, final BluetoothViewModel parent) {
        super(appContext, parent, parent.getController());
        navigationEvents = PublishSubject.create();
        menuState = new o<>();
    }

    /**
     * The menu is reset to None before the event is emitted, so observers handling the event
     * already see it closed.
     */
    public final void navigate(final Screen navigate) {
        menuState.b(MenuItem2.None);
        navigationEvents.onNext(navigate);
    }

    /**
     * Picking the open item again closes it. Passing None always leaves None.
     */
    public final void toggleMenu(final MenuItem2 menu) {
        if (menuState.a() == menu)
            menuState.b(MenuItem2.None);
        else
            menuState.b(menu);
    }

    @Override public void onResponse(final byte command, final byte[] response) {
        // This screen does not react to device responses.
    }
}
