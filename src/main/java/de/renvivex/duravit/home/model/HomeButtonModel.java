/*
 * An immutable value object for one home-screen button: a view id, a title, three display flags,
 * an optional description, an optional pressed time and a feature code. equals, hashCode and
 * toString cover all eight fields, so two models with equal fields are interchangeable in sets and
 * maps. Two of the three constructors fill in the feature code with the default 35; the other
 * takes it as given.
 */
package de.renvivex.duravit.home.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeButtonModel {
    private final boolean displayOptions;
    private final boolean displayTemperatureSettings;
    /**
     * A byte, so it is signed; values above 127 do not fit, and negative values pass through
     * hashCode sign-extended.
     */
    private final byte featureCode;

    public HomeButtonModel(int viewId, String title, boolean displayTemperatureSettings,
                           boolean displayOptions, boolean requireSeated, Integer description,
                           Integer pressedTime, byte featureCode) {
        this.viewId = viewId;
        this.title = title;
        this.displayTemperatureSettings = displayTemperatureSettings;
        this.displayOptions = displayOptions;
        this.requireSeated = requireSeated;
        this.description = description;
        this.pressedTime = pressedTime;
        this.featureCode = featureCode;
    }

    public final Integer getDescription() {
        return description;
    }

    public final boolean isDisplayOptions() {
        return displayOptions;
    }

    public final boolean isDisplayTemperatureSettings() {
        return displayTemperatureSettings;
    }

    public final byte getFeatureCode() {
        return featureCode;
    }

    /**
     * Maps a missing pressed time to 0, which looks the same as a stored 0; hasNoPressedTime tells
     * the two apart.
     */
    public final long getPressedTime() {
        return pressedTime != null ? (long) pressedTime.intValue() : 0L;
    }

    @Override
    public boolean equals(Object other) {
        // Returns true at once for the same object, then requires every field to match in order;
        // the nullable fields are compared with a null-safe equality check.
        if (this != other) {
            if (other instanceof HomeButtonModel) {
                HomeButtonModel homeButtonModel = (HomeButtonModel) other;
                if ((this.viewId == homeButtonModel.viewId)
                        && Intrinsics.areEqual((Object) this.title, (Object) homeButtonModel.title)) {
                    if (this.displayTemperatureSettings == homeButtonModel.displayTemperatureSettings) {
                        if (this.displayOptions == homeButtonModel.displayOptions) {
                            if (this.requireSeated == homeButtonModel.requireSeated) {
                                if (Intrinsics.areEqual(this.description, homeButtonModel.description)) {
                                    if (Intrinsics.areEqual(this.pressedTime, homeButtonModel.pressedTime)) {
                                        if ((this.featureCode == homeButtonModel.featureCode)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final boolean isRequireSeated() {
        return requireSeated;
    }

    public final String getTitle() {
        return title;
    }

    public final int getViewId() {
        return viewId;
    }

    @Override
    public int hashCode() {

        // Combines the fields in the same order as equals, using a multiplier of 31; a null counts
        // as 0 and a boolean as 1 or 0, and int overflow just wraps.
        int viewIdHash = viewId * 31;

        String titleValue = title;
        int result = ((viewIdHash + (titleValue != null ? titleValue.hashCode() : 0)) * 31 + (displayTemperatureSettings ? 1 : 0)) * 31
                + (displayOptions ? 1 : 0);
        result = result * 31 + (requireSeated ? 1 : 0);
        result = result * 31 + (description != null ? description.hashCode() : 0);

        // The feature code is added last as a signed int, so a model with featureCode 35 adds 35
        // to the final product.
        return (result * 31 + (pressedTime != null ? pressedTime.hashCode() : 0)) * 31 + featureCode;
    }

    public final boolean hasNoPressedTime() {
        return pressedTime == null;
    }

    @Override
    public String toString() {
        // The feature code is cast to int so it prints as a number rather than as a char.
        return "HomeButtonModel(viewId=" + viewId + ", title=" + title + ", displayTemperatureSettings=" + displayTemperatureSettings + ", displayOptions=" + displayOptions + ", requireSeated=" + requireSeated + ", description=" + description + ", pressedTime=" + pressedTime + ", featureCode=" + (int) featureCode + ")";
    }

    private final int viewId;
    private final String title;
    private final boolean requireSeated;
    private final Integer description;
    private final Integer pressedTime;

    public HomeButtonModel(int viewId, String title, boolean displayTemperatureSettings, boolean displayOptions,
                           boolean requireSeated, Integer description, Integer pressedTime, byte featureCode,
                           int defaultsMask, DefaultConstructorMarker marker) {
        // Only bit 128 of defaultsMask is checked: when it is set, the passed featureCode is
        // replaced by 35; other bits and the marker are ignored.
        this(viewId, title, displayTemperatureSettings, displayOptions, requireSeated, description, pressedTime,
                (defaultsMask & 128) != 0 ? (byte) 35 : featureCode);
    }

    /**
     * featureCode left out takes its default, 35.
     */
    public HomeButtonModel(int viewId, String title, boolean displayTemperatureSettings, boolean displayOptions,
                           boolean requireSeated, Integer description, Integer pressedTime) {
        this(viewId, title, displayTemperatureSettings, displayOptions, requireSeated, description, pressedTime,
                (byte) 35);
    }
}
