/*
 * Turns an inflated layout's resource id and the tag on its root view into the matching generated
 * ViewDataBinding. A static table first maps each known R.layout id to a dense index from 1 to 43.
 * Each getDataBinder overload then switches on that index, requires the root tag to equal the
 * string "layout/<name>_0", and constructs the binding. An id missing from the table yields null,
 * a missing tag a RuntimeException, and a wrong tag an IllegalArgumentException.
 * collectDependencies names one further mapper for layouts outside this table.
 */
package de.renvivex.duravit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.databinding.CareBindingImpl;
import de.renvivex.duravit.databinding.CareCardItemBinding;
import de.renvivex.duravit.databinding.ComponentAnimatedButtonBinding;
import de.renvivex.duravit.databinding.DescalingBinding;
import de.renvivex.duravit.databinding.DescalingIntroBindingImpl;
import de.renvivex.duravit.databinding.DescalingProcessBindingImpl;
import de.renvivex.duravit.databinding.DescalingResultBinding;
import de.renvivex.duravit.databinding.DevicePickerBindingImpl;
import de.renvivex.duravit.databinding.DialogQuickGuideBindingImpl;
import de.renvivex.duravit.databinding.DisusePagerBindingImpl;
import de.renvivex.duravit.databinding.ErrorBindingImpl;
import de.renvivex.duravit.databinding.ErrorItemBinding;
import de.renvivex.duravit.databinding.FragmentCleaningAdviceBinding;
import de.renvivex.duravit.databinding.FragmentCleaningAdviceDetailsBinding;
import de.renvivex.duravit.databinding.FragmentContactBinding;
import de.renvivex.duravit.databinding.FragmentDeviceInfoBindingImpl;
import de.renvivex.duravit.databinding.FragmentQuickguideBinding;
import de.renvivex.duravit.databinding.FragmentSelfCleaningBinding;
import de.renvivex.duravit.databinding.GuideFragmentBinding;
import de.renvivex.duravit.databinding.HomeButtonsBindingImpl;
import de.renvivex.duravit.databinding.HomeFragmentBinding;
import de.renvivex.duravit.databinding.HomeSettingsBindingImpl;
import de.renvivex.duravit.databinding.ImageButtonBinding;
import de.renvivex.duravit.databinding.IntervalEditBinding;
import de.renvivex.duravit.databinding.IntervalPickerBinding;
import de.renvivex.duravit.databinding.ItemCleaningAdviceBinding;
import de.renvivex.duravit.databinding.ItemQuickGuideBindingImpl;
import de.renvivex.duravit.databinding.LanguageListBindingImpl;
import de.renvivex.duravit.databinding.MainActivityBinding;
import de.renvivex.duravit.databinding.ManualCleaningBinding;
import de.renvivex.duravit.databinding.NoticeDialogBindingImpl;
import de.renvivex.duravit.databinding.OnboardingBinding;
import de.renvivex.duravit.databinding.PairedDeviceBindingImpl;
import de.renvivex.duravit.databinding.ProgressBinding;
import de.renvivex.duravit.databinding.RecyclerTextBinding;
import de.renvivex.duravit.databinding.SettingsBinding;
import de.renvivex.duravit.databinding.SwitchTextBindingImpl;
import de.renvivex.duravit.databinding.TitleTextBinding;
import de.renvivex.duravit.databinding.TwoTextBindingImpl;
import de.renvivex.duravit.databinding.ViewDescalingWarningsFplusBinding;
import de.renvivex.duravit.databinding.ViewDescalingWarningsIplusBinding;
import de.renvivex.duravit.databinding.ViewHomeButtonsLiteBinding;
import de.renvivex.duravit.databinding.ViewMenuBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state. The only state is the static table below, which is filled once during
 * class initialization and only read afterwards, so calls need no setup and no particular order.
 */
