/*
 * A base for Transition listeners that leaves the four other callbacks empty. A subclass only has
 * to implement onTransitionEnd, which stays abstract.
 */
package de.renvivex.duravit.component;

import android.transition.Transition;

/**
 * Transition listener whose callbacks do nothing except onTransitionEnd, which subclasses supply.
 */
public abstract class TransitionEndListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
