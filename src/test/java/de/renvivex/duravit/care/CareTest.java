/*
 * Drives the care screens end to end on the simulated debug devices: each test starts the app,
 * connects a device, opens the care overview from the drawer and then clicks through one
 * programme's pager, checking page indexes, dialogs and view model state. The private helpers at
 * the end carry the shared path: open, back, tap and tapCard click and then advance the clock 300
 * ms before the next assertion, and page reads the current pager index. The choreographer is
 * paused before every test, so only advance moves the descaling countdown.
 */
package de.renvivex.duravit.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import de.renvivex.duravit.AppTest;
import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.PreferencesHelper;
import de.renvivex.duravit.ble.DebugDevice;
import de.renvivex.duravit.care.advice.AdviceDetailFragment;
import de.renvivex.duravit.care.advice.AdviceFragment;
import de.renvivex.duravit.care.descale.DescalingFragment;
import de.renvivex.duravit.care.descale.DescalingViewModel;
import de.renvivex.duravit.care.disuse.DisuseFragment;
import de.renvivex.duravit.care.manual.ManualCleaningFPlusViewModel;
import de.renvivex.duravit.care.manual.ManualCleaningFragment;
import de.renvivex.duravit.care.manual.ManualCleaningIPlusViewModel;
import de.renvivex.duravit.care.self.SelfCleaningFragment;
import de.renvivex.duravit.guide.GuideFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Care: the overview and its programmes, run against the simulated debug devices. */
public class CareTest extends AppTest {

    @Before
    public void pauseChoreographer() {
        // Unpaused, every animation runs to its end inside one looper idle and drags the clock
        // along; the descaling progress animation would jump over the whole countdown.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void overviewReadsDescalingInfoAndOpensEachProgramme() {
        start();
        connectDemo();
        CareFragment care = openCare();
        // 100 went out on opening; the mock answers 101 for an idle device with 15 s in total
        assertEquals(15, care.getViewModel().getDescaling().getTotalSeconds());
        assertFalse(care.getViewModel().getDescaling().isStarted());

        // The descaling screen gets the same info the overview read, so its total is also 15 s.
        open(R.id.btn_descaling);
        assertEquals(15, ((DescalingFragment) currentFragment()).descalingInfo.getTotalSeconds());
        // entries and screens are parallel arrays: the button at index i must open the fragment
        // class at index i, and each round first goes back to the overview.
        int[] entries = {R.id.btn_self_cleaning, R.id.btn_manual_cleaning, R.id.btn_empty_tank, R.id.btn_care_advice};
        Class<?>[] screens = {SelfCleaningFragment.class, ManualCleaningFragment.class, DisuseFragment.class, AdviceFragment.class};
        for (int i = 0; i < entries.length; i++) {
            back();
            assertTrue(currentFragment() instanceof CareFragment);
            open(entries[i]);
            assertTrue(screens[i].isInstance(currentFragment()));
        }
        // the advice list is left towards the guide
        back();
        assertTrue(currentFragment() instanceof GuideFragment);
    }

    @Test
    public void descalingOnDemoRunsFromIntroToCompleted() {
        start();
        connectDemo();
        openCare();
        open(R.id.btn_descaling);
        // root is taken once and used after later page changes, so the countdown views and the end
        // page must all stay under this one fragment view.
        View root = currentFragment().getView();
        DescalingViewModel vm = ((DescalingFragment) currentFragment()).getViewModel();
        // status 105, answered with 102 [0, 30]
        assertEquals("Next descaling in 30 days", ((TextView) root.findViewById(R.id.descalingInTextView)).getText().toString());
        // the hardness starts at the saved default 1; one step up sends 103 and stores 2
        click(R.id.btn_plus);
        // From the saved default 1, one plus step gives 2 both in the view model and in the
        // preference; the -1 fallback makes a missing key fail the check.
        assertEquals(2, (int) vm.getHardness().getValue());
        assertEquals(2, (int) PreferencesHelper.INSTANCE.getIntPreference(activity, "water_hardness", -1));

        // F+ (EU): the warnings page comes first, its notes open the notice dialog
        assertEquals(0, page());
        tap(R.string.care_descaling_show_notice);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The notice closes by clicking the ImageView that find returns from the dialog's custom
        // content.
        find(notice.findViewById(android.R.id.custom), ImageView.class, null).performClick();
        assertFalse(notice.isShowing());
        tap(R.string.care_descaling_warnings_confirm);
        assertEquals(1, page());
        // Each step card's button moves the pager one page on: from 1 to 2, then from 2 to 3.
        tapCard(R.string.care_descaling_model_stark_step2_description);
        assertEquals(2, page());
        tapCard(R.string.care_descaling_model_stark_step3_description);
        assertEquals(3, page());
        // Start sends 99; its reply starts the countdown over the total, as 0 s remain
        tapCard(R.string.care_descaling_model_stark_step4_description);
        assertEquals(4, page());
        // 3 s into the 15 s countdown: the progress check allows 2 to 4 to absorb timing slack,
        // and with 12 s left the minute view reads 1.
        advance(3000);
        ProgressBar bar = root.findViewById(R.id.progress_view);
        assertTrue("progress " + bar.getProgress(), bar.getProgress() >= 2 && bar.getProgress() <= 4);
        assertEquals("1", ((TextView) root.findViewById(R.id.minute_view)).getText().toString());
        // After 14 s in total one second is left, so page 4 still shows; 1.5 s more passes the 15
        // s total, which brings the end page 5 with the completed text and minute 0.
        advance(11000);
        assertEquals(4, page());
        advance(1500);
        assertEquals(5, page());
        assertNotNull(find(root, TextView.class, activity.getString(R.string.care_descaliung_completed)));
        assertEquals("0", ((TextView) root.findViewById(R.id.minute_view)).getText().toString());
    }

