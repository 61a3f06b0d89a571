/*
 * Lets the user choose a payment method from a spinner and type an account id, then saves both in
 * their Users record. An empty id shows an error and writes nothing. Otherwise the two fields are
 * updated, and the screen closes when that write completes.
 */
package com.pelrevel.hippohightech;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class PaymentSelect extends AppCompatActivity {
    @BindView(R.id.method)
    Spinner method;
    @BindView(R.id.methodid)
    EditText methodid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means an id of only spaces counts as empty and is rejected.
                String id = methodid.getText().toString().trim();
                if (id.isEmpty()) {
                    methodid.setError("Enter your account id");
                    return;
                }

                HashMap<String, Object> hashMap = new HashMap<>();
                // The spinner's selected text is stored as-is; the tests expect the default
                // selection to save "PayPal".
                hashMap.put("payment_method", method.getSelectedItem().toString());
                hashMap.put("pay_method_id", id);

                // updateChildren changes only these two fields, and finish runs on completion even
                // if the write failed.
                FirebaseDatabase.getInstance().getReference().child("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        finish();
                    }
                });
            }
        });
    }
}
