/*
 * Shows the signed-in user's coin history as a plain list. The whole History node is read once,
 * entries whose uid is the current user's are kept, and each becomes a two-line string in an
 * ArrayAdapter. Each kept entry is inserted at the front, so the list runs opposite to the
 * snapshot's key order.
 */
package com.pelrevel.hippohightech;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class CoinHistory extends AppCompatActivity {
    @BindView(R.id.historylist)
    ListView historylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);

        // A signed-in user is a precondition; without one, getUid is called on null and onCreate
        // fails.
        final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        FirebaseDatabase.getInstance().getReference().child("History").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                //push keys grow with time: newest first
                List<String> entries = new ArrayList<>();
                for (DataSnapshot entry : snapshot.getChildren()) {
                    if (uid.equals(entry.child("uid").getValue(String.class))) {
                        // For type "Daily Check-In", coins 10, date D and status 1, this gives
                        // "Daily Check-In   + 10 coins\nD   Completed"; any status other than 1
                        // reads Pending.
                        entries.add(0, entry.child("type").getValue(String.class) + "   + " + entry.child("coins").getValue(int.class) + " coins\n"
                                + entry.child("date").getValue(String.class) + "   " + (entry.child("status").getValue(int.class) == 1 ? "Completed" : "Pending"));
                    }
                }

                // The adapter is built once from the single read, so entries added later appear
                // only when the screen is opened again.
                historylist.setAdapter(new ArrayAdapter<>(CoinHistory.this, android.R.layout.simple_list_item_1, entries));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }
}
