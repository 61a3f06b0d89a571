package com.pelrevel.hippohightech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Joins the app as a user does; a server on 127.0.0.1 answers the IP lookup and the offer list. */
class TestApp {

    static final String OFFERS = "[{'name':'Hippo Run','description':'Reach level 5','icon':'%1$s/icon.png','amount':100,'url':'%1$s/1'},"
            + "{'name':'Quiz','icon':'%1$s/icon.png','amount':40,'url':'%1$s/2'}]";
    /**
     * The server reads this on every request, so a test that assigns another template changes the
     * next answer.
     */
    static String offers = OFFERS;
    static String base;

    /** A new user signs in on LoginActivity: the intent that it sent to open HomeActivity. */
    static synchronized Intent login() {
        // Only the first call starts the server; login is synchronized on TestApp, so two first
        // calls cannot start two servers.
        if (base == null) try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // An 8x8 PNG encoded once, all black because a new BufferedImage starts zeroed; every
            // /icon.png request gets these bytes.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                synchronized (TestApp.class) { //a test that holds TestApp delays the answer
                }
                // /icon.png gets the PNG, /ip a fixed country, and every other path, the offer
                // links included, gets the offer list with base filled in.
                byte[] body = path.equals("/icon.png") ? png.toByteArray()
                        : (path.equals("/ip") ? "{'country':'Testland'}" : String.format(offers, base)).getBytes();
                exchange.sendResponseHeaders(path.equals("/offers") && offers == null ? 500 : 200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            Config.ip_lookup_url = base + "/ip";
            Config.offers_url = base + "/offers";
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // With no current user, the stubbed sign-in makes a new random id, so each login is a
        // fresh user.
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signin).performClick();
        // Runs the callbacks that the sign-in posted to the main looper, so LoginActivity has
        // started HomeActivity before next looks.
        idle();
        return next(login);
    }

    /** HomeActivity, once its IP lookup is answered. */
    static ActivityController<HomeActivity> home() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, login()).setup();
        // The IP answer comes from the server thread, so one idle may finish too early; this
        // retries until the country node exists.
        waitFor(() -> read("Users/" + uid() + "/country").getValue(String.class) != null);
        return home;
    }

    static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) {
        // Checks done first, so a condition already met returns without idling; otherwise it
        // idles, parks 20 ms (20000000 ns) and checks again, failing after about 10 s.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); LockSupport.parkNanos(20000000)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
        }
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the next started
        // activity or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void click(android.app.Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == android.view.View.VISIBLE;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    static DataSnapshot read(String path) {
        DataSnapshot[] snapshot = new DataSnapshot[1];
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {
                snapshot[0] = data;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return snapshot[0];
    }

    static int points() {
        return read("Users/" + uid() + "/points").getValue(int.class);
    }

    /** "type coins" of each History entry of the user, oldest first. */
    static List<String> history(String uid) {
        List<String> entries = new ArrayList<>();
        // Pushed keys here are zero-padded counters kept in sorted maps, so key order is push
        // order, oldest first.
        for (DataSnapshot entry : read("History").getChildren()) {
            if (uid.equals(entry.child("uid").getValue(String.class))) {
                entries.add(entry.child("type").getValue(String.class) + " " + entry.child("coins").getValue(int.class));
            }
        }
        return entries;
    }
}