    @Test
    public void runningDescalingResumesAndCancelsThroughItsDialog() {
        start();
        connectDemo();
        openCare();
        open(R.id.btn_descaling);
        // Walking the warnings and steps 2 to 4 ends with the start card tapped, so the device is
        // left running when back returns to the overview.
        tap(R.string.care_descaling_warnings_confirm);
        tapCard(R.string.care_descaling_model_stark_step2_description);
        tapCard(R.string.care_descaling_model_stark_step3_description);
        tapCard(R.string.care_descaling_model_stark_step4_description);
        back();
        // the device took 99: it now reports a running descaling
        CareFragment care = (CareFragment) currentFragment();
        assertTrue(care.getViewModel().getDescaling().isStarted());

        // reopened, the running descaling shows its progress page and the steps are locked
        open(R.id.btn_descaling);
        assertEquals(4, page());
        // isActive false is how the view model marks the steps as locked while the device's
        // descaling runs.
        assertEquals(Boolean.FALSE, ((DescalingFragment) currentFragment()).getViewModel().getIsActive().getValue());
        click(R.id.btn_cancel);
        // The negative answer keeps the descaling, so the pager stays on 4.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        advance(300);
        assertEquals(4, page());
        click(R.id.btn_cancel);
        // The positive answer cancels and jumps to the end page 5.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(300);
        assertEquals(5, page());
        // the countdown is off: the end page stays "canceled"
        advance(16000);
        assertNotNull(find(currentFragment().getView(), TextView.class, activity.getString(R.string.care_descaling_canceled)));
        // 16 s is more than the 15 s total, so a countdown still running would have reached the
        // completed text seen in the full run.
        assertNull(find(currentFragment().getView(), TextView.class, activity.getString(R.string.care_descaliung_completed)));
        back();
        // 1 reached the device: its descaling is no longer running
        assertFalse(((CareFragment) currentFragment()).getViewModel().getDescaling().isStarted());
    }

    @Test
    public void selfCleaningStartsAndStops() {
        start();
        connectDemo();
        openCare();
        open(R.id.btn_self_cleaning);
        assertEquals(0, page());
        // Start moves to page 1; the stop card ends the programme and returns to the overview
        // without a back press.
        tapCard(R.string.care_selfcleaning_clickStart);
        assertEquals(1, page());
        tapCard(R.string.care_selfCleaning_clickStop);
        assertTrue(currentFragment() instanceof CareFragment);
    }

    @Test
    public void manualCleaningOnFPlusGoesThroughItsCards() {
        start();
        connectDemo();
        openCare();
        open(R.id.btn_manual_cleaning);
        // The demo device gets the F+ view model, whose cards are start, nozzle and stop.
        assertTrue(((ManualCleaningFragment) currentFragment()).getViewModel() instanceof ManualCleaningFPlusViewModel);
        tapCard(R.string.care_click_Start);
        assertEquals(1, page());
        tapCard(R.string.care_clean_nozzle);
        assertEquals(2, page());
        tapCard(R.string.care_click_stop_button);
        assertTrue(currentFragment() instanceof CareFragment);
    }

    @Test
    public void disuseStartMovesToSwitchOffCard() {
        start();
        connectDemo();
        openCare();
        open(R.id.btn_empty_tank);
        tapCard(R.string.care_prolongued_disuse_press_Start);
        assertEquals(1, page());
        // After start, the switch-off card's button is hidden, so the test leaves through back.
        assertEquals(View.GONE, cardButton(R.string.care_prolongued_disuse_switchOff).getVisibility());
        back();
        assertTrue(currentFragment() instanceof CareFragment);
    }

