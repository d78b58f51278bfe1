/*
 * Taps each main-screen button and checks which screen it starts. Under Robolectric, finish only
 * marks the activity as finishing, so the second button still responds after the first tap.
 */
package com.norrotro.learnspokenenglish;

import static com.norrotro.learnspokenenglish.Screens.started;
import static com.norrotro.learnspokenenglish.Screens.tap;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenTheSessionListAndTheWithdrawalForm() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tap(activity, R.id.btnSessions);
        assertEquals(SessionActivity.class.getName(), started());
        tap(activity, R.id.btnWithdraw);
        assertEquals(activity_bitcoin_payment.class.getName(), started());
    }
}
