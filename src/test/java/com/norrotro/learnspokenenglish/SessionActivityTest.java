/*
 * Follows a lesson from the session list into ShowActivity. The seventh row sends "7", and the
 * text seeded under countent/7 is shown. A later write updates the text, and once the screen is
 * destroyed further writes no longer reach it.
 */
package com.norrotro.learnspokenenglish;

import static com.norrotro.learnspokenenglish.Screens.write;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SessionActivityTest {

    @Test
    public void tappedSessionShowsItsLessonAndFollowsChanges() {
        write("countent/7", "I am learning English.");
        SessionActivity sessions = Robolectric.setupActivity(SessionActivity.class);
        ListView list = sessions.findViewById(R.id.lvSessions);
        // getView supplies the row view the click needs, and position 6 is the seventh row.
        list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("7", intent.getStringExtra("text"));

        // The captured intent is replayed into ShowActivity, so the screen receives the same
        // extra.
        ActivityController<ShowActivity> controller = Robolectric.buildActivity(ShowActivity.class, intent).setup();
        ShowActivity show = controller.get();
        // Idling delivers the snapshot the database stub posted when the screen began listening.
        ShadowLooper.idleMainLooper();
        TextView text = show.findViewById(R.id.tvshow1);
        assertEquals("I am learning English.", text.getText().toString());

        write("countent/7", "She is learning English.");
        ShadowLooper.idleMainLooper();
        assertEquals("She is learning English.", text.getText().toString());

        // Once the screen is gone it stops following the lesson.
        controller.pause().stop().destroy();
        write("countent/7", "They are learning English.");
        ShadowLooper.idleMainLooper();
        assertEquals("She is learning English.", text.getText().toString());
    }
}
