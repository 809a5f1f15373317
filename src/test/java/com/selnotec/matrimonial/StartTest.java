/*
 * Robolectric tests of the launcher login screen and the main screen it leads to, each screen
 * built with Robolectric and driven by clicks. logIn fills the form and clicks login but does not
 * wait, so callers idle until a toast appears or the activity finishes before asserting. The tests
 * cover a kept session skipping the form, moving to sign-up and back, refused logins, where
 * members and the admin are sent, and the bottom menu switching pages.
 */
package com.selnotec.matrimonial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selnotec.matrimonial.accounts.LoginActivity;
import com.selnotec.matrimonial.accounts.SignUpActivity;
import com.selnotec.matrimonial.activities.ApproveProfiles;
import com.selnotec.matrimonial.activities.MainActivity;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.fragments.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {
    private static LoginActivity logIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void launcherWithKeptSessionGoesStraightOn() {
        login("ann");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a kept session the launcher finishes without showing its form, so the email field
        // is not there at all.
        assertNull(activity.findViewById(R.id.email));
        assertTrue(activity.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void launcherShowsFormAndSignUpComesBack() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.signUp).performClick();
        SignUpActivity signUp = next(SignUpActivity.class);
        signUp.findViewById(R.id.login_here).performClick();
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void loginTellsWrongPasswordAndAwaitingApproval() {
        member("ann");
        // bob is created straight through the sign-up script and never approved, which causes the
        // second refusal below.
        api("api.signUp.php", "email", "bob@mail.example", "password", PASSWORD, "fullName", "bob");
        logIn("ann@mail.example", "password2");
        idleUntil(() -> "Wrong email or password.".equals(ShadowToast.getTextOfLatestToast()));
        logIn("bob@mail.example", PASSWORD);
        idleUntil(() -> "Your account is awaiting approval.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves no session data behind.
        assertNull(App.getInstance().getSessionUserData());
    }

    @Test
    public void loginOpensMainScreenOrApprovalsForAdmin() {
        member("ann");
        LoginActivity activity = logIn("ann@mail.example", PASSWORD);
        idleUntil(activity::isFinishing);
        assertEquals("ann", App.getInstance().getSessionUserData().getFullName());
        started(MainActivity.class);
        // Logging out drops the kept session; without it the next launcher would finish at once
        // instead of showing its form.
        App.getInstance().logout();
        activity = logIn("admin@matrimony.example", "adminpass1");
        idleUntil(activity::isFinishing);
        // The admin account is sent to the approval list instead of the main screen.
        started(ApproveProfiles.class);
    }

    @Test
    public void bottomMenuSwitchesPages() {
        login("ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView home = main.findViewById(R.id.home), messages = main.findViewById(R.id.messages);
        ViewGroup menu = main.findViewById(R.id.menu);
        // Every bottom-menu label must fit on one line.
        for (int i = 0; i < menu.getChildCount(); i++) assertEquals(1, ((TextView) menu.getChildAt(i)).getLineCount());
        messages.performClick();
        assertEquals(main.getResources().getColor(R.color.bottom_menu_Select_color), messages.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.bottom_menu_unSelect_color), home.getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.messagesPage).getVisibility());
        // Switching to messages shows its page and hides the fragment container rather than
        // replacing it.
        assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("Chat", tabs.getTabAt(0).getText());
        assertEquals("Requests", tabs.getTabAt(1).getText());
        main.findViewById(R.id.profile).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.messagesPage).getVisibility());
        // ProfileFragment.instance() gives the fragment the profile tap showed; tapping home hides
        // it instead of removing it, so the same instance then reports isHidden.
        assertTrue(ProfileFragment.instance().isVisible());
        assertEquals("ann", ((TextView) main.findViewById(R.id.name)).getText().toString());
        home.performClick();
        assertTrue(ProfileFragment.instance().isHidden());
    }
}
