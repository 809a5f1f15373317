/*
 * Robolectric tests that drive the account-creation screens by setting field text, clicking views
 * and answering dialogs and started activities, then check errors, toasts and what the server
 * stored. The first test pins the order of checks on the sign-up form: field validation first,
 * then the server's email check. The second walks one member through sign-up, phone verification,
 * profile details, pictures and the ID upload. Each screen is taken with next(...) right after the
 * click that should start it, so the steps must stay in this order. The dialog helpers idle the
 * main looper so posted callbacks run before the next step.
 */
package com.selnotec.matrimonial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnotec.matrimonial.accounts.CompleteProfileActivity;
import com.selnotec.matrimonial.accounts.PhoneVerificationActivity;
import com.selnotec.matrimonial.accounts.SignUpActivity;
import com.selnotec.matrimonial.accounts.UploadPicturesActivity;
import com.selnotec.matrimonial.accounts.UploadVerificationIdActivity;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTest {
    @Test
    public void formIsCheckedThenTheEmail() {
        member("ann");
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(activity, R.id.email, "ann@mail.example");
        type(activity, R.id.password, "short");
        activity.findViewById(R.id.register).performClick();
        // The phone is blank and the password has only five characters, yet only the phone carries
        // an error, so a missing required field is reported without the password's own check
        // marking it.
        assertEquals("This field is required", error(activity, R.id.phonenumber));
        assertNull(error(activity, R.id.password));
        type(activity, R.id.phonenumber, "5550100");
        type(activity, R.id.password, PASSWORD);
        type(activity, R.id.confirm_password, PASSWORD);
        activity.findViewById(R.id.register).performClick();
        // The email check waits on the server, so the test idles until the field gets an error
        // instead of asserting right after the click.
        idleUntil(() -> error(activity, R.id.email) != null);
        assertEquals("This email is already registered", error(activity, R.id.email));
        failingClick(activity, R.id.register);
        // A null here shows that no screen was started by any of the clicks above.
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
    }

    @Test
    public void signUpEndsInAnAccountAwaitingApproval() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.findViewById(R.id.countryCode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The country dialog's custom view holds the ListView as its first child, which is how the
        // country picker builds its dialog.
        ListView countries = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        // Names come from Locale.getDisplayCountry in the default locale, so "United Kingdom" is
        // only found when that locale is English; the null view is fine because the picker's
        // listener uses only the position.
        for (int i = 0; i < countries.getCount(); i++)
            if (countries.getItemAtPosition(i).equals("United Kingdom")) countries.performItemClick(null, i, i);
        assertEquals("+44", ((TextView) signUp.findViewById(R.id.countryCode)).getText().toString());
        type(signUp, R.id.email, "bob@mail.example");
        type(signUp, R.id.phonenumber, "7700900123");
        type(signUp, R.id.password, PASSWORD);
        type(signUp, R.id.confirm_password, PASSWORD);
        signUp.findViewById(R.id.register).performClick();
        idleUntil(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);

        PhoneVerificationActivity verify = next(PhoneVerificationActivity.class);
        // The shown number is the dial code joined to the typed digits: "+44" + "7700900123" gives
        // "+447700900123".
        assertEquals("+447700900123", ((TextView) verify.findViewById(R.id.phone)).getText().toString());
        // Codes are made as 100000 plus a number below 900000, so they run from 100000 to 999999
        // and "000000" can never match.
        type(verify, R.id.code, "000000");
        verify.findViewById(R.id.verify).performClick();
        assertEquals("The code is not right", error(verify, R.id.code));
        // The verification service puts the code in the text of the notification it posts, so the
        // first notification holds the right code.
        Notification sms = shadowOf(verify.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        type(verify, R.id.code, sms.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        verify.findViewById(R.id.verify).performClick();
        assertTrue(verify.isFinishing());

        CompleteProfileActivity profile = next(CompleteProfileActivity.class);
        profile.findViewById(R.id.next).performClick();
        assertEquals("All fields are required to continue!", ShadowToast.getTextOfLatestToast());
        // A birth date in 2015 is under 18 years back, so the screen toasts and leaves the age
        // field empty.
        pickBirthYear(profile, 2015);
        assertEquals("Age should be greater than 18.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) profile.findViewById(R.id.age)).getText().toString());
        pickBirthYear(profile, 1990);
        type(profile, R.id.fullname, "Bob Brown");
        type(profile, R.id.height, "180");
        type(profile, R.id.income, "2000");
        // Each single-choice list gets its second entry (index 1); the values asserted at the end
        // are what those entries hold.
        for (int id : new int[]{R.id.gender, R.id.iam, R.id.interestedin, R.id.caste, R.id.country, R.id.education, R.id.profession})
            choose(profile, id, 1);
        profile.findViewById(R.id.next).performClick();

        UploadPicturesActivity pictures = next(UploadPicturesActivity.class);
        // This 8 by 8 PNG in the cache directory is the picture crop hands back to both upload
        // screens.
        File png = new File(pictures.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        crop(pictures, R.id.image1, png);
        assertEquals(View.GONE, pictures.findViewById(R.id.arrow1).getVisibility());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.arrow2).getVisibility());
        type(pictures, R.id.biofield, "Hello there");
        pictures.findViewById(R.id.save).performClick();

        UploadVerificationIdActivity upload = next(UploadVerificationIdActivity.class);
        // The member travels between screens as a parcelled User; image one is the local file
        // path, and image two, never chosen, is null.
        User user = upload.getIntent().getParcelableExtra("user");
        assertEquals(png.getPath(), user.getImage_one());
        assertNull(user.getImage_two());
        assertEquals("Hello there", user.getBio());
        crop(upload, R.id.upload, png);
        failingClick(upload, R.id.upload);
        upload.findViewById(R.id.upload).performClick();
        // The sign-up screen finishing marks the end of the chain; by then the profile and
        // pictures screens have finished too and the latest dialog is the "Account Created" alert.
        idleUntil(signUp::isFinishing);
        assertTrue(profile.isFinishing() && pictures.isFinishing());
        assertEquals("Account Created", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        // The stored map is read while holding the lock on server, so the reads do not interleave
        // with other code that takes the same lock.
        synchronized (server) {
            Map<String, String> stored = server.userByEmail("bob@mail.example");
            assertEquals("0", stored.get("approved"));
            // Born on 1 January, the member has had a birthday by any run date, so the age is just
            // the year difference: run year Y gives Y minus 1990.
            int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
            // The date is stored day-month-year with no zero padding, so 1 January 1990 reads
            // "1-1-1990".
            assertEquals("+447700900123 Bob Brown Female Woman Woman 180 1-1-1990 " + age + " Kshatriya Pakistan Bachelor 2000 Doctor Hello there",
                    String.join(" ", stored.get("phone"), stored.get("fullName"), stored.get("gender"), stored.get("iAm"),
                            stored.get("interestedIn"), stored.get("height"), stored.get("dob"), stored.get("age"), stored.get("caste"), stored.get("country"),
                            stored.get("education"), stored.get("income"), stored.get("profession"), stored.get("bio")));
            // Only the slots that got a picture, image one and the verification ID, hold a stored
            // path; image two stays empty.
            assertTrue(!stored.get("imageOne").isEmpty() && stored.get("imageTwo").isEmpty() && !stored.get("imageVerification").isEmpty());
        }
    }

    /**
     * Sets the text directly, so text watchers run but no key events are simulated.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives null when the field has no error, else the error as a String so assertEquals can
     * compare it.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Opens the list dialog the view's click shows, ticks the given row, confirms with the
     * positive button and idles the main looper so the choice reaches the screen before the next
     * step.
     */
    private static void choose(Activity activity, int id, int item) {
        activity.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Month 0 is January, so the chosen date is 1 January of the given year; the positive button
     * applies it and idling runs what the click posts.
     */
    private static void pickBirthYear(Activity activity, int year) {
        activity.findViewById(R.id.dateofbirth).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, 0, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the cropper: the picture it hands back is the given file. */
    private static void crop(Activity activity, int id, File picture) {
        // The click starts the cropper for a result; the shadow hands back that started intent,
        // answered with RESULT_OK and a "uri" extra, the key CropImage.getActivityResult reads, so
        // the cropping screen itself never runs.
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("uri", Uri.fromFile(picture)));
    }
}
