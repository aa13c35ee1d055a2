/*
 * Device-specific descaling steps that DescalingViewModel asks for progress step numbers and its
 * pager adapter.
 */
package de.renvivex.duravit.care.descale;

import de.renvivex.duravit.component.ViewFactoryPagerAdapter;

public interface DescalingState {
    int getCurrentValue();
    int getTargetProgress();
    ViewFactoryPagerAdapter createView();
    int getStepAfterWarnings();
}
