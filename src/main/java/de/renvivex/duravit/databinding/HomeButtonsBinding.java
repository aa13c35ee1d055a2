package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.component.AnimatedButton;
import de.renvivex.duravit.component.ForceSquareImageView;
import de.renvivex.duravit.home.HomeViewModel;

/**
 * Base for the home screen button grid: seven animated buttons and one square image. Subclasses
 * supply setViewModel.
 */
public abstract class HomeButtonsBinding extends ViewDataBinding {
  public final AnimatedButton buttonFirst;

  public final AnimatedButton buttonSecond;

  public final AnimatedButton buttonThird;

  public final AnimatedButton buttonFourth;

  public final AnimatedButton buttonFifth;

  public final AnimatedButton buttonSixth;

  public final AnimatedButton buttonSeventh;

  public final ForceSquareImageView squareImage;

  protected HomeViewModel viewModel;

  /**
   * All seven buttons have the same type, so the compiler cannot catch swapped arguments. The
   * order must match the layout.
   */
  protected HomeButtonsBinding(Object component, View root, int localFieldCount, AnimatedButton buttonFirst, AnimatedButton buttonSecond, AnimatedButton buttonThird, AnimatedButton buttonFourth, AnimatedButton buttonFifth, AnimatedButton buttonSixth, AnimatedButton buttonSeventh, ForceSquareImageView squareImage) {
    super(component, root, localFieldCount);
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.buttonThird = buttonThird;
    this.buttonFourth = buttonFourth;
    this.buttonFifth = buttonFifth;
    this.buttonSixth = buttonSixth;
    this.buttonSeventh = buttonSeventh;
    this.squareImage = squareImage;
  }

  public abstract void setViewModel(HomeViewModel viewModel);
}
