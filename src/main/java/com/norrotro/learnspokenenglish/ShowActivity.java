/*
 * Shows one lesson's text, read from the Firebase Realtime Database under the "countent" node and
 * chosen by the "text" extra of the starting intent. A banner ad loads when the screen is created.
 * showText attaches a value listener to the child whose key equals the extra, for keys "1" to
 * "20", and keeps it in listener. Each later change at that path replaces the text view's
 * contents. onDestroy rebuilds the same path from the extra and detaches that listener, so the two
 * methods must agree on the key.
 */
package com.norrotro.learnspokenenglish;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ShowActivity extends AppCompatActivity {

    private TextView textView;

    /**
     * Banner view from the layout, used only to load one ad request.
     */
    private AdView mAdView;

    /**
     * Holds the listener attached by showText. It stays null when there were no extras or the key
     * matched none of the twenty branches, and onDestroy checks it before detaching.
     */
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar from the layout serves as this screen's action bar.
        setSupportActionBar(toolbar);

         textView=findViewById(R.id.tvshow1);

        mAdView=findViewById(R.id.sadView);
        // The ad loads with a default request right after creation and is not touched again here.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Without extras, showText is not called, so listener stays null and the text view keeps
        // whatever the layout gives it.
        Bundle b = getIntent().getExtras();
        if(b != null){
            // The extra is passed as it stands; a key such as "7" selects the node countent/7.
            showText(b.getString("text"));
        }

    }

    // The lesson's listener is removed with the screen, so it no longer holds it or updates it.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            // getIntent() still returns the starting intent, so the same key rebuilds the same
            // path, for example countent/7. The removal then targets the path and the listener
            // object that were used when attaching.
            FirebaseDatabase.getInstance().getReference().child("countent").child(getIntent().getExtras().getString("text")).removeEventListener(listener);
        }
    }

    private void showText(String text)
    {
        // Every branch compares the whole string, so " 1" or "01" match none. In that case no
        // listener is attached and the view keeps its layout text.
        if(text.equals("1")){
            // Each branch fetches the root reference itself; the branches differ only in the child
            // key they pass.
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            // addValueEventListener returns the listener it was given, which is kept for
            // onDestroy. The callback fires first with the current value and then on each change,
            // on the main thread.
            listener = d.child("countent").child("1").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    // A missing node yields null, and setText(null) leaves the view empty rather
                    // than failing.
                    String lesson=snapshot.getValue(String.class);
                    // The text is replaced in place, so an edit to the node in the database shows
                    // up without reopening the screen.
                    textView.setText(lesson);
                }

                // Cancellation, such as a read the database rules deny, is ignored: the view keeps
                // its last text and nothing is shown to the user.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

        // The branches are separate ifs rather than else-ifs, so every call runs all twenty
        // comparisons. The keys all differ, so at most one branch matches and listener is assigned
        // once.
        if(text.equals("2")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("2").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        if(text.equals("3")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("3").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        // Opening the screen again with "4" attaches a fresh listener. Each screen instance
        // watches its own node and removes only the listener it stored.
        if(text.equals("4")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("4").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        if(text.equals("5")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("5").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        if(text.equals("6")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("6").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        if(text.equals("7")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("7").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        if(text.equals("8")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("8").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }


        if(text.equals("9")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("9").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }
        // "10" is compared as a string, so it does not match the "1" branch above, and "1" does
        // not match this one: equals needs the same length and the same characters.
        if(text.equals("10")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("10").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        // The node name is the key string itself, so a lesson for "11" must sit at exactly
        // countent/11 to be found.
        if(text.equals("11")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("11").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        if(text.equals("12")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("12").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        if(text.equals("13")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("13").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        if(text.equals("14")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("14").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        // Keys from here on follow the same pattern; only the literal key changes between
        // branches.
        if(text.equals("15")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("15").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }
        if(text.equals("16")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("16").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        if(text.equals("17")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("17").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        if(text.equals("18")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("18").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }




        // The keys run from "1" to "20" with no gaps, so a lesson is only reachable from this
        // screen if it is stored under one of these twenty names.
        if(text.equals("19")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("19").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }

        // This is the last branch. A key such as "21" or "0" passes every test unmatched, so
        // listener stays null and onDestroy removes nothing.
        if(text.equals("20")){
            DatabaseReference d = FirebaseDatabase.getInstance().getReference();
            listener = d.child("countent").child("20").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot)
                {
                    String lesson=snapshot.getValue(String.class);
                    textView.setText(lesson);
                }
                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
        }
    }
}
