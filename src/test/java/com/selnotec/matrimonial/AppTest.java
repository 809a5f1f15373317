package com.selnotec.matrimonial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import apiserver.ApiServer;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.models.User;

import cz.msebera.android.httpclient.Header;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the API replacement (started once, emptied before each test), members
 * made through its scripts, the session user, and idling the main looper until replies came.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final ApiServer server = ApiServer.start();
    protected static final String PASSWORD = "password1";

    @Before
    public void resetServer() {
        server.reset();
    }

    protected static JSONObject api(String script, String... fields) {
        SyncHttpClient client = new SyncHttpClient();
        App.configSSL(client);
        RequestParams params = new RequestParams();
        for (int i = 0; i < fields.length; i += 2) params.put(fields[i], fields[i + 1]);
        JSONObject[] reply = new JSONObject[1];
        client.post("https://matrimony.example/app/android/v1/" + script, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                reply[0] = response;
            }
        });
        return reply[0];
    }

    /** An approved member with a whole profile, as the login script replies it. */
    protected static JSONObject member(String name) {
        String email = name + "@mail.example";
        api("api.signUp.php", "userKey", "GHC" + name, "email", email, "phone", "+15550100", "password", PASSWORD,
                "fullName", name, "gender", "Man", "iAm", "Man", "interestedIn", "Woman", "height", "170",
                "dob", "1-1-1990", "age", "30", "cast", "Other", "country", "India", "edu", "Master",
                "income", "1000", "profession", "Engineer", "bio", "Hello");
        api("api.approveUser.php", "userId", server.userByEmail(email).get("id"));
        return api("api.login.php", "email", email, "password", PASSWORD).optJSONObject("data");
    }

    protected static User login(String name) {
        App.getInstance().createSessionOfUser(member(name));
        return App.getInstance().getSessionUserData();
    }

    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs a step while the stand-in answers every script with its error page, a text body (its first
     * user has no id, which its lookups can't take), until a handler got the reply.
     */
    protected static void failing(Runnable step) {
        int logs = ShadowLog.getLogsForTag("JsonHttpRH").size();
        String id;
        synchronized (server) {
            id = server.users.get(0).remove("id");
        }
        step.run();
        idleUntil(() -> ShadowLog.getLogsForTag("JsonHttpRH").size() > logs);
        synchronized (server) {
            server.users.get(0).put("id", id);
        }
    }

    /** Clicks a button whose request gets the error page: the button and the screen take touches again. */
    protected static void failingClick(Activity activity, int id) {
        failing(() -> activity.findViewById(id).performClick());
        assertTrue(activity.findViewById(id).isEnabled());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** The intent of the activity that the app asked for last, which must be of the given type. */
    protected static Intent started(Class<?> type) {
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that the app asked for last, as the system would. */
    protected static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }
}
