/*
 * Drives the withdrawal form against the in-memory auth and database stubs. Each test starts
 * signed in as a user whose display name is the Users key, with 2000 points, a cash-out total of
 * "100" and no earlier requests. The helpers type the five fields and tap proceed, then read back
 * the points, the total and the requests stored under withdraw/<mobile>. Together the tests pin
 * down three things: a valid request moves points into the total, a double tap withdraws once, and
 * refused inputs leave everything as it was.
 */
package com.norrotro.learnspokenenglish;

import static com.norrotro.learnspokenenglish.Screens.read;
import static com.norrotro.learnspokenenglish.Screens.started;
import static com.norrotro.learnspokenenglish.Screens.tap;
import static com.norrotro.learnspokenenglish.Screens.type;
import static com.norrotro.learnspokenenglish.Screens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityBitcoinPaymentTest {

    private static final String USER = "01900000000";

    private activity_bitcoin_payment activity;

    @Before
    public void signIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("pay@example.com", "secret1");
        auth.signInWithEmailAndPassword("pay@example.com", "secret1");
        // The display name is set to the same number as the seeded Users key, matching
        // SignInActivityTest, where a new account is named after its mobile.
        auth.getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(USER).build());
        write("Users/" + USER + "/name", "Rina");
        write("Users/" + USER + "/point", 2000);
        write("Users/" + USER + "/totalcashout", "100");
        // The stub database is a single static tree, so this clears requests another test may have
        // left behind.
        write("withdraw/" + USER, null);
        activity = Robolectric.setupActivity(activity_bitcoin_payment.class);
    }

    private void fill(String amount, String address) {
        type(activity, R.id.bamount, amount);
        type(activity, R.id.bnumber, USER);
        type(activity, R.id.bname, "Rina");
        type(activity, R.id.bemail, "pay@example.com");
        type(activity, R.id.bitcoin_address, address);
    }

    private void request(String amount, String address) {
        fill(amount, address);
        tap(activity, R.id.proceed);
    }

    private List<Map<?, ?>> requests() {
        Map<?, ?> requests = (Map<?, ?>) read("withdraw/" + USER);
        // Each request is a child of withdraw/<mobile>, so only the child values are kept; a
        // missing node reads as null and gives an empty list.
        return requests == null ? new ArrayList<>() : new ArrayList<>((Collection<Map<?, ?>>) requests.values());
    }

    @Test
    public void validRequestsMoveThePointsAndAreEachPending() {
        write("Users/" + USER + "/point", 3200);
        request("1500", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        // 3200 − 1500 leaves 1700 points, and the total goes from "100" to "1600", still kept as a
        // string.
        assertEquals(1700, read("Users/" + USER + "/point"));
        assertEquals("1600", read("Users/" + USER + "/totalcashout"));
        // A valid request leaves for the main screen.
        assertEquals(MainActivity.class.getName(), started());
        request("1500", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        // The second request goes through the same way: 1700 − 1500 leaves 200 points, and the
        // total becomes "3100".
        assertEquals(200, read("Users/" + USER + "/point"));
        assertEquals("3100", read("Users/" + USER + "/totalcashout"));
        List<Map<?, ?>> requests = requests();
        assertEquals(2, requests.size());
        for (Map<?, ?> request : requests) {
            assertEquals("pending", request.get("status"));
            assertEquals("1500", request.get("amount"));
            assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT", request.get("BitCoin Address"));
        }
    }

    @Test
    public void doubleTapWithdrawsOnce() {
        fill("1500", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        // Both clicks run before the looper is idled, so the second lands before any posted
        // callback of the first. With 2000 points only one request of 1500 may go through, which
        // leaves 500.
        activity.findViewById(R.id.proceed).performClick();
        activity.findViewById(R.id.proceed).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(500, read("Users/" + USER + "/point"));
        assertEquals(1, requests().size());
    }

    @Test
    public void refusedRequestsLeaveThePoints() {
        // The four refusals in order: 1000 is below the 1200 minimum, 2500 is more than the 2000
        // points, a fractional amount gets its own message, and an empty address shows its own
        // toast followed by a general one.
        request("1000", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        assertEquals("Minimum Amount is 1200", ShadowToast.getTextOfLatestToast());
        request("2500", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        assertEquals("  not enough fund", ShadowToast.getTextOfLatestToast());
        request("1500.5", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This is very sad"));
        request("1500", "");
        assertTrue(ShadowToast.showedToast("Please Enter your bitcoin address"));
        assertEquals("Please Enter your  all information", ShadowToast.getTextOfLatestToast());
        // None of the refusals touched the seeded 2000 points or stored a request.
        assertEquals(2000, read("Users/" + USER + "/point"));
        assertTrue(requests().isEmpty());
    }

    @Test
    public void backReturnsToTheMainScreen() {
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), started());
    }
}
