package de.renvivex.duravit;

/**
 * Declares no members, so everything it does comes from RootActivity.
 */
public final class MainActivity extends RootActivity {

}
