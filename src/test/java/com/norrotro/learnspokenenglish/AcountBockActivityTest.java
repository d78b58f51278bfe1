/*
 * Checks that the blocked-account screen shows its notice and that back finishes it.
 */
package com.norrotro.learnspokenenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcountBockActivityTest {

    @Test
    public void showsItsNoticeAndBackFinishes() {
        AcountBockActivity activity = Robolectric.setupActivity(AcountBockActivity.class);
        // The notice is read as the first child of the content root, so the screen's layout must
        // put that TextView first.
        TextView notice = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Your account is blocked.", notice.getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
