package de.renvivex.duravit.adapters;

public final class OptionValuesKt {

    /**
     * Calculates which option in a list of options has been selected
     *
     * @param min First item number
     * @param max Last item number
     * @param defaultValue Default item number
     * @param fraction Selection between 0.0 and 1.0
     */
    public static final int changeOptionValueByFraction(androidx.lifecycle.MutableLiveData<Integer> $this$changeOptionValue, int min, int max, int defaultValue, float fraction) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$changeOptionValue, "$this$changeOptionValue");

        // The stored value wins. defaultValue is used only when nothing is stored yet.
        int current = $this$changeOptionValue.getValue() != null ? $this$changeOptionValue.getValue() : defaultValue;

        // Maps the fraction linearly onto the range. For example, min 1, max 3 and fraction 0.6
        // give 1 + 0.6 * 2 = 2.2 before it is converted to an int.
        int value = kotlin.math.MathKt.roundToInt(min + fraction * (max - min));

        return clampAndSet($this$changeOptionValue, min, max, current, value);
    }

    /**
     * Calculates which option in a list of options has been selected
     *
     * @param min First item number
     * @param max Last item number
     * @param defaultValue Default item number
     * @param increment Negative increments for left movement, positive incrememnts for right movement
     */
    public static final int changeOptionValueByAmount(androidx.lifecycle.MutableLiveData<Integer> $this$changeOptionValue, int min, int max, int defaultValue, int increment) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull($this$changeOptionValue, "$this$changeOptionValue");

        int current = $this$changeOptionValue.getValue() != null ? $this$changeOptionValue.getValue() : defaultValue;

        // The sum may leave the range. For example, 3 + 1 = 4 with max 3 is clamped back to 3.
        return clampAndSet($this$changeOptionValue, min, max, current, current + increment);
    }

    private static final int clampAndSet(androidx.lifecycle.MutableLiveData<Integer> $this$clampAndSet, int min, int max, int value, int newValue) {
        // Keeps newValue within [min, max]. For example, 0 becomes 1 and 5 becomes 3 for the range
        // 1..3.
        newValue = Math.min(Math.max(min, newValue), max);

        $this$clampAndSet.setValue(newValue);
        return newValue;
    }
}
