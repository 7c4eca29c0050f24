package com.pelralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelralix.activities.ui.KidsParentsActivity;
import com.pelralix.activities.ui.Login;
import com.pelralix.activities.ui.OTPActivity;
import com.pelralix.activities.ui.SplashScreen;
import com.pelralix.application.PelraLix;
import com.pelralix.util.Const;
import com.pelralix.util.Prefs;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The age gate, sign-in / sign-up with email or mobile and OTP, and guest mode. */
public class SignInTest extends AppHost {

    private static int users;

    /** A mobile number no other test has used (the server keeps its users for the whole run). */
    static String newMobile() {
        return String.valueOf(9100000000L + users++);
    }

    /** Splash → Login for a returning guest (the first run is done), as the launcher starts the app. */
    static Login openLogin() {
        Prefs.getPrefInstance().setValue(PelraLix.applicationContext, Const.APP_STATUS, "1");
        return next(Robolectric.buildActivity(SplashScreen.class).setup().get(), Login.class);
    }

    /** Opens Login from the splash screen (a returning guest: the first run is done) and answers its age dialog with a birth year. */
    static Login login(int age) {
        Login login = openLogin();
        enterBirthYear(age);
        return login;
    }

    static void enterBirthYear(int age) {
        birthYear(ShadowDialog.getLatestDialog(), Calendar.getInstance().get(Calendar.YEAR) - age);
    }

    /** Types the email or mobile number on Login and taps sign in. */
    static void signIn(Login login, String emailOrMobile) {
        ((EditText) login.findViewById(R.id.email_input)).setText(emailOrMobile);
        click(login, R.id.sign_in);
    }

    /** Types the OTP and taps submit. */
    static void submit(OTPActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.otp)).setText(code);
        click(otp, R.id.submit);
    }

    /** Taps a view and lets the looper run what the tap posts (ButterKnife takes the next tap only after that). */
    static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Signs a new or known user in through the splash, Login and OTP screens, as a user does. */
    static KidsParentsActivity signedIn(String emailOrMobile) {
        return signedIn(login(30), emailOrMobile);
    }

    static KidsParentsActivity signedIn(Login login, String emailOrMobile) {
        signIn(login, emailOrMobile);
        OTPActivity otp = next(login, OTPActivity.class);
        submit(otp, server.lastOtp(emailOrMobile));
        return next(otp, KidsParentsActivity.class);
    }

    @Test
    public void newEmailSignsUpWithOtp() {
        String email = "new" + newMobile() + "@example.com";
        Login login = login(30);
        signIn(login, email);
        OTPActivity otp = next(login, OTPActivity.class);
        assertTrue(otp.getIntent().getBooleanExtra("isFromSignUp", false));

        submit(otp, "");
        waitForText(otp, otp.getString(R.string.otp_empty));
        submit(otp, "123");
        waitForText(otp, otp.getString(R.string.otp_not_valid));
        String right = server.lastOtp(email);
        submit(otp, right.equals("000000") ? "111111" : "000000");
        waitForText(otp, "Invalid OTP");
        assertEquals("", pref("token"));

        submit(otp, right);
        next(otp, KidsParentsActivity.class);
        assertEquals(otp.getString(R.string.logged_in), pref("login_access"));
        assertFalse(pref("user_id").isEmpty());
        assertEquals(3, pref("token").split("\\.").length);
    }

    @Test
    public void knownMobileGetsAnOtpAndCanResendIt() {
        String mobile = newMobile();
        signedIn(mobile);
        String userId = pref("user_id");
        // signed out, as the menu's sign-out leaves it
        Prefs.getPrefInstance().remove(PelraLix.applicationContext, "login_access");
        Prefs.getPrefInstance().remove(PelraLix.applicationContext, "token");

        Login login = login(30);
        signIn(login, mobile);
        OTPActivity otp = next(login, OTPActivity.class);
        assertFalse(otp.getIntent().getBooleanExtra("isFromSignUp", true));
        String first = server.lastOtp(mobile);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView resend = otp.findViewById(R.id.resend);
        assertEquals(otp.getString(R.string.otp_resend_text), resend.getText().toString());
        click(otp, R.id.resend);
        // a new OTP restarts the countdown
        waitFor("the countdown", () -> resend.getText().toString().startsWith("00:"));
        assertNotEquals(first, server.lastOtp(mobile));

        submit(otp, server.lastOtp(mobile));
        next(otp, KidsParentsActivity.class);
        assertEquals(userId, pref("user_id"));
    }

    @Test
    public void loginChecksTheEmailOrMobile() {
        Login login = login(30);
        TextInputLayout container = login.findViewById(R.id.email_container);
        String[][] cases = {
                {"", login.getString(R.string.email_mobile_empty)},
                {"someone@", login.getString(R.string.email_not_valid)},
                {"98765", login.getString(R.string.mobile_not_valid)},
                {"5876543210", login.getString(R.string.mobile_not_valid)},
        };
        for (String[] c : cases) {
            signIn(login, c[0]);
            assertEquals(c[0], c[1], String.valueOf(container.getError()));
        }
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void ageGateLetsAnAdultThroughAndRefusesAMinor() {
        login(15);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.verification_text);
        assertEquals(dialog.getContext().getString(R.string.verification_validation_msg), text.getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals("", pref("verification"));

        enterBirthYear(22);
        assertFalse(dialog.isShowing());
        assertFalse(pref("verification").isEmpty());
    }

    @Test
    public void guestSkipsOrCancelsTheAgeDialog() {
        Login login = login(30);
        click(login, R.id.Skip);
        next(login, KidsParentsActivity.class);
        assertEquals(login.getString(R.string.skip_text), pref("login_access"));

        Login again = next(Robolectric.buildActivity(SplashScreen.class).setup().get(), Login.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        next(again, KidsParentsActivity.class);
        assertEquals(login.getString(R.string.skip_text), pref("login_access"));
    }
}
