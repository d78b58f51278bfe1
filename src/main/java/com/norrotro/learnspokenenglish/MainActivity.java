package com.norrotro.learnspokenenglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen: opens the lesson list or the withdrawal form, finishing itself as it leaves, since
 * the withdrawal form comes back to a new main screen.
 */
public class MainActivity extends AppCompatActivity {

    Button sessions,withdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sessions=findViewById(R.id.btnSessions);
        withdraw=findViewById(R.id.btnWithdraw);

        sessions.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getApplicationContext(),SessionActivity.class));
                // Finishing keeps no main screen below the list; the list's back button starts a
                // new MainActivity instead.
                finish();
            }
        });

        withdraw.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The withdrawal form's back button also starts a new MainActivity, so this one is
                // not kept underneath.
                startActivity(new Intent(getApplicationContext(),activity_bitcoin_payment.class));
                finish();
            }
        });
    }
}
