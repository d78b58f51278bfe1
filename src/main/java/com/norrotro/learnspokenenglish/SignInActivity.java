/*
 * Registers a new account from a form. Local checks on the entered fields come first. It then
 * creates a Firebase Auth user from the email and password, sets that user's display name to the
 * mobile number, and queries the Users node for an entry with the same mobile and then for one
 * with the same device id. A match at either step deletes the new auth user; otherwise it credits
 * the refer code's user, writes a Users child keyed by the mobile number and moves to
 * LoginActivity. Each step is a nested asynchronous callback, so it starts only after the one
 * before it completes.
 */
package com.norrotro.learnspokenenglish;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

public class SignInActivity extends AppCompatActivity {
    /**
     * Form inputs bound in onCreate. Their text is read when the register button is clicked, and
     * phone is read again inside the last database callback to build the record's key.
     */
    private EditText names,emails,passwords,cfpasswords,referrers,addresses,phone;
    private Button registerbtn;
    private TextView login;
    CheckBox chSingupage;
    private FirebaseAuth auth;
    private ProgressDialog progressDialog;
    /**
     * Holds the result of the most recent duplicate check in the register flow: true after a
     * match, false after a clean query.
     */
    boolean duplicate= false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainfff);
        auth = FirebaseAuth.getInstance();
        progressDialog = new ProgressDialog(this);
        names = findViewById(R.id.etName);
        addresses = findViewById(R.id.etAddress);
        phone = findViewById(R.id.etMobile);
        emails = findViewById(R.id.etEmail);
        passwords = findViewById(R.id.etPass);
        cfpasswords = findViewById(R.id.etCfPass);
        referrers = findViewById(R.id.etRef);
        registerbtn = findViewById(R.id.ibtnSignUp);
        login = findViewById(R.id.tvLoginNow);
        chSingupage = findViewById(R.id.chSingupage);



        // Goes to the login screen and finishes this activity, so back navigation does not return
        // to this form.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                finish();
            }
        });


        registerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before any check, and each exit path below dismisses it,
                // including both onCancelled handlers.
                progressDialog.setTitle(getString(R.string.app_name));
                progressDialog.setMessage("Loading...");
                progressDialog.show();

                // Both permissions must be granted: READ_PHONE_STATE, which getDeviceId below
                // requires, and coarse location. If either is missing the flow stops here and the
                // dialog is dismissed; no permission request is made.
                if (ActivityCompat.checkSelfPermission(SignInActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(SignInActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "First enable LOCATION ACCESS in settings.", Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();

                    return;

                }
                TelephonyManager tMgr =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                // The device id is stored under imie in the new record and is the key value of the
                // second duplicate query.
                String imei=tMgr.getDeviceId();


                String name = names.getText().toString();
                String address = addresses.getText().toString();
                String email = emails.getText().toString();
                String password = passwords.getText().toString();
                String cfpassword = cfpasswords.getText().toString();
                String referrer = referrers.getText().toString();
                String mobile = phone.getText().toString();


                // All of these must pass before an account is created: a well-formed email,
                // matching passwords of at least 6 characters, the checkbox ticked, a non-empty
                // mobile, and a mobile and referrer free of characters a database key may not
                // hold. An empty referrer passes. For example, password "abc12" with the same
                // confirmation fails because its length is 5.
                if (!isEmailValid(email) || !password.equals(cfpassword) || password.length() < 6 || !chSingupage.isChecked() || mobile.isEmpty() || !isKeyValid(mobile) || !isKeyValid(referrer)) {
                    progressDialog.dismiss();
                    MDToast.makeText(getApplicationContext(), "Please Enter A Valid Email, Mobile, Refer Code And Password or Check The Box", MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();
                }else{

                    // The auth account is created before the duplicate checks run, which is why
                    // their failure branches delete this user again.
                    auth.createUserWithEmailAndPassword(email,password)
                            .addOnCompleteListener(SignInActivity.this, new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                   // A failed creation, such as an email already registered, ends
                                   // the flow with no user to clean up.
                                   if (!task.isSuccessful()) {
                                       progressDialog.dismiss();
                                       Toast.makeText(SignInActivity.this, "Registration failed", Toast.LENGTH_SHORT).show();
                                       return;
                                   }
                                   // After a successful create, the new account is the signed-in
                                   // current user.
                                   FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                   // The mobile number is stored as the display name and used as the user key
                                   user.updateProfile(new UserProfileChangeRequest.Builder()
                                           .setDisplayName(mobile)
                                           .build()).addOnCompleteListener(new OnCompleteListener<Void>() {
                                               @Override
                                               public void onComplete(@NonNull Task<Void> task) {
                                                       // Runs whether or not the display name update
                                                       // succeeded. It finds any Users child whose mobile
                                                       // field equals the entered number, and the
                                                       // single-value listener reads once without staying
                                                       // attached.
                                                       FirebaseDatabase.getInstance().getReference().child("Users").orderByChild("mobile").equalTo(mobile).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if(dataSnapshot.exists()){
                                    // The number is taken, so the auth account created above is
                                    // removed and no Users record is written.
                                    duplicate= true;

                                    Log.i("123321","Phone Number already used "+dataSnapshot.getValue());
                                    Toast.makeText(SignInActivity.this, "Phone Number already used "+dataSnapshot.getValue(), Toast.LENGTH_SHORT).show();
                                    user.delete();
                                    progressDialog.dismiss();
                                }else{


                                    Log.i("123321","number ok");
                                    duplicate= false;


                                    // A device id may be registered only once
                                    FirebaseDatabase.getInstance().getReference().child("Users").orderByChild("imie").equalTo(imei).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // A match means an existing record already holds this
                                            // device id, so the new auth user is deleted, as in
                                            // the mobile branch.
                                            if(dataSnapshot.exists()){
                                                duplicate= true;

                                                Log.i("123321","Phone  already used "+dataSnapshot.getValue());
                                                Toast.makeText(SignInActivity.this, "Phone  already used "+dataSnapshot.getValue(), Toast.LENGTH_SHORT).show();
                                                user.delete();
                                                progressDialog.dismiss();
                                            }else{


                                                Log.i("123321","ok"+imei);
                                                duplicate= false;


                                                // The referrer is credited before the new record is
                                                // written. payReferrer runs asynchronously and also
                                                // starts LoginActivity and finishes this activity.
                                                payReferrer(referrer);
                                                // The record is keyed by the mobile field's text,
                                                // the same value set as display name above, which
                                                // the withdrawal screen uses to find this node.
                                                DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("Users").child(phone.getText().toString());

                                                userRef.child("name").setValue(name);
                                                // Counters start at zero. click, invalid, date and
                                                // totalcashout are stored as strings, while point,
                                                // totalreffer and referPoints are numbers; the
                                                // withdrawal transaction parses totalcashout back
                                                // with Integer.parseInt.
                                                userRef.child("click").setValue("0");
                                                userRef.child("invalid").setValue("0");
                                                userRef.child("point").setValue(0);
                                                userRef.child("date").setValue("0");
                                                userRef.child("mobile").setValue(mobile);
                                                userRef.child("email").setValue(email);
                                                userRef.child("totalreffer").setValue(0);
                                                userRef.child("totalcashout").setValue("0");
                                                userRef.child("refercode").setValue("");
                                                userRef.child("referPoints").setValue(0);
                                                userRef.child("totalcashout").setValue("0");
                                                // refer holds the user's own mobile. Because
                                                // payReferrer looks the code up as a Users key, the
                                                // code another user enters must be this mobile.
                                                userRef.child("refer").setValue(mobile);
                                                userRef.child("imie").setValue(imei);
                                                // Each setValue is sent without waiting, and
                                                // navigation does not wait for the writes to finish.
                                                startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                                                finish();
                                                progressDialog.dismiss();
                                            }
                                        }
                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            // If the query fails or is denied, the auth user is
                                            // deleted, so a failed check leaves no account behind.
                                            user.delete();
                                            Toast.makeText(SignInActivity.this, "Registration failed", Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                        }
                                    });


                                }




                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                user.delete();
                                Toast.makeText(SignInActivity.this, "Registration failed", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        });
                                               }
                                   });

                                }
                            });
                }





            }


        });

    }

    /**
     * Uses Android's built-in address pattern, and the whole input must match, so leading or
     * trailing spaces fail.
     */
    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // The mobile number and the refer code name nodes, which may not hold '.', '#', '$', '[', ']' or '/'
    boolean isKeyValid(String key) {
        // Returns false if any one of those characters appears anywhere in the key, so "a.b" is
        // rejected; an empty string returns true.
        return !key.matches(".*[.#$\\[\\]/].*");
    }

    // Credits the referring user with 50 points and one more referral
    public void payReferrer(final String number){
        // number is used directly as the child key under Users, so only a refer code equal to an
        // existing user's mobile finds a point value.
        final DatabaseReference pointRef = FirebaseDatabase.getInstance().getReference("Users").child(number).child("point");

        pointRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // Only an existing point value is credited; an unknown code goes to the else
                // branch and only navigates.
                if (dataSnapshot.exists()) {
                    Log.i("123321",dataSnapshot+" previous");
                    int previous = dataSnapshot.getValue(Integer.class);
                    Log.i("123321",previous+" work previous");
                    // For example, a stored point of 120 becomes 170.
                    pointRef.setValue(previous + 50);

                    // totalreffer is read and incremented separately, after the point write has
                    // been issued; for example, 3 becomes 4.
                    final DatabaseReference totalReferRef = FirebaseDatabase.getInstance().getReference("Users").child(number).child("totalreffer");
                    totalReferRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                int previous = dataSnapshot.getValue(Integer.class);
                                Log.i("123321", previous + " previous");
                                totalReferRef.setValue(previous + 1);

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

                    // Both branches go to the login screen. isFinishing prevents a second start
                    // when the activity is already finished, as the register flow's success branch
                    // does after calling this method.
                    if (!isFinishing()) startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                    finish();

                }else{


                    Log.i("123321","fail reffer "+number);
                    if (!isFinishing()) startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                    finish();


                }}


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

        @Override
        public void onBackPressed() {
            // Back leads to the login screen instead of the previous screen, and this activity is
            // finished.
            startActivity(new Intent(getApplicationContext(),LoginActivity.class));
            finish();
        }
    }
