/*
 * Lets a screen keep the back key from leaving it: RootActivity.onBackPressed asks the current
 * fragment and stays when the answer is true.
 */
package de.renvivex.duravit.base;

/**
 * A screen that can keep the back key from leaving it. MainActivity asks the current fragment.
 */
public interface Suppressible {
    boolean isSuppressed();
}