public class DuravitDataBinderMapper extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a key it lacks, which is why the indices start at 1: a result
   * of 0 means the layout id is not handled here. The argument 43 is only the initial capacity,
   * and it equals the entry count, so the static block fills the array without regrowing it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // Each index stored here must match a case label in getDataBinder, and for indices 2 to 6 also
    // one in the array overload. For example, activity_main maps to 1 and case 1 builds
    // MainActivityBinding. Swapping two numbers here without touching the switches would send a
    // view to another layout's case, where the tag check fails and throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.activity_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.component_animated_button, 2);
    // Indices 2 to 6, from component_animated_button through component_slider, are the only ones
    // the multi-view overload also accepts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.component_days_picker, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.component_label_switch, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.component_settings_switch, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.component_slider, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.dialog_notice, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.dialog_quick_guide, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.dialog_time_picker, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.dialog_warning, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_care, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_cleaning_advice, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_cleaning_advice_details, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_contact, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_descaling, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_device_info, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_disuse, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_error, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_guide, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_home, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_language, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_manual_cleaning, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_onboarding, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_pick_device, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_quickguide, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_self_cleaning, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.fragment_settings, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.item_care_card, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.item_cleaning_advice, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.item_device, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.item_error, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.item_interval, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.item_menu, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.item_quickguide, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.view_descaling_end, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.view_descaling_intro, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.view_descaling_process, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.view_descaling_warnings_fplus, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.view_descaling_warnings_iplus, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.view_home_buttons_full, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.view_home_buttons_lite, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.view_menu, 42);
    // Index 43 is the highest. A new layout needs the next index here plus a matching case; with
    // only the entry, get returns the index but the switch matches nothing and the method returns
    // null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.renvivex.duravit.R.layout.view_wash_options, 43);
  }

  /**
   * Single-root overload. Every index in the table has a case here that either returns a binding
   * or throws, so null comes back only when layoutId is not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 and goes straight to the final return without reading the tag,
    // so views from layouts outside this table are never rejected here, even untagged ones.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag check sits after the lookup, so it applies only to layouts this mapper owns.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The literal's equals is called with the Object tag. A tag that is not a String, or
          // that differs even in the trailing _0, is therefore treated as invalid and reaches the
          // exception below instead of causing a ClassCastException.
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBinding(component, view);
          }
          // The message carries the received tag. For example, a root tagged
          // layout/fragment_home_0 passed with the activity_main id shows that tag here, revealing
          // the id/view mix-up.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/component_animated_button_0".equals(tag)) {
            // Cases 2 to 6 wrap the single root in a one-element array because their binding
            // constructors take a View array. These are the same constructors the multi-view
            // overload calls with the caller's array.
            return new ComponentAnimatedButtonBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for component_animated_button is invalid. Received: " + tag);
        }
        // Binding class names do not follow layout names: component_days_picker builds
        // RecyclerTextBinding and component_slider builds ProgressBinding. Find a layout's binding
        // through this switch rather than by name.
        case  3: {
          if ("layout/component_days_picker_0".equals(tag)) {
            return new RecyclerTextBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for component_days_picker is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/component_label_switch_0".equals(tag)) {
            return new SwitchTextBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for component_label_switch is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/component_settings_switch_0".equals(tag)) {
            return new TwoTextBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for component_settings_switch is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/component_slider_0".equals(tag)) {
            return new ProgressBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for component_slider is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/dialog_notice_0".equals(tag)) {
            // From index 7 onward the constructors take the root view itself, and these layouts
            // have no case in the array overload.
            return new NoticeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notice is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/dialog_quick_guide_0".equals(tag)) {
            return new DialogQuickGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_quick_guide is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/dialog_time_picker_0".equals(tag)) {
            // dialog_time_picker builds IntervalPickerBinding and dialog_warning builds
            // ImageButtonBinding. As elsewhere, the tag string, not the class name, tells which
            // layout a binding belongs to.
            return new IntervalPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_time_picker is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/dialog_warning_0".equals(tag)) {
            return new ImageButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_warning is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_care_0".equals(tag)) {
            return new CareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_care is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_cleaning_advice_0".equals(tag)) {
            return new FragmentCleaningAdviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cleaning_advice is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_cleaning_advice_details_0".equals(tag)) {
            return new FragmentCleaningAdviceDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cleaning_advice_details is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_contact_0".equals(tag)) {
            return new FragmentContactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_descaling_0".equals(tag)) {
            return new DescalingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_descaling is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_device_info_0".equals(tag)) {
            return new FragmentDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_info is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_disuse_0".equals(tag)) {
            return new DisusePagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_disuse is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_error_0".equals(tag)) {
            return new ErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_error is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_guide_0".equals(tag)) {
            return new GuideFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new HomeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_language_0".equals(tag)) {
            return new LanguageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_manual_cleaning_0".equals(tag)) {
            return new ManualCleaningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manual_cleaning is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new OnboardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_pick_device_0".equals(tag)) {
            return new DevicePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pick_device is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_quickguide_0".equals(tag)) {
            return new FragmentQuickguideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_quickguide is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_self_cleaning_0".equals(tag)) {
            return new FragmentSelfCleaningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_self_cleaning is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/item_care_card_0".equals(tag)) {
            return new CareCardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_care_card is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/item_cleaning_advice_0".equals(tag)) {
            return new ItemCleaningAdviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cleaning_advice is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/item_device_0".equals(tag)) {
            return new PairedDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/item_error_0".equals(tag)) {
            return new ErrorItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_error is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/item_interval_0".equals(tag)) {
            return new IntervalEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_interval is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/item_menu_0".equals(tag)) {
            // item_menu and view_menu are separate entries, 33 and 42, with different bindings:
            // TitleTextBinding here and ViewMenuBinding further down.
            return new TitleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/item_quickguide_0".equals(tag)) {
            return new ItemQuickGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quickguide is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/view_descaling_end_0".equals(tag)) {
            return new DescalingResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_descaling_end is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/view_descaling_intro_0".equals(tag)) {
            return new DescalingIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_descaling_intro is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/view_descaling_process_0".equals(tag)) {
            return new DescalingProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_descaling_process is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/view_descaling_warnings_fplus_0".equals(tag)) {
            return new ViewDescalingWarningsFplusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_descaling_warnings_fplus is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/view_descaling_warnings_iplus_0".equals(tag)) {
            return new ViewDescalingWarningsIplusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_descaling_warnings_iplus is invalid. Received: " + tag);
        }
        // view_home_buttons_full builds HomeButtonsBindingImpl, while view_home_buttons_lite at 41
        // builds ViewHomeButtonsLiteBinding, so the two home-button variants get separate binding
        // classes.
        case  40: {
          if ("layout/view_home_buttons_full_0".equals(tag)) {
            return new HomeButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_home_buttons_full is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/view_home_buttons_lite_0".equals(tag)) {
            return new ViewHomeButtonsLiteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_home_buttons_lite is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/view_menu_0".equals(tag)) {
            return new ViewMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_menu is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/view_wash_options_0".equals(tag)) {
            return new HomeSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_wash_options is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table. Returning null instead of throwing leaves
    // such ids for other mappers, such as the one collectDependencies returns.
    return null;
  }

  /**
   * Multi-root overload. The first view's tag decides the case, and the whole array goes to the
   * binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before the lookup, which guarantees that views[0] exists
    // for the tag read below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked; the tags of the remaining views are not examined in this method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only indices 2 to 6 have cases, and any other known layout falls out of the switch with
      // null rather than an exception. For example, fragment_home maps to 20 and matches no case,
      // so the method returns null even with a correct tag. The single-view overload would instead
      // build HomeFragmentBinding.
      switch(localizedLayoutId) {
        case  2: {
          if ("layout/component_animated_button_0".equals(tag)) {
            // Each case hands the caller's array reference straight to the constructor; no new
            // array is built here.
            return new ComponentAnimatedButtonBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for component_animated_button is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/component_days_picker_0".equals(tag)) {
            return new RecyclerTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for component_days_picker is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/component_label_switch_0".equals(tag)) {
            return new SwitchTextBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for component_label_switch is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/component_settings_switch_0".equals(tag)) {
            return new TwoTextBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for component_settings_switch is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/component_slider_0".equals(tag)) {
            return new ProgressBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for component_slider is invalid. Received: " + tag);
        }
      }
    }
    // Returned both for unknown ids and for known ids outside 2 to 6, so a null here does not tell
    // the caller which of the two happened.
    return null;
  }

  /**
   * Returns a new list on each call holding exactly one mapper, the base adapters
   * DataBinderMapperImpl. A caller that combines mappers includes that one along with the 43
   * layouts listed here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new DataBinderMapperImpl is created on every call rather than cached, so repeated calls
    // return distinct instances.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
