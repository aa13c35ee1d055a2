/*
 * A task that, when run, sets the view model's inputEnabled to true; loadOptions posts it with a
 * delay.
 */
package de.renvivex.duravit.home;

final class EnableFlagRunnable implements Runnable {
    private final HomeViewModel viewModel;

    EnableFlagRunnable(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        viewModel.getInputEnabled().setValue(true);
    }
}
