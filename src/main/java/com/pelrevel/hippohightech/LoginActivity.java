/*
 * The entry screen. A user who is already signed in is sent straight to HomeActivity. Otherwise
 * the sign-in button signs in anonymously, and createuser reads that uid's record and writes a
 * full set of default fields only when no status exists yet. Home opens after that check or write,
 * and openhome finishes this activity so Back does not return to it.
 */
package com.pelrevel.hippohightech;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class LoginActivity extends AppCompatActivity {
    FirebaseAuth mAuth = FirebaseAuth.getInstance();
    DatabaseReference mRef = FirebaseDatabase.getInstance().getReference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This check runs before setContentView, so a signed-in user never sees the login layout.
        if (mAuth.getCurrentUser() != null) {
            openhome();
            return;
        }

        setContentView(R.layout.activity_login);

        findViewById(R.id.signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAuth.signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // A failed anonymous sign-in does nothing visible, and the button can
                        // simply be pressed again.
                        if (task.isSuccessful()) {
                            createuser(task.getResult().getUser().getUid());
                        }
                    }
                });
            }
        });
    }

    //first sign in: every field that HomeActivity reads
    void createuser(final String uid) {
        mRef.child("Users").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A status value marks an existing record, so signing in again with the same uid
                // keeps its points and flags.
                if (snapshot.child("status").getValue(int.class) != null) {
                    openhome();
                    return;
                }

                HashMap<String, Object> user = new HashMap<>();
                user.put("status", 1);
                user.put("points", 0);
                // The code is the uid's first eight characters in upper case, so "abcdefgh12"
                // gives "ABCDEFGH"; a uid shorter than eight characters would make substring
                // throw.
                user.put("ref_link", uid.substring(0, 8).toUpperCase());
                user.put("payment_method", "");
                user.put("pay_method_id", "");
                user.put("last_daily_checkin", "");
                // All nine flags start true; when one is later set false, home hides that card, as
                // the tests show for rate_us and enter_refer.
                for (String flag : new String[]{"enter_refer", "task_of_day", "rate_us", "ayet_studio", "refer", "adgem", "sendcredits", "wallet", "coins_history"}) {
                    user.put(flag, true);
                }

                // setValue replaces the whole node, and home opens when the write completes,
                // whether or not it succeeded.
                mRef.child("Users").child(uid).setValue(user).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        openhome();
                    }
                });
            }

            // A cancelled read leaves the user on this screen with no message.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    void openhome() {
        startActivity(new Intent(LoginActivity.this, HomeActivity.class));
        finish();
    }
}
