/*
 * A dialog where the signed-in user enters a friend's referral code and, when it matches someone,
 * pays that friend the referral reward. Submitting checks the text locally, then reads the whole
 * Users node once and looks for a user whose ref_link equals the code. The first match is passed
 * to credit(), which adds Config.refer_points to the owner's points, pushes a History entry under
 * the owner's uid, clears the current user's enter_refer flag and closes the dialog. The own-code
 * check depends on Config.refcode being loaded, and the history date comes from
 * HomeActivity.date().
 */
package com.pelrevel.hippohightech;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class CheckRefer extends Dialog {
    HomeActivity homeActivity;
    DatabaseReference mRef = FirebaseDatabase.getInstance().getReference();
    EditText code;

    public CheckRefer(HomeActivity homeActivity) {
        super(homeActivity);
        this.homeActivity = homeActivity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_refer);
        code = findViewById(R.id.code);

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming lets a code with stray spaces still match ref_link exactly; an empty
                // result is rejected below before any database read.
                final String refcode = code.getText().toString().trim();
                if (refcode.isEmpty()) {
                    code.setError("Enter your friend's code");
                } else if (refcode.equals(Config.refcode)) {
                    code.setError("You can't enter your own code");
                } else {
                    // The whole Users node is fetched in one read and scanned, so a lookup costs
                    // as much as the user list is long.
                    mRef.child("Users").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            for (DataSnapshot user : snapshot.getChildren()) {
                                // The scan stops at the first owner found, so the error line below
                                // is reached only when no user has this ref_link.
                                if (refcode.equals(user.child("ref_link").getValue(String.class))) {
                                    credit(user);
                                    return;
                                }
                            }
                            code.setError("No user has this code");
                        }

                        // A cancelled read leaves the dialog open with no error shown.
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                }
            }
        });
    }

    //the code's owner earns refer_points
    void credit(DataSnapshot owner) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // ServerValue.increment adds on the server, so two credits that arrive together both count
        // and neither overwrites the other.
        hashMap.put("points", ServerValue.increment(Config.refer_points));
        mRef.child("Users").child(owner.getKey()).updateChildren(hashMap);

        HashMap<String, Object> history = new HashMap<>();
        history.put("type", "Refer Friend");
        history.put("coins", Config.refer_points);
        history.put("date", homeActivity.date());
        // The entry carries the owner's uid, so it shows in the owner's coin history, and status 1
        // makes CoinHistory label it Completed.
        history.put("uid", owner.getKey());
        history.put("status", 1);
        mRef.child("History").push().setValue(history);

        HashMap<String, Object> hm = new HashMap<>();
        hm.put("enter_refer", false);
        // With enter_refer false, the home screen hides the code-entry card, as EarningTest checks
        // after a successful code.
        mRef.child("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(hm);

        // The dialog closes as soon as the writes are issued, without waiting for any of them to
        // finish.
        dismiss();
    }
}
