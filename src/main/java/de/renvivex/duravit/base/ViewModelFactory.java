/*
 * Lets the ViewModelProvider build screen view models that need the Application and the parent
 * Bluetooth view model. create looks up the two-argument public constructor reflectively and
 * passes both stored values. Any reflection failure becomes an unchecked exception naming the
 * class.
 */
package de.renvivex.duravit.base;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import de.renvivex.duravit.bluetooth.BluetoothHost;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;

/**
 * Creates the screen view models, each through its constructor (Application, BluetoothViewModel).
 * The host passed in is the activity's BluetoothViewModel.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final BluetoothHost parent;

    public ViewModelFactory(Application application, BluetoothHost parent) {
        this.application = application;
        this.parent = parent;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            // The class needs a public constructor taking exactly (Application,
            // BluetoothViewModel). Without one, getConstructor throws NoSuchMethodException, which
            // is rethrown below.
            return modelClass.getConstructor(Application.class, BluetoothViewModel.class).newInstance(application, parent);
        } catch (ReflectiveOperationException e) {
            // Reflection failures surface as unchecked exceptions, because create declares no
            // checked exception.
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
