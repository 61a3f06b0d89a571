/*
 * Shows the coin balance, its money value and the saved payment method. All three come from Config
 * statics read once in onCreate, so the screen does not follow later balance changes.
 */
package com.pelrevel.hippohightech;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

public class Wallet extends AppCompatActivity {
    @BindView(R.id.coins)
    TextView coins;
    @BindView(R.id.worth)
    TextView worth;
    @BindView(R.id.paymethod)
    TextView paymethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        coins.setText(String.valueOf(Config.mypoints));
        //exchange_rate coins make one unit of money
        worth.setText(String.format(Locale.US, "%.2f", (double) Config.mypoints / Config.exchange_rate));
        paymethod.setText(Config.payment_method + ": " + Config.pay_method_id);
    }
}
