package com.norrotro.learnspokenenglish;

import static com.norrotro.learnspokenenglish.Screens.read;
import static com.norrotro.learnspokenenglish.Screens.started;
import static com.norrotro.learnspokenenglish.Screens.tap;
import static com.norrotro.learnspokenenglish.Screens.type;
import static com.norrotro.learnspokenenglish.Screens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityBitcoinPaymentTest {

    private static final String USER = "01900000000";

    private activity_bitcoin_payment activity;

    @Before
    public void signIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pay@example.com", "secret1");
        auth.signInWithEmailAndPassword("pay@example.com", "secret1");
        auth.getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(USER).build());
        write("Users/" + USER + "/name", "Rina");
        write("Users/" + USER + "/point", 2000);
        write("Users/" + USER + "/totalcashout", "100");
        write("withdraw/" + USER, null);
        activity = Robolectric.setupActivity(activity_bitcoin_payment.class);
    }

    private void request(String amount, String address) {
        type(activity, R.id.bamount, amount);
        type(activity, R.id.bnumber, USER);
        type(activity, R.id.bname, "Rina");
        type(activity, R.id.bemail, "pay@example.com");
        type(activity, R.id.bitcoin_address, address);
        tap(activity, R.id.proceed);
    }

    @Test
    public void validRequestMovesThePointsAndIsPending() {
        request("1500", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        assertEquals(500, read("Users/" + USER + "/point"));
        assertEquals("1600", read("Users/" + USER + "/totalcashout"));
        assertEquals("pending", read("withdraw/" + USER + "/status"));
        assertEquals("1500", read("withdraw/" + USER + "/amount"));
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", read("withdraw/" + USER + "/BitCoin Address"));
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void refusedRequestsLeaveThePoints() {
        request("1000", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        assertEquals("Minimum Amount is 1200", ShadowToast.getTextOfLatestToast());
        request("2500", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        assertEquals("  not enough fund", ShadowToast.getTextOfLatestToast());
        request("1500", "");
        assertTrue(ShadowToast.showedToast("Please Enter your bitcoin address"));
        assertEquals("Please Enter your  all information", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, read("Users/" + USER + "/point"));
        assertNull(read("withdraw/" + USER));
    }

    @Test
    public void backReturnsToTheMainScreen() {
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), started());
    }
}
