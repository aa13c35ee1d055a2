/*
 * Abstract data binding for the home screen's controls. It exposes seven AnimatedButton fields
 * named after wash, dry, flush, lid and freshener actions, and a ForceSquareImageView named
 * pressedView. It also has a HomeViewModel slot that only an implementation of the abstract
 * setViewModel can fill.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.component.AnimatedButton;
import de.renvivex.duravit.component.ForceSquareImageView;
import de.renvivex.duravit.home.HomeViewModel;

public abstract class HomeButtonsBinding extends ViewDataBinding {
  public final AnimatedButton dryerButton;

  public final AnimatedButton flushEcoButton;

  public final AnimatedButton flushFullButton;

  public final AnimatedButton freshenerButton;

  public final AnimatedButton ladyWashButton;

  public final AnimatedButton lidButton;

  public final AnimatedButton rearWashButton;

  public final ForceSquareImageView pressedView;

  protected HomeViewModel mViewModel;

  /**
   * Positional views map in order to dryerButton, flushEcoButton, flushFullButton,
   * freshenerButton, ladyWashButton, lidButton and rearWashButton, with the square image as
   * pressedView. Swapping two arguments silently swaps which field each view lands in.
   */
  protected HomeButtonsBinding(Object component, View root, int localFieldCount, AnimatedButton buttonFirst, AnimatedButton buttonSecond, AnimatedButton buttonThird, AnimatedButton buttonFourth, AnimatedButton buttonFifth, AnimatedButton buttonSixth, AnimatedButton buttonSeventh, ForceSquareImageView squareImage) {
    super(component, root, localFieldCount);
    this.dryerButton = buttonFirst;
    this.flushEcoButton = buttonSecond;
    this.flushFullButton = buttonThird;
    this.freshenerButton = buttonFourth;
    this.ladyWashButton = buttonFifth;
    this.lidButton = buttonSixth;
    this.rearWashButton = buttonSeventh;
    this.pressedView = squareImage;
  }

  /**
   * This base class never assigns mViewModel, so the field stays null unless an implementation of
   * this method sets it.
   */
  public abstract void setViewModel(HomeViewModel viewModel);
}
