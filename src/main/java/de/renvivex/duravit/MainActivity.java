package de.renvivex.duravit;

/**
 * Declares no members, so everything it does comes from BaseMainActivity.
 */
public final class MainActivity extends BaseMainActivity {

}
