/*
 * Builds a list of twenty numbered titles and turns a tap at a 0-based list position into a
 * 1-based key for ShowActivity. Back starts a new MainActivity and then finishes, because the main
 * screen finished itself when it opened this list and there is no earlier screen left to return
 * to.
 */
package com.norrotro.learnspokenenglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the 20 sessions; tapping the N-th opens ShowActivity with the key "N" in the extra "text".
 */
public class SessionActivity extends AppCompatActivity {

    private ListView sessions;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);

        String[] titles=new String[20];
        for(int i=0;i<titles.length;i++)
        {
            titles[i]="Session "+(i+1);
        }

        sessions=findViewById(R.id.lvSessions);
        sessions.setAdapter(new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,titles));
        sessions.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent=new Intent(getApplicationContext(),ShowActivity.class);
                // Position 6 is the seventh row, "Session 7", so it sends "7"; SessionActivityTest
                // relies on this to find the lesson stored under countent/7.
                intent.putExtra("text",String.valueOf(position+1));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }
}
