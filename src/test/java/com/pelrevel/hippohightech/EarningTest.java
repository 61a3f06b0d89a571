/*
 * Robolectric tests for each way of earning coins on the home screen: daily check-in, reward
 * video, rate us, the Tapjoy and Ayet offerwalls, the offer list and referral codes. The amounts
 * in the test settings are 10 for check-in, 5 for video, 5 for rating and 50 for referrals. The
 * SDK balances are static fields set before home starts, history(uid) lists entries as "type
 * coins", and points() reads the current user's balance.
 */
package com.pelrevel.hippohightech;

import static com.pelrevel.hippohightech.TestApp.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ayetstudios.publishersdk.AyetSdk;
import com.tapjoy.Tapjoy;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EarningTest {

    @Test
    public void dailyCheckInClaimsOncePerDay() {
        HomeActivity home = home().get();
        assertTrue(shown(home, R.id.daily_checki));
        click(home, R.id.daily_checki);
        // Points are raised to 50 after the dialog opens but before it is confirmed, so the 60
        // below shows the reward is added to the current value rather than written over it.
        ref("Users/" + uid() + "/points").setValue(50);
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.button);
        idle();
        assertEquals(60, points());
        assertEquals(home.date(), read("Users/" + uid() + "/last_daily_checkin").getValue(String.class));
        assertEquals(List.of("Daily Check-In 10"), history(uid()));
        assertFalse(shown(home, R.id.daily_checki));
    }

    @Test
    public void rewardVideoCreditsWhenOpened() {
        HomeActivity home = home().get();
        click(home, R.id.videoreward);
        idle();
        assertEquals(5, points());
        assertEquals(List.of("Watch Video 5"), history(uid()));
        // The claim date is kept in the "Settings" preferences under "video", which is what hides
        // the card for the rest of the day.
        assertEquals(home.date(), home.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("video", null));
        assertFalse(shown(home, R.id.videoreward));
    }

    @Test
    public void rateUsOpensTheStoreAndCredits() {
        HomeActivity home = home().get();
        click(home, R.id.rateus);
        // Rating opens the store page for the app's package, and the reward is credited without
        // waiting for any rating.
        assertEquals("market://details?id=com.pelrevel.hippohightech", next(home).getDataString());
        idle();
        assertEquals(5, points());
        assertEquals(List.of("Rate 5 Star 5"), history(uid()));
        assertFalse(shown(home, R.id.rateus));
    }

    @Test
    public void tapjoyOfferwallShowsWhenReady_balanceIsCreditedOnConnectAndResume() {
        // A balance of 30 is credited when home connects, then 20 more after pause and resume,
        // giving 50 and two history entries in that order.
        Tapjoy.balance = 30;
        ActivityController<HomeActivity> controller = home();
        assertEquals(30, points());
        Tapjoy.balance = 20;
        controller.pause().resume();
        idle();
        assertEquals(50, points());
        assertEquals(List.of("Tapjoy Offer 30", "Tapjoy Offer 20"), history(uid()));

        click(controller.get(), R.id.ironsrc);
        // The loading dialog stays up until the offerwall reports ready, then closes and the show
        // call is logged.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        assertEquals("showContent offerwall", ShadowLog.getLogsForTag("Tapjoy").get(0).msg);
    }

    @Test
    public void ayetOfferwallShows_balanceIsCreditedUnlessTheDeductionFails() {
        AyetSdk.balance = 25;
        click(home().get(), R.id.ayetstudio);
        assertEquals("showOfferwall YOUR_AYET_ADSLOT", ShadowLog.getLogsForTag("AyetSdk").get(0).msg);
        assertEquals(25, points());
        assertEquals(List.of("Ayet Studio 25"), history(uid()));

        AyetSdk.balance = 25;
        // A second home for a new sign-in; dropping the balance to 0 before idle makes the
        // deduction fail, and the test expects 0 points and an empty history for uid().
        Robolectric.buildActivity(HomeActivity.class, login()).create();
        AyetSdk.balance = 0;
        idle();
        assertEquals(0, points());
        assertTrue(history(uid()).isEmpty());
    }

    @Test
    public void offersFillTheTaskOfTheDayAndTheList() {
        HomeActivity home = home().get();
        ViewGroup list = home.findViewById(R.id.offeritem);
        // Offers arrive asynchronously, so the test waits for both rows and the day icon before it
        // checks the texts.
        waitFor(() -> list.getChildCount() == 2 && ((ImageView) home.findViewById(R.id.daylogo)).getDrawable() != null);
        assertEquals("Hippo Run", text(home, R.id.daytitle));
        assertEquals("Reach level 5", text(home, R.id.daydes));
        assertEquals("+ 100", text(home, R.id.dayearn));
        click(home, R.id.dayearn);
        // The card opens the first offer's url, and row 1 opens the second, so the list starts
        // with the same offer as the card.
        assertEquals(base + "/1", next(home).getDataString());
        list.getChildAt(1).performClick();
        assertEquals(base + "/2", next(home).getDataString());
    }

    @Test
    public void failedRequestLeavesThemEmpty() {
        // A null answer makes the offer request fail; the finally block restores OFFERS so later
        // tests see the normal two-offer list.
        offers = null;
        try {
            HomeActivity home = home().get();
            waitFor(() -> !ShadowLog.getLogsForTag("offers").isEmpty());
            assertEquals("", text(home, R.id.daytitle));
            assertEquals(0, ((ViewGroup) home.findViewById(R.id.offeritem)).getChildCount());
        } finally {
            offers = OFFERS;
        }
    }

    @Test
    public void friendsCodeCreditsItsOwner() {
        // The first home() creates the friend whose code is entered, and the second signs in a
        // different user who enters it.
        home();
        String friend = uid();
        String code = read("Users/" + friend + "/ref_link").getValue(String.class);
        HomeActivity home = home().get();
        click(home, R.id.refercode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.code)).setText(code);
        click(dialog, R.id.submit);
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(shown(home, R.id.refercode));
        // 50 is refer_points, added to the friend's starting 0.
        assertEquals(50, (int) read("Users/" + friend + "/points").getValue(int.class));
        assertEquals(List.of("Refer Friend 50"), history(friend));
    }

    @Test
    public void emptyOwnOrUnknownCodeWritesNothing() {
        click(home().get(), R.id.refercode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.code);
        // Empty, own and unknown codes are each rejected; the error is cleared before each one so
        // the assert checks that entry alone.
        for (String entered : new String[]{"", Config.refcode, "NOBODY00"}) {
            code.setError(null);
            code.setText(entered);
            click(dialog, R.id.submit);
            idle();
            assertNotNull(entered, code.getError());
        }
        assertTrue(dialog.isShowing());
        // enter_refer stays true, so none of the rejected codes cleared the flag.
        assertEquals(true, read("Users/" + uid() + "/enter_refer").getValue(boolean.class));
    }

    @Test
    public void referShowsTheCodeAndSharesIt() {
        HomeActivity home = home().get();
        click(home, R.id.refer);
        ReferActivity refer = Robolectric.buildActivity(ReferActivity.class, next(home)).setup().get();
        assertEquals(Config.refcode, text(refer, R.id.mycode));
        // The reward of 50 from the settings appears in the text.
        assertTrue(text(refer, R.id.referpoints).contains("50"));
        click(refer, R.id.share);
        Intent chooser = next(refer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent as EXTRA_INTENT, and its text contains the
        // user's own code.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(Config.refcode));
    }
}
