/*
 * Static helpers that each take a view as the first argument and apply one value or listener to
 * it; the methods keep no state, so their call order does not matter. Several guard a null or 0
 * resource id and leave the view as it is. Visibility changes go through AnimationHelper's expand
 * and collapse, and branded text turns each ® into a half-size superscript with SpannableString.
 * The listener helpers pass callbacks to each component's setter or adapt a CompoundButton
 * callback into an OnCheckedChangedListener.
 */
package de.renvivex.duravit.adapters;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.airbnb.lottie.LottieAnimationView;

import de.renvivex.duravit.component.OnCheckedChangedListener;
import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.component.SettingsSwitch;
import de.renvivex.duravit.component.SwitchWithLabel;
import de.renvivex.duravit.component.interval.IntervalPicker;

/**
 * Contains extension functions to bind and set attributes of Views
 */
public final class ViewExtensionsKt {

    /**
     * The id goes to setBackgroundResource as given, with no 0 or null check, unlike
     * setImageResIfSet.
     */
    public static final void setBackgroundRes(ViewGroup $this$setBackgroundId, int resId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setBackgroundId, "$this$setBackgroundId");

        $this$setBackgroundId.setBackgroundResource(resId);
    }

    /**
     * Same as setImageResIfSet but without its guard; every id is applied.
     */
    public static final void setImageRes(ImageView $this$setImageId, int resId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setImageId, "$this$setImageId");

        $this$setImageId.setImageResource(resId);
    }

    /**
     * A null or 0 id leaves the current image in place, so an unset binding value keeps whatever
     * the view already shows.
     */
    public static final void setImageResIfSet(ImageView $this$setImage, Integer resId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setImage, "$this$setImage");

        // The null test comes first because comparing resId with 0 unboxes the Integer.
        if (resId != null && resId != 0) $this$setImage.setImageResource(resId);
    }

    /**
     * Only an explicit true or false acts: true expands and false collapses. A null value, as
     * before anything is posted, leaves the group unchanged.
     */
    public static final void animateVisibility(ViewGroup $this$animateVisibility, androidx.lifecycle.MutableLiveData<Boolean> isVisible, long duration) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$animateVisibility, "$this$animateVisibility");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(isVisible, "isVisible");

        if (kotlin.jvm.internal.Intrinsics.areEqual(isVisible.getValue(), true)) {
            AnimationHelper.INSTANCE.expand($this$animateVisibility, duration);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(isVisible.getValue(), false)) {
            AnimationHelper.INSTANCE.collapse($this$animateVisibility, duration);
        }
    }

    /**
     * Plain boolean, so there is no third state: false always collapses.
     */
    public static final void animateSubMenuVisibility(ViewGroup $this$animateSubMenu, boolean isOn, long duration) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$animateSubMenu, "$this$animateSubMenu");

        if (isOn) {
            AnimationHelper.INSTANCE.expand($this$animateSubMenu, duration);
        } else {
            AnimationHelper.INSTANCE.collapse($this$animateSubMenu, duration);
        }
    }

    /**
     * A null id returns at once; otherwise the string is resolved through the view's own context
     * and styled by setBrandedText.
     */
    public static final void setBrandedTextRes(TextView $this$setBrandedText, Integer resId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setBrandedText, "$this$setBrandedText");

        if (resId == null) return;
        String text = $this$setBrandedText.getContext().getString(resId);
        setBrandedText($this$setBrandedText, text);
    }

    public static final void setBrandedText(TextView $this$setBrandedText, String text) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setBrandedText, "$this$setBrandedText");

        if (text == null) return;

        // Text without ® is set as is, skipping the span work; null text has already returned
        // above without touching the view.
        if (kotlin.text.StringsKt.contains(text, '®', false)) {
            // Half size plus superscript makes each mark small and raised; both spans are shared
            // templates that are wrapped per mark below.
            RelativeSizeSpan indexSpan = new RelativeSizeSpan(0.5f);
            SuperscriptSpan superSpan = new SuperscriptSpan();

            SpannableString spannableString = new SpannableString(text);

            // Once incremented, i runs one ahead of j, so i - 1 is the current index; in "A®B" the
            // mark at index 1 gets the range 1 to 2.
            int i = 0;
            for (int j = 0; j < text.length(); j++) {
                char ch = text.charAt(j);
                i++;
                if (ch == '®') {
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the mark outside
                    // the span.
                    // A span object marks one range only, so each mark gets its own wrapper.
                    spannableString.setSpan(CharacterStyle.wrap(indexSpan), i - 1, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(CharacterStyle.wrap(superSpan), i - 1, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            $this$setBrandedText.setText(spannableString);
        } else {
            $this$setBrandedText.setText(text);
        }
    }

    /**
     * API 23 and later use setMinute and setHour; earlier releases use the setCurrentMinute and
     * setCurrentHour forms. Both branches set the minute before the hour.
     */
    public static final void setTime(TimePicker $this$setTime, int hour, int minute) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setTime, "$this$setTime");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            $this$setTime.setMinute(minute);
            $this$setTime.setHour(hour);
        } else {
            $this$setTime.setCurrentMinute(minute);
            $this$setTime.setCurrentHour(hour);
        }
    }

    public static final void setTimeChangedListener(TimePicker $this$setListener, TimePicker.OnTimeChangedListener onTimeChangedListener) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setListener, "$this$setListener");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onTimeChangedListener, "onTimeChangedListener");

        $this$setListener.setOnTimeChangedListener(onTimeChangedListener);
    }

    /**
     * Each call loads the named animation and starts it at once.
     */
    public static final void setAnimationFile(LottieAnimationView $this$setImage, String image) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setImage, "$this$setImage");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(image, "image");

        $this$setImage.setAnimation(image);
        $this$setImage.playAnimation();
    }

    /**
     * Same null and 0 guard as setImageResIfSet; a skipped id keeps the previous text.
     */
    public static final void setTextRes(TextView $this$setText, Integer resId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setText, "$this$setText");

        if (resId != null && resId != 0) $this$setText.setText(resId);
    }

    /**
     * The bar does the binding itself through bindProgress, given the LiveData and the min to max
     * range.
     */
    public static final void setSettingData(SettingBar $this$setData, androidx.lifecycle.MutableLiveData<Integer> value, int min, int max) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setData, "$this$setData");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");

        $this$setData.bindProgress(value, min, max);
    }

    public static final void setSwitchListener(SettingsSwitch $this$setListener, OnCheckedChangedListener switchListener) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setListener, "$this$setListener");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(switchListener, "switchListener");

        $this$setListener.setOnCheckedChangedListener(switchListener);
    }

    /**
     * The listener goes on the inner switch from getSwitch and replaces any listener set earlier
     * there. The adapter drops the CompoundButton argument and passes only the checked state on.
     */
    public static final void setSwitchLabelListener(SwitchWithLabel $this$setListener, OnCheckedChangedListener switchListener) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setListener, "$this$setListener");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(switchListener, "switchListener");

        $this$setListener.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean on) {
                switchListener.onCheckedChanged(on);
            }
        });
    }

    public static final void setIntervalListener(IntervalPicker $this$setListener, IntervalPicker.DataChangedListener onTimeChangedListener) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$setListener, "$this$setListener");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onTimeChangedListener, "onTimeChangedListener");

        $this$setListener.setDataChangedListener(onTimeChangedListener);
    }
}
