/*
 * Checks the login screen against the auth stub. Its five views exist, and matching credentials
 * open the session list and finish the screen. A wrong password or empty fields start nothing and
 * show toasts, and the sign-up and forgot links open their screens.
 */
package com.norrotro.learnspokenenglish;

import static com.norrotro.learnspokenenglish.Screens.started;
import static com.norrotro.learnspokenenglish.Screens.tap;
import static com.norrotro.learnspokenenglish.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

    /**
     * Types both fields, taps login and returns the class started next, or null when login started
     * nothing.
     */
    private String login(String email, String password) {
        type(activity, R.id.etCreMobile, email);
        type(activity, R.id.etCrePass, password);
        tap(activity, R.id.btnLogin);
        return started();
    }

    @Test
    public void launcherOpensWithItsViews() {
        assertNotNull(activity.findViewById(R.id.etCreMobile));
        assertNotNull(activity.findViewById(R.id.etCrePass));
        assertNotNull(activity.findViewById(R.id.btnLogin));
        assertNotNull(activity.findViewById(R.id.tvSignup));
        assertNotNull(activity.findViewById(R.id.tvforgot));
    }

    @Test
    public void matchingEmailAndPasswordOpenTheSessionList() {
        // The stub keeps accounts in memory, so each test creates the account it signs in with.
        // Using a different address in each test avoids the stub's already-in-use failure.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("login@example.com", "secret1");
        assertEquals(SessionActivity.class.getName(), login("login@example.com", "secret1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("wrong@example.com", "secret1");
        assertNull(login("wrong@example.com", "secret2"));
        assertEquals("Email and Password Not Matched", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreWarnedAndSignNobodyIn() {
        // With both fields empty, the screen shows one toast for each field and then a combined
        // one, which is the latest.
        assertNull(login("", ""));
        assertTrue(ShadowToast.showedToast("Please Enter your Login Email"));
        assertTrue(ShadowToast.showedToast("Please Enter your Login Password"));
        assertEquals("Please Enter your Login Email and Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksOpenSignUpAndReset() {
        tap(activity, R.id.tvSignup);
        assertEquals(SignInActivity.class.getName(), started());
        // started() takes each started intent off the queue, so this check sees only the screen
        // the forgot link opened.
        tap(activity, R.id.tvforgot);
        assertEquals(ForgotActivity.class.getName(), started());
    }
}
