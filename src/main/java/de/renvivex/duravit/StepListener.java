/*
 * Five no-argument callbacks that an implementer receives, one per selection event.
 */
package de.renvivex.duravit;

public interface StepListener {
    void onLanguageSelected();

    void onCareSelected();

    void onSettingsSelected();

    void onHomeSelected();

    void onGuideSelected();
}
