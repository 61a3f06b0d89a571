/*
 * Shows the user's own referral code and the reward per friend, and shares the code as plain text
 * through a chooser. Both values are read from Config statics in onCreate, so they must already be
 * loaded, or the texts show null.
 */
package com.pelrevel.hippohightech;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ReferActivity extends AppCompatActivity {
    @BindView(R.id.mycode)
    TextView mycode;
    @BindView(R.id.referpoints)
    TextView referpoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);
        ButterKnife.bind(this);

        mycode.setText(Config.refcode);
        // With refer_points 50, this reads "Earn 50 coins for each friend who enters your code".
        referpoints.setText("Earn " + Config.refer_points + " coins for each friend who enters your code");

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Earn coins with " + getString(R.string.app_name) + "! Enter my code " + Config.refcode + " when you join.");
                // createChooser makes the system show the app picker every time rather than
                // reusing a default share target.
                startActivity(Intent.createChooser(intent, "Share your code"));
            }
        });
    }
}
