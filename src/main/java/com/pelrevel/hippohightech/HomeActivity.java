/*
 * Home screen that shows the signed-in user's coin balance and earning tasks, and credits coins to
 * the Firebase realtime database from several sources. onCreate sets up the views, the AdColony,
 * Tapjoy and ayeT SDKs and the reward-video request, then calls init. init attaches a listener on
 * the user's node and, nested inside it, a listener on the Settings node; each Settings snapshot
 * recomputes which features are shown from a global flag and a per-user flag, then refreshes the
 * offer list. Every credit path follows the same two steps: an atomic ServerValue.increment on
 * Users/<uid>/points, then, once that completes, a new History entry with type, coins, GMT day
 * string, uid and status 1. onDestroy detaches both listeners and stops the request queue that is
 * shared with GetOffers.
 */
package com.pelrevel.hippohightech;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.interfaces.DeductUserBalanceCallback;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    private AppBarConfiguration mAppBarConfiguration;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.coins)
    TextView coins;
    /**
     * Auth instance used for the current uid on every database path; getCurrentUser() is read
     * fresh at each use rather than cached.
     */
    FirebaseAuth mAuth = FirebaseAuth.getInstance();
    /**
     * Root reference; all reads and writes here go under its Users, History and Settings children.
     */
    DatabaseReference mRef = FirebaseDatabase.getInstance().getReference();
    @BindView(R.id.refercoins)
    TextView refercoins;
    /**
     * points mirrors Users/<uid>/points from the latest user snapshot. daily_checkin_points and
     * video_reward_point are filled from Settings and later used as increments, so they hold 0
     * until the first Settings snapshot arrives.
     */
    int points, daily_checkin_points, video_reward_point;
    @BindView(R.id.dailycoins)
    TextView dailycoins;
    /**
     * True when the stored last_daily_checkin differs from today's date() string; it gates the
     * claim dialog and the check-in button's visibility.
     */
    boolean isdailycheckin;
    /**
     * Single slot shared by every dialog this screen opens; each new dialog replaces the
     * reference, so the dismiss calls inside click listeners act on whichever dialog was assigned
     * last.
     */
    MyDialog myDialog;
    @BindView(R.id.videocoins)
    TextView videocoins;
    /**
     * Preferences file "Settings"; rewardpoint writes the last video-reward day under the key
     * "video" through editor.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the interstitial from the most recent filled AdColony request (set in loadreward).
     */
    AdColonyInterstitial ad;
    @BindView(R.id.daylogo)
    ImageView daylogo;
    @BindView(R.id.daytitle)
    TextView daytitle;
    @BindView(R.id.daydes)
    TextView daydes;
    @BindView(R.id.dayearn)
    Button dayearn;
    @BindView(R.id.appname)
    TextView appname;
    @BindView(R.id.offeritem)
    RecyclerView offeritem;
    /**
     * Besides loading offers, its requestQueue is reused by onStart for the IP lookup and stopped
     * in onDestroy.
     */
    GetOffers getOffers;
    /**
     * Set in init to Users/<uid>; onStart writes the token and country through it, and onDestroy
     * removes userListener from it.
     */
    DatabaseReference userRef;
    /**
     * Listener handles are kept so they can be removed; settingsListener is replaced on every user
     * update, so only one Settings listener is attached at a time.
     */
    ValueEventListener userListener, settingsListener;
    /**
     * Shared blocking indicator for the credit flows; created after init() in onCreate, and shown
     * and dismissed from the asynchronous SDK and database callbacks.
     */
    ProgressDialog progressDialog;
    int mycoins;


    //ad colony
    String zoneIds[] = new String[]{
            //banner id
            "YOUR_ADCOLONY_BANNER_ZONE_ID",
            //video id
            "YOUR_ADCOLONY_VIDEO_ZONE_ID"
    };

    /**
     * Set to true only in Tapjoy's onConnectSuccess; onResume checks it so balance polling never
     * runs before the SDK has connected.
     */
    boolean istapjoyconnect = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AdColony is configured with both zone ids before any request, because the banner request
        // and loadreward below name those same zones.
        super.onCreate(savedInstanceState);

        //ad colony


        AdColony.configure(HomeActivity.this, "YOUR_ADCOLONY_APP_ID", zoneIds);


        setContentView(R.layout.activity_home);

        // Blocks the screen while the Tapjoy offerwall loads; it cannot be cancelled by back and
        // is dismissed in onContentReady just before the content is shown.
        final ProgressDialog loadingDialog = new ProgressDialog(HomeActivity.this);
        loadingDialog.setCancelable(false);
        // Must follow setContentView so the @BindView fields resolve against the inflated
        // activity_home layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // The wallet button lives in the drawer header, so it is looked up through this view
        // rather than the activity.
        View headerview = navigationView.getHeaderView(0);


        findViewById(R.id.menuopen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.LEFT opens the drawer attached to the left edge.
                drawer.openDrawer(Gravity.LEFT);
            }
        });


        //tapjoy
        TJPlacementListener tjPlacementListener = new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {

            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {

            }

            // Content is shown as soon as it is ready, so one tap on the offerwall button leads
            // straight to the offerwall without a second action.
            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                loadingDialog.dismiss();
                tjPlacement.showContent();
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {

            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {


            }

            // Purchase and reward requests from placements are only logged; coins reach the user
            // through the currency-balance drain instead.
            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                Log.e("points", s);

            }

            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String item, int quantity) {
                Log.e("points", item);

            }

            @Override
            public void onClick(TJPlacement tjPlacement) {

            }
        };

        //connect with tapjoy
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        // Connects Tapjoy with no extra flags. On success it binds the Tapjoy user to the Firebase
        // uid, marks the SDK connected and drains any balance waiting on the Tapjoy side into
        // Firebase.
        Tapjoy.connect(getApplicationContext(), "YOUR_TAPJOY_SDK_KEY", connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {

                // Using the Firebase uid as the Tapjoy user id ties the offerwall currency to the
                // same account whose points are incremented below.
                Tapjoy.setUserID(FirebaseAuth.getInstance().getCurrentUser().getUid());
                istapjoyconnect = true;


                // Balance drain: if Tapjoy reports a balance i that is not 0, the whole amount is
                // spent on the Tapjoy side and the same i is added to Firebase points. For
                // example, a balance of 120 leads to spendCurrency(120), then points +120 and a
                // "Tapjoy Offer" History entry of 120. A balance of 0 is only logged.
                Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
                    @Override
                    public void onGetCurrencyBalanceResponse(String s, final int i) {
                        if (i != 0) {
                            //spend cointapjoy
                            Tapjoy.spendCurrency(i, new TJSpendCurrencyListener() {
                                @Override
                                public void onSpendCurrencyResponse(String s, int i1) {


                                    // The dialog and the rest of the credit flow are posted to the
                                    // main thread, because UI calls such as progressDialog.show()
                                    // must run there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.show();
                                            HashMap<String, Object> hashMap = new HashMap<>();
                                            // ServerValue.increment makes the server add i to the
                                            // stored value, so credits arriving at the same time
                                            // from other sources are all added rather than
                                            // overwriting one another.
                                            hashMap.put("points", ServerValue.increment(i));

                                            mRef.child("Users").child(mAuth.getCurrentUser().getUid()).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(@NonNull Task<Void> task) {

                                                    HashMap<String, Object> history = new HashMap<>();
                                                    history.put("type", "Tapjoy Offer");
                                                    history.put("coins", i);
                                                    history.put("date", date());
                                                    history.put("uid", mAuth.getCurrentUser().getUid());
                                                    history.put("status", 1);

                                                    // push().getKey() generates a unique, time-ordered
                                                    // child key on the client; setValue then writes the
                                                    // History record under that key.
                                                    String key = mRef.child("History").push().getKey();
                                                    mRef.child("History").child(key).setValue(history).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<Void> task) {
                                                            progressDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            });

                                        }
                                    });

                                }

                                @Override
                                public void onSpendCurrencyResponseFailure(String s) {

                                }
                            });
                        }
                        Log.e("points", String.valueOf(i));
                    }

                    @Override
                    public void onGetCurrencyBalanceResponseFailure(String s) {
                        Log.e("points", "error");
                    }
                });


            }

            @Override
            public void onConnectFailure() {

            }
        });


        // Requests the Tapjoy placement named "offerwall" with the listener above; the loading
        // dialog stays up until onContentReady shows the content.
        findViewById(R.id.ironsrc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tapjoy.getPlacement("offerwall", tjPlacementListener).requestContent();

                loadingDialog.show();


            }
        });


        //ad colony

        //bannerview
        final FrameLayout frameLayout = findViewById(R.id.bannerContainer);


        // Adds the banner to the container only once AdColony fills the request; an unfilled
        // request leaves the container empty.
        AdColonyAdViewListener listener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                frameLayout.addView(ad);

            }
        };

        // zoneIds[0] is the banner zone; zoneIds[1] is used for the reward interstitial in
        // loadreward.
        AdColony.requestAdView(zoneIds[0], listener, AdColonyAdSize.BANNER);


        // Starts the interstitial request now, so the video button appears only after an ad is
        // filled.
        loadreward();

        //shared pref
        sharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE);
        // Editor is used later by rewardpoint; rewardpoint runs only after an ad opens, which is
        // after this assignment.
        editor = sharedPreferences.edit();


        // The progress view stays visible until the first Settings snapshot in init hides it.
        findViewById(R.id.progress).setVisibility(View.VISIBLE);

        //offerwall
        //adgem

        getOffers = new GetOffers(HomeActivity.this);


        // Subscribes this device to the messaging topic "all", so messages sent to that topic
        // reach every subscribed install.
        FirebaseMessaging.getInstance().subscribeToTopic("all");


        // Attaches the database listeners that fill the balance, the Config values and the feature
        // visibility.
        init();


        // Touches outside the dialog do not close it, so it stays up until a credit flow dismisses
        // it.
        progressDialog = new ProgressDialog(HomeActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);

        //wallet open

        headerview.findViewById(R.id.wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Config.pay_method_id is copied from the user snapshot in init. An empty value
                // sends the user to PaymentSelect to choose a method; any other value opens
                // Wallet.
                if (Config.pay_method_id.equals("")) {
                    Intent intent = new Intent(HomeActivity.this, PaymentSelect.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HomeActivity.this, Wallet.class);
                    startActivity(intent);
                }

            }
        });


        //daily checkin

        findViewById(R.id.daily_checki).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When isdailycheckin is false the click does nothing, so a second claim on the
                // same GMT day is ignored even if the button is still visible.
                if (isdailycheckin) {
                    // The increment is built from daily_checkin_points at the time the dialog
                    // opens, so a Settings change while the dialog is showing does not change the
                    // amount claimed.
                    final Object increment = ServerValue.increment(daily_checkin_points);

                    myDialog = new MyDialog(HomeActivity.this, "Daily Check-In !", "Claim " + String.valueOf(daily_checkin_points) + " coins as a bonus for logging in today.", "CLAIM", getResources().getColor(R.color.colorPrimary), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                            progressDialog.show();

                            HashMap<String, Object> hm = new HashMap<>();
                            hm.put("points", increment);
                            // Writing today's date() in the same update means the user listener's
                            // next snapshot matches it against date() and hides the button until
                            // the GMT day changes.
                            hm.put("last_daily_checkin", date());

                            mRef.child("Users").child(mAuth.getCurrentUser().getUid()).updateChildren(hm).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {

                                    HashMap<String, Object> history = new HashMap<>();
                                    history.put("type", "Daily Check-In");
                                    history.put("coins", daily_checkin_points);
                                    history.put("date", date());
                                    history.put("uid", mAuth.getCurrentUser().getUid());
                                    history.put("status", 1);

                                    String key = mRef.child("History").push().getKey();
                                    mRef.child("History").child(key).setValue(history).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                            // Cleared only after the History write completes. The
                                            // points update has already triggered the user
                                            // listener, which re-registers the Settings listener
                                            // and recomputes the flag from the new
                                            // last_daily_checkin.
                                            isdailycheckin = false;

                                            progressDialog.dismiss();
                                            dailycoins.setText("--");
                                        }
                                    });


                                }
                            });

                        }
                    });
                    myDialog.show();
                }


            }
        });

        //refer activity
        findViewById(R.id.refer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ReferActivity.class);
                startActivity(intent);
            }
        });

        //rate us

        findViewById(R.id.rateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens this app's store page through a market: URI built from the package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));




                HashMap<String, Object> hashMap = new HashMap<>();
                // Grants a fixed 5 coins and sets rate_us to false; the two-flag rule in init then
                // hides the rate button on the next snapshot.
                hashMap.put("points", ServerValue.increment(5));
                hashMap.put("rate_us", false);


                mRef.child("Users").child(mAuth.getCurrentUser().getUid()).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        HashMap<String, Object> history = new HashMap<>();
                        history.put("type", "Rate 5 Star");
                        history.put("coins", 5);
                        history.put("date", date());
                        history.put("uid", mAuth.getCurrentUser().getUid());
                        history.put("status", 1);

                        String key = mRef.child("History").push().getKey();
                        mRef.child("History").child(key).setValue(history).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {

                            }
                        });

                    }
                });


            }
        });


        //ayetstudio
        AyetSdk.init(getApplication(), mAuth.getCurrentUser().getUid(), new UserBalanceCallback() {
            @Override
            public void userBalanceInitialized(SdkUserBalance sdkUserBalance) {


                // Same drain pattern as Tapjoy: the whole available ayeT balance is taken,
                // deducted on the ayeT side, and credited to Firebase only in the deduct success
                // callback. A failed deduct credits nothing, and a zero balance does nothing.
                final int amount = sdkUserBalance.getAvailableBalance();
                Log.e("points", String.valueOf(sdkUserBalance.getAvailableBalance()));
                if (amount != 0) {
                    AyetSdk.deductUserBalance(getApplication(), amount, new DeductUserBalanceCallback() {
                        @Override
                        public void success() {

                            progressDialog.show();

                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("points", ServerValue.increment(amount));


                            mRef.child("Users").child(mAuth.getCurrentUser().getUid()).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {

                                    HashMap<String, Object> history = new HashMap<>();
                                    history.put("type", "Ayet Studio");
                                    history.put("coins", amount);
                                    history.put("date", date());
                                    history.put("uid", mAuth.getCurrentUser().getUid());
                                    history.put("status", 1);

                                    String key = mRef.child("History").push().getKey();
                                    mRef.child("History").child(key).setValue(history).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                            progressDialog.dismiss();
                                        }
                                    });

                                }
                            });
                        }

                        @Override
                        public void failed() {
                            Log.d("AyetSdk", "deductUserBalance - failed");
                        }
                    });
                }


            }

            @Override
            public void userBalanceChanged(SdkUserBalance sdkUserBalance) {

            }

            @Override
            public void initializationFailed() {

            }
        });

        // Opens the ayeT offerwall for the ad slot named in the adslot string resource.
        findViewById(R.id.ayetstudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AyetSdk.showOfferwall(getApplication(), getString(R.string.adslot));

            }
        });


        //add refer

        findViewById(R.id.refercode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the referral-code entry dialog; init shows this button only when both
                // enter_refer flags are true.
                new CheckRefer(HomeActivity.this).show();
            }
        });

        findViewById(R.id.setuppayment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, PaymentSelect.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Registers the user listener. If there is no signed-in user, getCurrentUser() returns null
     * and the NullPointerException is caught here, so no listener is attached. The catch covers
     * only this synchronous part, not code that runs later in the callbacks.
     */
    void init() {

        try {
            userRef = mRef.child("Users").child(mAuth.getCurrentUser().getUid());
            // addValueEventListener delivers the current data once right away and again after
            // every change, including changes made by this screen's own credit writes.
            userListener = userRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot userSnapshot) {


                    // Only status 1 loads the screen; any other value shows a non-cancellable
                    // dialog whose button signs the user out and closes the activity.
                    if (userSnapshot.child("status").getValue(int.class) == 1) {

                        // Config holds static copies of the referral link, points and payment
                        // fields so other screens can read them without querying the database
                        // again.
                        Config.refcode = userSnapshot.child("ref_link").getValue(String.class);
                        points = userSnapshot.child("points").getValue(int.class);

                        Config.mypoints = points;

                        coins.setText(String.valueOf(points));


                        Config.payment_method = userSnapshot.child("payment_method").getValue(String.class);
                        Config.pay_method_id =
                                userSnapshot.child("pay_method_id").getValue(String.class);


                        // The "set up payment" prompt is shown only while pay_method_id is empty,
                        // matching the wallet button's branch in onCreate.
                        if (Config.pay_method_id.equals("")) {
                            findViewById(R.id.setuppayment).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.setuppayment).setVisibility(View.GONE);
                        }

                        // The Settings listener is nested so it captures the newest userSnapshot;
                        // the old one is removed first, otherwise every user update would add one
                        // more Settings listener.
                        if (settingsListener != null) {
                            mRef.child("Settings").removeEventListener(settingsListener);
                        }
                        settingsListener = mRef.child("Settings").addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {

                                //check status of app
                                if (!snapshot.child("app_working").getValue(boolean.class)) {
                                    // When app_working is false, a maintenance dialog is shown and
                                    // its button finishes the activity; the rest of this snapshot
                                    // is still processed underneath.
                                    myDialog = new MyDialog(HomeActivity.this, "We'll be back in a bit !", "The system is currently undergoing routine maintenance to ensure you get the best experience.The maintenance is expected to continue for a few hours at most.Please check back later.", "Close", getResources().getColor(R.color.colorAccent), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                    myDialog.show();
                                }

                                // Copied to Config for use by other screens; it is not used on
                                // this screen.
                                Config.exchange_rate = snapshot.child("exchange_rate").getValue(int.class);


                                // Referral-code entry is shown only when the user's and the global
                                // enter_refer flags are both true; if either is false it is
                                // hidden.
                                boolean isenter_refer = userSnapshot.child("enter_refer").getValue(boolean.class);

                                boolean global_is_refcode = snapshot.child("enter_refer").getValue(boolean.class);


                                if (!isenter_refer) {
                                    findViewById(R.id.refercode).setVisibility(View.GONE);
                                } else {
                                    if (!global_is_refcode) {
                                        findViewById(R.id.refercode).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.refercode).setVisibility(View.VISIBLE);
                                    }

                                }


                                // The referral reward is shown with a leading "+ "; for example,
                                // 50 is displayed as "+ 50".
                                Config.refer_points = snapshot.child("refer_points").getValue(int.class);
                                refercoins.setText("+ " + String.valueOf(Config.refer_points));


                                daily_checkin_points = snapshot.child("daily_checkin_points").getValue(int.class);

                                dailycoins.setText("+ " + String.valueOf(daily_checkin_points));

                                // Both sides are dd-MMM-yyyy strings in GMT, so a check-in stored
                                // earlier in the same GMT day matches exactly and disables the
                                // claim. Any other stored day enables it.
                                if (userSnapshot.child("last_daily_checkin").getValue(String.class).equals(date())) {

                                    isdailycheckin = false;

                                } else {
                                    isdailycheckin = true;
                                }

                                // The daily check-in is shown only when the global daily_checkin
                                // flag is on and no claim has been made today; a claim made today
                                // hides it even while the feature is enabled.
                                boolean isdaily_working = snapshot.child("daily_checkin").getValue(boolean.class);

                                //setting up visisblity of daily


                                if (!isdaily_working) {
                                    findViewById(R.id.daily_checki).setVisibility(View.GONE);
                                } else {
                                    if (!isdailycheckin) {
                                        findViewById(R.id.daily_checki).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.daily_checki).setVisibility(View.VISIBLE);
                                    }
                                }


                                //task of day
                                boolean istaskofday = userSnapshot.child("task_of_day").getValue(boolean.class);
                                // From here on, each feature follows one rule: visible only when
                                // both the global Settings flag and the user's own flag are true.
                                // For example, global true and user false gives GONE.
                                boolean global_task_of_day = snapshot.child("task_of_day").getValue(boolean.class);


                                if (!global_task_of_day) {
                                    findViewById(R.id.taskofday).setVisibility(View.GONE);
                                } else {
                                    if (!istaskofday) {
                                        findViewById(R.id.taskofday).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.taskofday).setVisibility(View.VISIBLE);
                                    }

                                }


                                // video reward
                                video_reward_point = snapshot.child("video_reward_coin").getValue(int.class);
                                // Shows the video reward from Settings; rewardpoint credits this
                                // same value when an ad opens.
                                videocoins.setText("+ " + String.valueOf(video_reward_point));


                                // rate_us is set to false by the rate-us click, so after one
                                // rating the button stays hidden as long as this rule holds.
                                boolean israteus = userSnapshot.child("rate_us").getValue(boolean.class);
                                boolean global_rate_us = snapshot.child("rate_us").getValue(boolean.class);


                                if (!global_rate_us) {
                                    findViewById(R.id.rateus).setVisibility(View.GONE);
                                } else {
                                    if (!israteus) {
                                        findViewById(R.id.rateus).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.rateus).setVisibility(View.VISIBLE);
                                    }

                                }


                                ////ayetstudio

                                boolean isayetstudio = userSnapshot.child("ayet_studio").getValue(boolean.class);
                                boolean global_ayet_studio = snapshot.child("ayet_studio").getValue(boolean.class);


                                if (!global_ayet_studio) {
                                    findViewById(R.id.ayetstudio).setVisibility(View.GONE);
                                } else {
                                    if (!isayetstudio) {
                                        findViewById(R.id.ayetstudio).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.ayetstudio).setVisibility(View.VISIBLE);
                                    }

                                }


                                //refer button

                                boolean isrefer = userSnapshot.child("refer").getValue(boolean.class);
                                boolean global_refer = snapshot.child("refer").getValue(boolean.class);


                                if (!global_refer) {
                                    findViewById(R.id.refer).setVisibility(View.GONE);
                                } else {
                                    if (!isrefer) {
                                        findViewById(R.id.refer).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.refer).setVisibility(View.VISIBLE);
                                    }

                                }

                                //adgem

                                boolean isadgem = userSnapshot.child("adgem").getValue(boolean.class);
                                boolean global_adgem = snapshot.child("adgem").getValue(boolean.class);


                                if (!global_adgem) {
                                    findViewById(R.id.adgem).setVisibility(View.GONE);
                                } else {
                                    if (!isadgem) {
                                        findViewById(R.id.adgem).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.adgem).setVisibility(View.VISIBLE);
                                    }

                                }

                                //sendcredit

                                boolean issendcredit = userSnapshot.child("sendcredits").getValue(boolean.class);
                                boolean global_sendcredit = snapshot.child("sendcredits").getValue(boolean.class);


                                if (!global_sendcredit) {
                                    findViewById(R.id.sendcredit).setVisibility(View.GONE);
                                } else {
                                    if (!issendcredit) {
                                        findViewById(R.id.sendcredit).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.sendcredit).setVisibility(View.VISIBLE);
                                    }

                                }


                                //wallet

                                boolean iswallet = userSnapshot.child("wallet").getValue(boolean.class);
                                boolean global_wallet = snapshot.child("wallet").getValue(boolean.class);


                                if (!global_wallet) {
                                    findViewById(R.id.wallet).setVisibility(View.GONE);
                                } else {
                                    if (!iswallet) {
                                        findViewById(R.id.wallet).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.wallet).setVisibility(View.VISIBLE);
                                    }

                                }


                                //coin history

                                boolean ishistory = userSnapshot.child("coins_history").getValue(boolean.class);
                                boolean global_history = snapshot.child("coins_history").getValue(boolean.class);


                                if (!global_history) {
                                    findViewById(R.id.history).setVisibility(View.GONE);
                                } else {
                                    if (!ishistory) {
                                        findViewById(R.id.history).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.history).setVisibility(View.VISIBLE);
                                    }

                                }


                                // The progress view is hidden once Settings has been read. The
                                // adgem_appid setting and the user's key are then passed to
                                // getOffers, which fills the offer list and the day-offer views,
                                // and the bottom panel slides up.
                                findViewById(R.id.progress).setVisibility(View.GONE);

                                //adgem daily
                                getOffers.getoffers(offeritem, userRef.getKey(), snapshot.child("adgem_appid").getValue(int.class), daylogo, daytitle, daydes, dayearn);


                                //bottop animation

                                findViewById(R.id.bottop).startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.slideup));


                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });


                    } else {

                        // The dialog cannot be closed by back or an outside touch, so the only way
                        // out is its button, which signs out and finishes.
                        myDialog = new MyDialog(HomeActivity.this, "Your account has been disabled", "For more information, or if you think your account was disabled by mistake,please contact with customer support.", "Close", getResources().getColor(android.R.color.holo_red_dark), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAuth.signOut();
                                finish();
                            }
                        });
                        myDialog.setCanceledOnTouchOutside(false);
                        myDialog.setCancelable(false);
                        myDialog.show();

                    }


                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        } catch (NullPointerException e) {
            // Only the trace is printed, so the screen stays open without live data.
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are detached so the database stops calling into this destroyed activity.
        userRef.removeEventListener(userListener);
        if (settingsListener != null) {
            mRef.child("Settings").removeEventListener(settingsListener);
        }
        // Stops the shared Volley queue, which also stops the IP lookup queued in onStart.
        getOffers.requestQueue.stop();
    }

    /**
     * Public with a View parameter so it can be bound as an XML onClick handler; it opens the coin
     * history screen.
     */
    public void history(View view) {

        startActivity(new Intent(HomeActivity.this, CoinHistory.class));

    }


    //onstart
    @Override
    protected void onStart() {
        super.onStart();

        // On every start, the current messaging token is fetched and stored on the user node, so
        // server-sent messages can target this device.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // If the token could not be fetched, nothing is written and the previous stored
                // token stays.
                if (!task.isSuccessful()) {

                    return;
                }

                String newtoken = task.getResult().getToken();

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("token", newtoken);

                // Uses userRef from init, so it only points to the right node when init found a
                // signed-in user.
                userRef.updateChildren(hashMap);


            }
        });

        //last seen
        HashMap<String, Object> hm = new HashMap<>();
        hm.put("last_seen", date());

        // last_seen stores the same GMT day string as date(), not a time.
        mRef.child("Users").child(mAuth.getCurrentUser().getUid()).updateChildren(hm);


        // The lookup response is expected to be a JSON object with a "country" string, which is
        // copied to the user node. Malformed JSON is only logged, and network errors are ignored.
        StringRequest stringRequest = new StringRequest(Config.ip_lookup_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    JSONObject jsonObject = new JSONObject(response);

                    HashMap<String, Object> hm = new HashMap<>();
                    hm.put("country", jsonObject.getString("country"));

                    userRef.updateChildren(hm);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Runs on the queue owned by GetOffers, the same queue onDestroy stops.
        getOffers.requestQueue.add(stringRequest);


    }

    /**
     * Returns the current day as dd-MMM-yyyy in GMT, so every device changes day at midnight GMT
     * whatever its own zone. No Locale is passed, so the month abbreviation follows the device's
     * default locale.
     */
    public String date() {

        Calendar cdate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Date date = cdate.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        return dateFormat.format(date);


    }


    /**
     * The flags clear the task so back cannot return here after login. The sign-out happens after
     * the login screen is started.
     */
    public void logout(View view) {

        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        mAuth.signOut();
    }

    //point added
    void rewardpoint() {
        // Records today's date under "video" with commit(), which writes synchronously. It then
        // hides the video button and shows "--" before crediting video_reward_point through the
        // usual increment-then-History steps.
        editor.putString("video", date());
        editor.commit();


        findViewById(R.id.videoreward).setVisibility(View.GONE);
        videocoins.setText("--");



        progressDialog.show();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("points", ServerValue.increment(video_reward_point));


        mRef.child("Users").child(mAuth.getCurrentUser().getUid()).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

                HashMap<String, Object> history = new HashMap<>();
                history.put("type", "Watch Video");
                history.put("coins", video_reward_point);
                history.put("date", date());
                history.put("uid", mAuth.getCurrentUser().getUid());
                history.put("status", 1);

                String key = mRef.child("History").push().getKey();
                mRef.child("History").child(key).setValue(history).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        progressDialog.dismiss();
                    }
                });


            }
        });
    }

    //load reward
    void loadreward() {

        // Only one interstitial is requested here. When it is filled, the video button appears and
        // a tap shows that ad; an unfilled request hides the button.
        final AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(final AdColonyInterstitial adColonyInterstitial) {

                // The filled ad is kept in the field, but the click listener below shows the
                // captured parameter instead.
                ad = adColonyInterstitial;


                findViewById(R.id.videoreward).setVisibility(View.VISIBLE);

                findViewById(R.id.videoreward).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the captured interstitial is null, a "not available" dialog is shown
                        // instead of playing anything.
                        if (adColonyInterstitial != null) {
                            adColonyInterstitial.show();
                        } else {
                            myDialog = new MyDialog(HomeActivity.this, "Sorry !", "Reward video is not available right now please try again later.", "OK", getResources().getColor(R.color.colorPrimary), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    myDialog.dismiss();
                                }
                            });
                            myDialog.show();

                        }


                    }
                });

            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                // The reward is credited when the ad opens, not when it finishes playing.
                rewardpoint();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone adColonyZone) {

                //hide reward button

                findViewById(R.id.videoreward).setVisibility(View.GONE);

            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {

            }
        };

        // Requests the interstitial from the second zone passed to AdColony.configure.
        AdColony.requestInterstitial(zoneIds[1], listener);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs the same Tapjoy balance drain as onConnectSuccess, so currency earned in the
        // offerwall is credited when the user returns to this screen. It is skipped until the SDK
        // has connected.
        if (istapjoyconnect) {
            //resume for tapjoy
            Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
                @Override
                public void onGetCurrencyBalanceResponse(String s, final int i) {
                    // A non-zero balance is spent in full on the Tapjoy side and added to Firebase
                    // points with a "Tapjoy Offer" History entry; 0 is only logged.
                    if (i != 0) {
                        //spend cointapjoy
                        Tapjoy.spendCurrency(i, new TJSpendCurrencyListener() {
                            @Override
                            public void onSpendCurrencyResponse(String s, int i1) {



                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        progressDialog.show();

                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("points", ServerValue.increment(i));

                                        mRef.child("Users").child(mAuth.getCurrentUser().getUid()).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {

                                                HashMap<String, Object> history = new HashMap<>();
                                                history.put("type", "Tapjoy Offer");
                                                history.put("coins", i);
                                                history.put("date", date());
                                                history.put("uid", mAuth.getCurrentUser().getUid());
                                                history.put("status", 1);

                                                String key = mRef.child("History").push().getKey();
                                                mRef.child("History").child(key).setValue(history).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        progressDialog.dismiss();
                                                    }
                                                });
                                            }
                                        });

                                    }
                                });


                            }

                            @Override
                            public void onSpendCurrencyResponseFailure(String s) {

                            }
                        });
                    }
                    Log.e("points", String.valueOf(i));
                }

                @Override
                public void onGetCurrencyBalanceResponseFailure(String s) {
                    Log.e("points", "error");
                }
            });
        }


    }


}
