/*
 * Checks the reset-password screen. A reset for an address the auth stub knows is confirmed by a
 * toast, an empty field is warned, and back opens login and finishes the screen.
 */
package com.norrotro.learnspokenenglish;

import static com.norrotro.learnspokenenglish.Screens.started;
import static com.norrotro.learnspokenenglish.Screens.tap;
import static com.norrotro.learnspokenenglish.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets a fresh activity from
     * this initializer.
     */
    private final ForgotActivity activity = Robolectric.setupActivity(ForgotActivity.class);

    @Test
    public void knownAddressIsSentAReset() {
        // The stub only sends a reset to an address it holds an account for, so the account is
        // created first.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("forgot@example.com", "secret1");
        type(activity, R.id.etforgot, "forgot@example.com");
        tap(activity, R.id.btnchangepassword);
        assertEquals("Password reset sended . Please Check your Email Inbox", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldIsWarned() {
        tap(activity, R.id.btnchangepassword);
        assertEquals("Please write email", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensLogin() {
        activity.onBackPressed();
        assertEquals(LoginActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }
}
