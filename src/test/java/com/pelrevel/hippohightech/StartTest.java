/*
 * Robolectric tests for starting the app: first sign-in, the home screen's values and cards, the
 * maintenance and disabled-account dialogs, the drawer, the presence data stored per user and the
 * banner ad. Each test starts a signed-in home through TestApp helpers and changes the database
 * with ref, then idles so the listeners in home run before the asserts.
 */
package com.pelrevel.hippohightech;

import static com.pelrevel.hippohightech.TestApp.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContextWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adcolony.sdk.AdColonyAdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void signInCreatesTheUserAndOpensHome_signedInUserGoesStraightOn() {
        // home() signs a new user in, so the defaults checked next come from that first sign-in.
        home();
        DataSnapshot user = read("Users/" + uid());
        assertEquals(1, (int) user.child("status").getValue(int.class));
        assertEquals("", user.child("pay_method_id").getValue(String.class));
        assertEquals(8, user.child("ref_link").getValue(String.class).length());

        // With a user now signed in, LoginActivity forwards straight to home.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void homeShowsCoinsAmountsAndCardsByBothFlags() {
        HomeActivity home = home().get();
        // Points and rate_us are user fields and sendcredits is a Settings field, so each card
        // depends on both kinds of flag.
        ref("Users/" + uid() + "/points").setValue(42);
        ref("Users/" + uid() + "/rate_us").setValue(false);
        ref("Settings/sendcredits").setValue(false);
        idle();
        // This write gets no idle, so the asserts below still see sendcredits false and the
        // send-credit card hidden.
        ref("Settings/sendcredits").setValue(true);
        assertEquals("42", text(home, R.id.coins));
        // The test settings give 50 for referral, 10 for check-in and 5 for video.
        assertEquals("+ 50", text(home, R.id.refercoins));
        assertEquals("+ 10", text(home, R.id.dailycoins));
        assertEquals("+ 5", text(home, R.id.videocoins));
        assertFalse(shown(home, R.id.rateus));
        assertFalse(shown(home, R.id.sendcredit));
        assertTrue(shown(home, R.id.adgem));
        assertTrue(shown(home, R.id.setuppayment));
        assertFalse(shown(home, R.id.progress));
    }

    /** The dialog's title, after its button is clicked. */
    String closeDialog() {
        // Idling lets the database listener show the dialog before it is fetched.
        idle();
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        click(dialog, R.id.button);
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void maintenanceDialogCloseFinishes() {
        HomeActivity home = home().get();
        ref("Settings/app_working").setValue(false);
        assertEquals("We'll be back in a bit !", closeDialog());
        // Turning the app back on does not undo the finish, and exactly one dialog was ever shown
        // on this home.
        ref("Settings/app_working").setValue(true);
        assertTrue(home.isFinishing());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == home).count());
    }

    @Test
    public void disabledAccountDialogCloseSignsOut() {
        HomeActivity home = home().get();
        // Status 0 disables the account; closing the dialog signs out and finishes home.
        ref("Users/" + uid() + "/status").setValue(0);
        assertEquals("Your account has been disabled", closeDialog());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuOpensTheDrawer() {
        HomeActivity home = home().get();
        assertFalse(shown(home, R.id.nav_view));
        click(home, R.id.menuopen);
        assertTrue(shown(home, R.id.nav_view));
    }

    @Test
    public void presenceStoresTokenLastSeenAndCountry() {
        HomeActivity home = home().get();
        DataSnapshot user = read("Users/" + uid());
        // The country comes from the test IP lookup, and last_seen holds today's date from
        // home.date().
        assertEquals("Testland", user.child("country").getValue(String.class));
        assertEquals(home.date(), user.child("last_seen").getValue(String.class));
        assertNotNull(user.child("token").getValue(String.class));
        // Home also subscribes the device to the "all" messaging topic.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("all"));
    }

    @Test
    public void bannerLandsInItsContainer() {
        FrameLayout banner = home().get().findViewById(R.id.bannerContainer);
        // The AdColony banner view is added as the container's first child.
        assertTrue(banner.getChildAt(0) instanceof AdColonyAdView);
    }
}
