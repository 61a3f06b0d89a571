// Stand-in for the ayeT-Studios publisher SDK: keeps the user's available balance on this device; it starts at 0 and
// only a test sets it. Showing the offerwall is logged under the tag "AyetSdk". Answers come later, on the main looper.
package com.ayetstudios.publishersdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ayetstudios.publishersdk.interfaces.DeductUserBalanceCallback;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public class AyetSdk {

    public static int balance;

    public static void init(Application application, String externalIdentifier, UserBalanceCallback callback) {
        SdkUserBalance userBalance = new SdkUserBalance(balance);
        post(() -> callback.userBalanceInitialized(userBalance));
    }

    public static void deductUserBalance(Application application, int amount, DeductUserBalanceCallback callback) {
        post(() -> {
            if (amount > balance) {
                callback.failed();
            } else {
                balance -= amount;
                callback.success();
            }
        });
    }

    public static void showOfferwall(Application application, String adslot) {
        Log.i("AyetSdk", "showOfferwall " + adslot);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
