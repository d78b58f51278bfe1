/*
 * Shows a fixed layout and nothing else; pressing back just closes this screen without opening any
 * other.
 */
package com.norrotro.learnspokenenglish;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AcountBockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acount_bock);
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }
}
