/*
 * Checks sign-up against the auth and database stubs. A valid, agreed form signs the account in
 * under its mobile, stores the profile under Users/<mobile> with zero points and a "0" cash-out,
 * credits the referrer and opens login. An unchecked box, an empty mobile or a refer code with a
 * dot gets one shared refusal, and a used mobile is refused. Without both permissions the screen
 * asks for location access.
 */
package com.norrotro.learnspokenenglish;

import static com.norrotro.learnspokenenglish.Screens.read;
import static com.norrotro.learnspokenenglish.Screens.started;
import static com.norrotro.learnspokenenglish.Screens.tap;
import static com.norrotro.learnspokenenglish.Screens.type;
import static com.norrotro.learnspokenenglish.Screens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    /**
     * The one message for every refused form, so these tests can tell only that a form was
     * refused, not why.
     */
    private static final String REFUSED = "Please Enter A Valid Email, Mobile, Refer Code And Password or Check The Box";

    private final SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);

    /** Grants the phone and location permissions, sets the device id and fills a valid, agreed form. */
    private void fill(String email, String mobile, String device) {
        // Both permissions and a device id are set before filling, because the last test shows the
        // screen goes no further without both permissions. The device id ends up stored as imie.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(device);
        type(activity, R.id.etName, "Rina");
        type(activity, R.id.etAddress, "Dhaka");
        type(activity, R.id.etMobile, mobile);
        type(activity, R.id.etEmail, email);
        type(activity, R.id.etPass, "secret1");
        type(activity, R.id.etCfPass, "secret1");
        type(activity, R.id.etRef, "01500000000");
        ((CheckBox) activity.findViewById(R.id.chSingupage)).setChecked(true);
    }

    @Test
    public void validFormCreatesTheAccountAndCreditsTheReferrer() {
        // Referrer 01500000000 starts at 100 points and 2 referrals. A sign-up with its code
        // brings it to 150 and 3, a bonus of 50.
        write("Users/01500000000/point", 100);
        write("Users/01500000000/totalreffer", 2);
        fill("new@example.com", "01511111111", "35000000001");
        tap(activity, R.id.ibtnSignUp);

        assertEquals("01511111111", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        Map<?, ?> user = (Map<?, ?>) read("Users/01511111111");
        assertEquals("Rina", user.get("name"));
        assertEquals("new@example.com", user.get("email"));
        assertEquals("01511111111", user.get("mobile"));
        assertEquals("35000000001", user.get("imie"));
        assertEquals(0, user.get("point"));
        assertEquals("0", user.get("totalcashout"));
        assertEquals(150, read("Users/01500000000/point"));
        assertEquals(3, read("Users/01500000000/totalreffer"));
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void uncheckedBoxIsRefused() {
        fill("unchecked@example.com", "01522222222", "35000000002");
        ((CheckBox) activity.findViewById(R.id.chSingupage)).setChecked(false);
        tap(activity, R.id.ibtnSignUp);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertNull(read("Users/01522222222"));
    }

    @Test
    public void mobileAndReferCodeMustBeUsableAsKeys() {
        // An empty mobile would turn Users/<mobile> into Users itself, and the database stub
        // rejects a dot in a path, so both must be refused before anything is written. The
        // Users/name check looks for a profile field written straight under Users.
        fill("nomobile@example.com", "", "35000000004");
        tap(activity, R.id.ibtnSignUp);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertNull(read("Users/name"));
        fill("dotref@example.com", "01544444444", "35000000005");
        type(activity, R.id.etRef, "015.0");
        tap(activity, R.id.ibtnSignUp);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertNull(read("Users/01544444444"));
    }

    @Test
    public void usedMobileNumberIsRefused() {
        // Seeding only the mobile field is enough for the number to count as used.
        write("Users/01533333333/mobile", "01533333333");
        fill("used@example.com", "01533333333", "35000000003");
        tap(activity, R.id.ibtnSignUp);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Phone Number already used"));
        assertNull(read("Users/01533333333/email"));

        // The refused attempt leaves no account behind, so the address can sign up again.
        fill("used@example.com", "01533333334", "35000000006");
        tap(activity, R.id.ibtnSignUp);
        // Reusing the address only works if the refused attempt deleted its auth account;
        // otherwise the stub would fail with the address already in use.
        assertEquals("used@example.com", read("Users/01533333334/email"));
    }

    @Test
    public void withoutBothPermissionsAsksForLocationAccess() {
        tap(activity, R.id.ibtnSignUp);
        assertEquals("First enable LOCATION ACCESS in settings.", ShadowToast.getTextOfLatestToast());
        // With only location granted, phone state is still missing and the same toast is shown.
        // Resetting the toasts ensures the assertion below sees a new toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowToast.reset();
        tap(activity, R.id.ibtnSignUp);
        assertEquals("First enable LOCATION ACCESS in settings.", ShadowToast.getTextOfLatestToast());
    }
}
