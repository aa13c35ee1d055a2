package de.renvivex.duravit;

/**
 * Implementers must supply all five methods; none has a default.
 */
public interface StepListener {
    void onFirst();

    void onSecond();

    void onThird();

    void onFourth();

    void onFifth();
}
