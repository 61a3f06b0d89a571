/*
 * Robolectric tests for the drawer screens: payment setup, wallet, coin history and logout. Each
 * test drives a HomeActivity through TestApp's static helpers. Screens started by home are built
 * from the intent returned by next, and idle lets pending database work finish before the asserts.
 */
package com.pelrevel.hippohightech;

import static com.pelrevel.hippohightech.TestApp.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Opens the payment screen from home, types the id, presses save and idles so the database
     * write and its completion callback have run before the caller checks anything.
     */
    PaymentSelect select(HomeActivity home, String id) {
        click(home, R.id.setuppayment);
        PaymentSelect select = Robolectric.buildActivity(PaymentSelect.class, next(home)).setup().get();
        ((EditText) select.findViewById(R.id.methodid)).setText(id);
        click(select, R.id.save);
        idle();
        return select;
    }

    @Test
    public void savedMethodHidesSetupAndWalletOpens() {
        HomeActivity home = home().get();
        // isFinishing shows the write completed, and "PayPal" is what the spinner's default
        // selection saves.
        assertTrue(select(home, "me@mail.com").isFinishing());
        assertEquals("PayPal", read("Users/" + uid() + "/payment_method").getValue(String.class));
        // Once a method is saved, home hides the setup-payment card.
        assertFalse(shown(home, R.id.setuppayment));
        click(home, R.id.wallet);
        assertEquals(Wallet.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void emptyIdWritesNothing() {
        PaymentSelect select = select(home().get(), "");
        assertNotNull(((EditText) select.findViewById(R.id.methodid)).getError());
        assertFalse(select.isFinishing());
        // The id stays "" from the defaults written at first sign-in, showing the rejected save
        // wrote nothing.
        assertEquals("", read("Users/" + uid() + "/pay_method_id").getValue(String.class));
    }

    @Test
    public void walletShowsCoinsWorthAndMethod() {
        HomeActivity home = home().get();
        // These values give "2.50" below, which means the test settings make 1000 coins worth one
        // unit.
        ref("Users/" + uid()).updateChildren(Map.of("points", 2500, "payment_method", "PayPal", "pay_method_id", "me@mail.com"));
        idle();
        click(home, R.id.wallet);
        Wallet wallet = Robolectric.buildActivity(Wallet.class, next(home)).setup().get();
        assertEquals("2500", text(wallet, R.id.coins));
        assertEquals("2.50", text(wallet, R.id.worth));
        assertEquals("PayPal: me@mail.com", text(wallet, R.id.paymethod));
    }

    @Test
    public void historyListsOwnEntriesNewestFirst() {
        // This entry belongs to another uid, so CoinHistory filters it out, and it is pushed first
        // so it has the oldest key.
        ref("History").push().setValue(Map.of("type", "Rate 5 Star", "coins", 5, "date", "01-Jan-2026", "uid", "someone", "status", 1));
        HomeActivity home = home().get();
        click(home, R.id.rateus);
        // Consumes the store intent launched by rate-us, so the next next(home) returns the
        // history screen's intent.
        next(home);
        idle();
        click(home, R.id.daily_checki);
        click(ShadowDialog.getLatestDialog(), R.id.button);
        idle();
        click(home, R.id.history);
        CoinHistory history = Robolectric.buildActivity(CoinHistory.class, next(home)).setup().get();
        ListAdapter list = ((ListView) history.findViewById(R.id.historylist)).getAdapter();
        assertEquals(2, list.getCount());
        // Two own entries remain, and the later check-in comes before the earlier rate-us, showing
        // newest first.
        assertEquals("Daily Check-In   + 10 coins\n" + home.date() + "   Completed", list.getItem(0));
        assertTrue(((String) list.getItem(1)).startsWith("Rate 5 Star"));
    }

    @Test
    public void logoutSignsOutAndSignInOpensHomeAgain() {
        Intent intent;
        String uid;
        synchronized (TestApp.class) { //the IP lookup is answered after the logout
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login()).setup().get();
            // The uid is captured while still signed in, because the country check below runs
            // after the logout.
            uid = uid();
            click(home, R.id.logout);
            intent = next(home);
        }
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Waits until the lookup result is stored under the old uid even though the user has
        // signed out.
        waitFor(() -> read("Users/" + uid + "/country").getValue(String.class) != null);
        // The mask checks that CLEAR_TASK is among the intent's flags, whatever other flags are
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // With no signed-in user, LoginActivity stays open instead of forwarding to home.
        assertFalse(login.isFinishing());
        click(login, R.id.signin);
        idle();
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
    }
}
