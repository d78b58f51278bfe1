/*
 * Submits a withdrawal request. It first checks that all five fields are filled and the amount is
 * at least 1200. It then deducts the amount from the user's point balance in a database
 * transaction and adds it to totalcashout. Only after that transaction commits does it write a
 * pending entry under withdraw for the same user, reading the form fields again at that time. The
 * user's node is found by the Firebase Auth display name, which sign-up sets to the mobile number.
 */
package com.norrotro.learnspokenenglish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

public class activity_bitcoin_payment extends AppCompatActivity {
    /**
     * Form inputs read on click and again later in changeData and addData.
     */
    private EditText amount, number,name,email,bitcoinAddress;
    private Button proceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitcoin_payment);
        amount = findViewById(R.id.bamount);
        number = findViewById(R.id.bnumber);
        name = findViewById(R.id.bname);
        email = findViewById(R.id.bemail);
        bitcoinAddress = findViewById(R.id.bitcoin_address);
        proceed = findViewById(R.id.proceed);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String inumber = number.getText().toString();
                String points = amount.getText().toString();
                String iname = name.getText().toString();
                String iemail = email.getText().toString();

                // Each empty field gets its own message. These checks do not stop the flow; the
                // combined check below decides.
                if (TextUtils.isEmpty(points)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Point", MDToast.LENGTH_SHORT).show();
                }

                if (TextUtils.isEmpty(inumber)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your number", MDToast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(iname)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your name", MDToast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(iemail)) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Email address", MDToast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(bitcoinAddress.getText().toString())) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your bitcoin address", MDToast.LENGTH_SHORT).show();
                }
                if (TextUtils.isEmpty(points)|| TextUtils.isEmpty(inumber)|| TextUtils.isEmpty(iemail)|| TextUtils.isEmpty(iname)|| TextUtils.isEmpty(bitcoinAddress.getText().toString())) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your  all information", MDToast.LENGTH_SHORT).show();
                }else {
                    // parseInt throws on non-numeric or out-of-range input, and the catch shows
                    // the exception. For example, "1200" passes, "1199" is refused and "12a" is
                    // caught.
                    try {
                        if (Integer.parseInt(amount.getText().toString()) < 1200) {
                            Toast.makeText(getApplicationContext(), "Minimum Amount is 1200", Toast.LENGTH_SHORT).show();
                        } else {

                            changeData();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "This is very sad " + e, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    public void changeData() {

        // The display name is the mobile key set at sign-up. The amount is parsed once here and
        // used by the handler.
        final DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        final int amounts = Integer.parseInt(amount.getText().toString());
        // The check and the deduction run as one transaction, so two requests can't both spend the same points
        userRef.runTransaction(new Transaction.Handler() {
            @NonNull
            @Override
            public Transaction.Result doTransaction(@NonNull MutableData currentData) {
                // The handler may run several times as the client retries with fresher data, so it
                // only changes currentData and never touches the UI.
                Integer point = currentData.child("point").getValue(Integer.class);
                String totalCashout = currentData.child("totalcashout").getValue(String.class);
                if (point == null) {
                    // Not read yet; the database runs this again with the stored node
                    return Transaction.success(currentData);
                }
                // Example: with point 2000 and amount 1500, point becomes 500 and totalcashout
                // goes from "0" to "1500". With point 1000, the transaction aborts.
                if (point >= amounts){
                    Log.i("123321",point+"selected amount   "+amounts);
                    int newTotalCashout = Integer.parseInt(totalCashout)+amounts;
                    currentData.child("point").setValue(point-amounts);
                    currentData.child("totalcashout").setValue(""+newTotalCashout);
                    return Transaction.success(currentData);
                }
                return Transaction.abort();
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
                // Three outcomes are possible. An error shows the failure message. A commit of a
                // node that has a point value triggers addData. Anything else, including an abort
                // for too few points, is reported as not enough fund.
                if (databaseError != null) {
                    Toast.makeText(getApplicationContext(),"  withdrawal failed, please try again" , Toast.LENGTH_SHORT).show();
                } else if (committed && dataSnapshot.child("point").exists()) {
                    Toast.makeText(getApplicationContext(),"  point SuccessFully Added", Toast.LENGTH_SHORT).show();
                    addData();
                }else {
                    Toast.makeText(getApplicationContext(),"  not enough fund" , Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void addData() {
        // The name node is read once and its value is not copied: the entry stores the name typed
        // into the form.
        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).child("name").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // push() creates a new uniquely keyed child under withdraw and the user's display
                // name, so each request is kept as a separate entry.
                DatabaseReference withdrawRef = FirebaseDatabase.getInstance().getReference("withdraw").child(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()).push();
                withdrawRef.child("number").setValue(number.getText().toString());
                withdrawRef.child("amount").setValue(amount.getText().toString());
                // Every new request starts with status pending.
                withdrawRef.child("status").setValue("pending");
                withdrawRef.child("name").setValue(name.getText().toString());
                withdrawRef.child("email").setValue(email.getText().toString());
                withdrawRef.child("BitCoin Address").setValue(bitcoinAddress.getText().toString());
                Toast.makeText(getApplicationContext(),"Success! Please Wait some moment", Toast.LENGTH_LONG).show();
              // Unlike onBackPressed, this leaves this activity unfinished.
              startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity and finishes this screen.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }
}