    @Test
    public void adviceListsTwoColumnsAndOpensDetailWithLink() {
        start();
        connectDemo();
        openCare();
        open(R.id.btn_care_advice);
        RecyclerView list = currentFragment().getView().findViewById(R.id.list_cleaning_advice);
        String[] titles = activity.getResources().getStringArray(R.array.cleaning_advice_title);
        // The adapter shows one item per entry of the title array.
        assertEquals(titles.length, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Children 0 and 1 share a top and child 2 sits lower, so the grid really places two items
        // per row.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
        assertTrue(list.getChildAt(2).getTop() > list.getChildAt(0).getTop());

        // Child 1 opens the detail for index 1: the entry at index 1 of each of the five arrays
        // must be on screen, so the detail binds all its texts by the same position.
        list.getChildAt(1).performClick();
        advance(300);
        assertTrue(currentFragment() instanceof AdviceDetailFragment);
        for (int array : new int[]{R.array.cleaning_advice_title, R.array.cleaning_advice_subtitle, R.array.cleaning_advice_agent,
                R.array.cleaning_advice_equipment, R.array.cleaning_advice_advice}) {
            assertNotNull(find(currentFragment().getView(), TextView.class, activity.getResources().getStringArray(array)[1]));
        }
        click(R.id.moreDetailsTextView);
        // The more-details text starts a view intent with the demo-mode link, as the demo device
        // is connected.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(activity.getString(R.string.cleaning_advice_demomode_detail_link), link.getDataString());
        back();
        assertTrue(currentFragment() instanceof AdviceFragment);
    }

    @Test
    public void variantsFollowTheDeviceModel() {
        // "i Lite": I+ descaling has its warnings page third; manual cleaning has four cards
        start();
        // connect replaces the demo device, and the care screens pick their variant from this
        // model's data.
        connect(new DebugDevice(1, "SensoWash i Lite", "1", "620000002002310"));
        openCare();
        open(R.id.btn_descaling);
        tapCard(R.string.care_remove_side_panel);
        tapCard(R.string.care_open_cover);
        assertEquals(2, page());
        tap(R.string.care_descaling_warnings_confirm);
        assertEquals(3, page());
        // The card on page 3 labels its button with the start text.
        assertEquals(activity.getString(R.string.care_start), cardButton(R.string.care_start_descaling_process).getText().toString());
        back();
        open(R.id.btn_manual_cleaning);
        assertTrue(((ManualCleaningFragment) currentFragment()).getViewModel() instanceof ManualCleaningIPlusViewModel);
        // Start, do-like-shown and nozzle cards advance to page 3, one page more than on F+,
        // before stop returns to the overview.
        tapCard(R.string.care_click_Start);
        tapCard(R.string.care_do_like_shown);
        tapCard(R.string.care_clean_nozzle);
        assertEquals(3, page());
        tapCard(R.string.care_click_stop_button);
        assertTrue(currentFragment() instanceof CareFragment);

        // "f Light" (F outside the EU): four step cards; step 3 only warns
        connect(new DebugDevice(3, "SW Starck f Light", "3", "612001012002310"));
        // Care is opened again after the new connect, so its screens are built for the new model.
        openCare();
        open(R.id.btn_descaling);
        tapCard(R.string.care_remove_cover);
        tapCard(R.string.care_open_cover);
        assertEquals(2, page());
        // Tapping the step 3 card shows the warning dialog with its text instead of moving on, and
        // the pager stays on 2.
        tapCard(R.string.care_installing_device);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertNotNull(find(warning.findViewById(android.R.id.custom), TextView.class, activity.getString(R.string.care_descaling_warning_text)));
        assertEquals(2, page());
    }

    // -- helpers --

    private CareFragment openCare() {
        // The cast makes a wrong top fragment fail at once with a ClassCastException.
        openDrawer(R.id.navigation_care);
        advance(300);
        return (CareFragment) currentFragment();
    }

    /** Opens a care entry and lets its pages lay out and bind. */
    private void open(int entry) {
        click(entry);
        advance(300);
    }

    private void back() {
        // Back goes through the activity, so each screen's own back handling decides where it
        // lands, as the advice list going to the guide shows.
        activity.onBackPressed();
        advance(300);
    }

    private void tap(int text) {
        // The lookup is by the resolved string, and the assertion message names that string when
        // no TextView shows it.
        View view = find(currentFragment().getView(), TextView.class, activity.getString(text));
        assertNotNull(activity.getString(text), view);
        view.performClick();
        advance(300);
    }

    /** The button of the card showing this description. */
    private Button cardButton(int description) {
        View text = find(currentFragment().getView(), TextView.class, activity.getString(description));
        assertNotNull(activity.getString(description), text);
        // The button is searched under the description's parent, so this works only where a card's
        // text and button share one parent view.
        return find((View) text.getParent(), Button.class, null);
    }

    private void tapCard(int description) {
        Button button = cardButton(description);
        // A hidden button fails here instead of being clicked, so tapCard also checks that a step
        // is offered.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        advance(300);
    }

    private int page() {
        // page() relies on the screen's steps living in the ViewPager that find returns first.
        return find(currentFragment().getView(), ViewPager.class, null).getCurrentItem();
    }
}
