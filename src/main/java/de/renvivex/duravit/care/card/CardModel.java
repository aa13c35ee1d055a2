/*
 * Value object describing one card: nullable Integer values for title, image, image text and
 * button text, an int description, warning and white-button flags, and a nullable click action.
 * The ten-argument constructor fills masked arguments with defaults, then hands off to the primary
 * one. equals, hashCode and toString cover all eight fields.
 */
package de.renvivex.duravit.care.card;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CardModel {
    private final Integer title;
    private final Integer image;
    private final Integer imageText;
    private final int descriptionText;
    private final Integer buttonText;
    private final boolean isWarning;
    private final boolean isButtonWhite;
    /**
     * May be null; holders must check before invoking it.
     */
    private final Function0<Unit> onClick;

    public final Integer getTitle() {
        return this.title;
    }

    public final Integer getImage() {
        return this.image;
    }

    public final Integer getImageText() {
        return this.imageText;
    }

    public final int getDescriptionText() {
        return this.descriptionText;
    }

    public final Integer getButtonText() {
        return this.buttonText;
    }

    public final boolean isWarning() {
        return this.isWarning;
    }

    public final boolean isButtonWhite() {
        return this.isButtonWhite;
    }

    public final Function0<Unit> getOnClick() {
        return this.onClick;
    }

    /**
     * No checks here: every Integer and onClick may be null, and descriptionText is the only value
     * a caller must always give.
     */
    public CardModel(Integer title, Integer image, Integer imageText, int descriptionText, Integer buttonText, boolean isWarning, boolean isButtonWhite, Function0<Unit> onClick) {
        this.title = title;
        this.image = image;
        this.imageText = imageText;
        this.descriptionText = descriptionText;
        this.buttonText = buttonText;
        this.isWarning = isWarning;
        this.isButtonWhite = isButtonWhite;
        this.onClick = onClick;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public CardModel(Integer title, Integer image, Integer imageText, int descriptionText, Integer buttonText, boolean isWarning, boolean isButtonWhite, Function0 onClick, int mask, DefaultConstructorMarker marker) {
        // For example mask 0x06 nulls image and imageText and keeps the rest; bit 0x08 is never
        // tested, so descriptionText is always taken as passed, and bit 0x40 is the one default
        // that is true rather than null or false.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : image, (mask & 4) != 0 ? null : imageText,
                descriptionText, (mask & 0x10) != 0 ? null : buttonText, (mask & 0x20) != 0 ? false : isWarning,
                (mask & 0x40) != 0 ? true : isButtonWhite, (mask & 0x80) != 0 ? null : onClick);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CardModel) {
                CardModel cardModel = (CardModel)obj;
                // onClick is compared through its own equals, so two cards with separate callback
                // objects that do the same thing are unequal unless that callback type defines
                // equals.
                if (Intrinsics.areEqual(this.title, cardModel.title) && Intrinsics.areEqual(this.image, cardModel.image) && Intrinsics.areEqual(this.imageText, cardModel.imageText) && this.descriptionText == cardModel.descriptionText && Intrinsics.areEqual(this.buttonText, cardModel.buttonText) && this.isWarning == cardModel.isWarning && this.isButtonWhite == cardModel.isButtonWhite && Intrinsics.areEqual(this.onClick, cardModel.onClick)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        Integer titleValue = this.title;
        int result = (titleValue != null ? titleValue.hashCode() : 0) * 31;
        Integer imageValue = this.image;
        result = (result + (imageValue != null ? imageValue.hashCode() : 0)) * 31;
        Integer imageTextValue = this.imageText;
        // descriptionText adds its int value directly and each flag adds 1 or 0; for example a
        // card whose only non-null, non-zero or true field is isButtonWhite hashes to (0 + 1) * 31
        // + 0 = 31.
        result = ((result + (imageTextValue != null ? imageTextValue.hashCode() : 0)) * 31 + this.descriptionText) * 31;
        Integer buttonTextValue = this.buttonText;
        result = (result + (buttonTextValue != null ? buttonTextValue.hashCode() : 0)) * 31;
        result = (result + (this.isWarning ? 1 : 0)) * 31;
        result = (result + (this.isButtonWhite ? 1 : 0)) * 31;
        Function0<Unit> onClickValue = this.onClick;
        return result + (onClickValue != null ? onClickValue.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("CardModel(title=").append(this.title).append(", image=").append(this.image).append(", imageText=").append(this.imageText).append(", descriptionText=").append(this.descriptionText).append(", buttonText=").append(this.buttonText).append(", isWarning=").append(this.isWarning).append(", isButtonWhite=").append(this.isButtonWhite).append(", onClick=");
        Function0<Unit> onClickValue = this.onClick;
        // A null onClick is appended as the text null.
        return builder.append(onClickValue != null ? onClickValue.toString() : null).append(")").toString();
    }
}
