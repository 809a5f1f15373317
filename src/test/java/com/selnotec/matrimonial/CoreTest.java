/*
 * Checks core app pieces under Robolectric: the sign-up field validators, the App singleton's
 * session and subscription checks, how a Chat picks its row type, an empty ChatAdapter, and a
 * Parcel round trip of a Conversation that carries a nested User. The tests share only the App
 * singleton. Each test that reads session data calls createSessionOfUser before the code that
 * depends on the current user.
 */
package com.selnotec.matrimonial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.widget.EditText;

import com.selnotec.matrimonial.accounts.SignUpActivity;
import com.selnotec.matrimonial.adapters.ChatAdapter;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.Chat;
import com.selnotec.matrimonial.models.Conversation;
import com.selnotec.matrimonial.models.User;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CoreTest extends AppTest {

    @Test
    public void fieldChecks() {
        // setup() runs the activity through its lifecycle so findViewById can return the inflated
        // email field. Every validator takes the field as an argument, so this one EditText serves
        // for all checks.
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.email);
        // Two spaces count as empty, so the emptiness check trims the text before testing it.
        field.setText("  ");
        assertTrue(activity.isEditTextEmpty(field));
        field.setText("ann@mail");
        assertFalse(activity.isEmailValid(field));
        field.setText("ann@mail.example");
        assertTrue(activity.isEmailValid(field));
        // Seven characters fail and eight pass, which pins the boundary of the length check at
        // exactly eight.
        field.setText("1234567");
        assertFalse(activity.isPasswordHaveEightCharacters(field));
        field.setText("12345678");
        assertTrue(activity.isPasswordHaveEightCharacters(field));
        // Setting the mismatch error also moves focus to the field, as the hasFocus assertion
        // expects.
        activity.setErrorPasswordNotMatched(field);
        assertEquals("Passwords do not match", field.getError().toString());
        assertTrue(field.hasFocus());
    }

    @Test
    public void sessionIsKeptUntilLogout() throws Exception {
        // A session user must be absent before createSessionOfUser runs.
        assertNull(App.getInstance().getSessionUserData());
        App.getInstance().createSessionOfUser(new JSONObject().put("id", "7").put("fullName", "Ann"));
        // onCreate runs again after the session is stored, and the fullName must still be readable
        // afterwards.
        App.getInstance().onCreate();
        assertEquals("Ann", App.getInstance().getSessionUserData().getFullName());
        App.getInstance().logout();
        assertNull(App.getInstance().getSessionUserData());
    }

    @Test
    public void subscriptionIsValidOnlyWhileThePlanRuns() throws Exception {
        // With no session, the subscription check is false.
        assertFalse(App.getInstance().isUserSubscriptionIsValid());
        JSONObject user = member("ann");
        App.getInstance().createSessionOfUser(user);
        // A session without planExpiry is still invalid.
        assertFalse(App.getInstance().isUserSubscriptionIsValid());
        // put changes and returns the same JSON object, so each call replaces the session with an
        // updated expiry. The expiry is a millisecond timestamp string: one second in the past
        // fails and one minute ahead passes.
        App.getInstance().createSessionOfUser(user.put("planExpiry", String.valueOf(System.currentTimeMillis() - 1000)));
        assertFalse(App.getInstance().isUserSubscriptionIsValid());
        App.getInstance().createSessionOfUser(user.put("planExpiry", String.valueOf(System.currentTimeMillis() + 60000)));
        assertTrue(App.getInstance().isUserSubscriptionIsValid());
    }

    @Test
    public void chatTypeTellsMineTheirsAndNotices() throws Exception {
        // The session id is the string "7" but fromUserId is numeric. A message from 7 is type 0
        // (own message), one from 8 is type 1 (the other user's), and one from 0 is type 2.
        App.getInstance().createSessionOfUser(new JSONObject().put("id", "7"));
        assertEquals(0, new Chat(new JSONObject().put("fromUserId", 7)).getChatType());
        assertEquals(1, new Chat(new JSONObject().put("fromUserId", 8)).getChatType());
        assertEquals(2, new Chat(new JSONObject().put("fromUserId", 0)).getChatType());
    }

    @Test
    public void emptyChatHasNoRows() {
        assertEquals(0, new ChatAdapter(new ArrayList<>()).getItemCount());
    }

    @Test
    public void userAndConversationSurviveAParcel() throws Exception {
        // The nested user deliberately mixes a boolean isFavorite with a string "1" for
        // isUserAlreadyConnected, so both value kinds are checked after the round trip.
        JSONObject user = new JSONObject().put("id", "8").put("userKey", "GHC1").put("imageSix", "/uploads/6.png")
                .put("isFavorite", true).put("isUserAlreadyConnected", "1");
        Conversation conversation = new Conversation(new JSONObject().put("id", 3).put("withUserId", 8)
                .put("withUserFullname", "Bob").put("newMessagesCount", 2).put("blocked", true).put("userInfo", user));
        Parcel parcel = Parcel.obtain();
        conversation.writeToParcel(parcel, 0);
        // Writing leaves the parcel position at the end, so it is rewound to 0 before
        // createFromParcel reads the fields back.
        parcel.setDataPosition(0);
        Conversation copy = Conversation.CREATOR.createFromParcel(parcel);
        assertEquals(3, copy.getId());
        assertEquals(8, copy.getWithUserId());
        assertEquals("Bob", copy.getWithUserFullname());
        assertEquals(2, copy.getNewMessagesCount());
        assertTrue(copy.isBlocked());
        // The nested User must also come back intact, including imageSix, which is read through
        // getImage_six.
        User info = copy.getUserInfo();
        assertEquals("GHC1", info.getUserKey());
        assertEquals("/uploads/6.png", info.getImage_six());
        assertEquals("1", info.getIsUserAlreadyConnected());
        assertTrue(info.isFavorite());
    }
}
