/*
 * Drives MainActivity's menu pages and the admin ApproveProfiles screen end to end against the
 * shared test server. Each test checks both what the lists show and what the server recorded.
 * main() builds and keeps the activity, and page() then opens a menu item and waits for a fragment
 * of the given type to have a view. row() waits for a list to fill, lays it out and returns one
 * row view. The server is read only inside synchronized(server) blocks. In its requests map, the
 * key "fromId:toId" holds "0" for a pending request and "1" for an accepted one, and the entry
 * disappears once the request is cancelled or rejected.
 */
package com.selnotec.matrimonial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.activities.ApproveProfiles;
import com.selnotec.matrimonial.activities.ChatActivity;
import com.selnotec.matrimonial.activities.MainActivity;
import com.selnotec.matrimonial.activities.ViewProfileActivity;
import com.selnotec.matrimonial.app.App;
import com.selnotec.matrimonial.fragments.ChatFragment;
import com.selnotec.matrimonial.fragments.FavoritesFragment;
import com.selnotec.matrimonial.fragments.HomeFragment;
import com.selnotec.matrimonial.fragments.PendingFragment;
import com.selnotec.matrimonial.fragments.RequestFragment;
import com.selnotec.matrimonial.models.Conversation;
import com.selnotec.matrimonial.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppTest {
    /**
     * Holds the activity that main() built last. page() reads it, so main() must run before
     * page().
     */
    private MainActivity main;

    private MainActivity main() {
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks a menu item and polls until a fragment of the wanted type has a view, meaning
     * onCreateView has run. The one-element array lets the lambda hand back the fragment it found,
     * and the last match in the manager's list wins.
     */
    private <T extends Fragment> T page(int menuItem, Class<T> type) {
        main.findViewById(menuItem).performClick();
        Fragment[] found = new Fragment[1];
        idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static View row(Fragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Waits until the list is visible, has an adapter and holds more than position items.
        // Position 0, for example, needs at least one item.
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // View holders exist only after measure and layout. Laying the list out at a fixed
        // 1080x1920 lets findViewHolderForAdapterPosition return a holder instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void noData(Fragment page) {
        // The empty state counts as reached only when noDataText becomes visible.
        idleUntil(() -> page.getView().findViewById(R.id.noDataText).getVisibility() == View.VISIBLE);
    }

    private static String request(String pair) {
        synchronized (server) {
            return server.requests.get(pair);
        }
    }

    @Test
    public void favouriteOnThenOff() {
        // Only ann and bob exist, so bob is row 0 on the home page.
        User me = login("ann");
        String bob = member("bob").optString("id");
        main();
        FavoritesFragment favorites = page(R.id.favorites, FavoritesFragment.class);
        // The favorites page is opened and confirmed empty first, so the same fragment instance
        // exists for the shouldRefreshIt wait below.
        noData(favorites);
        ImageView heart = row(page(R.id.home, HomeFragment.class), 0).findViewById(R.id.add_to_favorat);
        heart.performClick();
        // The heart icon switches to the filled drawable right after the click, before any server
        // reply.
        assertEquals(R.drawable.icon_favorites_fill, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Once favorites is flagged for refresh, the server must hold exactly one pair, "ann's
        // id:bob's id".
        idleUntil(() -> favorites.shouldRefreshIt);
        synchronized (server) {
            assertEquals("[" + me.getId() + ":" + bob + "]", server.favorites.toString());
        }
        View favourite = row(page(R.id.favorites, FavoritesFragment.class), 0);
        // The seemore control must have a laid-out width, which rules out a hidden or collapsed
        // view.
        assertTrue(favourite.findViewById(R.id.seemore).getWidth() > 0);
        heart = favourite.findViewById(R.id.add_to_favorat);
        heart.performClick();
        // The second click switches back to the outline icon, and the wait then requires the
        // server's favorites to become empty.
        assertEquals(R.drawable.icon_fav, shadowOf(heart.getDrawable()).getCreatedFromResId());
        idleUntil(() -> {
            synchronized (server) {
                return server.favorites.isEmpty();
            }
        });
    }

    @Test
    public void connectMovesToPendingAndCancelTakesItBack() {
        User me = login("ann");
        String bob = member("bob").optString("id");
        main();
        PendingFragment pending = page(R.id.pending, PendingFragment.class);
        noData(pending);
        row(page(R.id.home, HomeFragment.class), 0).findViewById(R.id.connect).performClick();
        View row = row(page(R.id.pending, PendingFragment.class), 0);
        // The pending row shows bob's userKey, "GHCbob", in its name field.
        assertEquals("GHCbob", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // A pending request is stored as "0" under ann's id then bob's id.
        idleUntil(() -> "0".equals(request(me.getId() + ":" + bob)));
        row.findViewById(R.id.cancel).performClick();
        // Cancelling removes the entry entirely, and the pending page then falls back to its empty
        // state.
        idleUntil(() -> request(me.getId() + ":" + bob) == null);
        noData(pending);
    }

    @Test
    public void acceptConnectsAndListsTheChat() {
        User me = login("ann");
        String bob = member("bob").optString("id");
        // The request from bob to ann is seeded before MainActivity is built, so the messages page
        // loads it.
        api("api.addRequest.php", "userId", bob, "opponentId", me.getId());
        main();
        // The messages menu item hosts both RequestFragment and ChatFragment, so the same item is
        // used with each type.
        row(page(R.id.messages, RequestFragment.class), 0).findViewById(R.id.accept).performClick();
        // Accepting turns bob's request into "1".
        idleUntil(() -> "1".equals(request(bob + ":" + me.getId())));
        // The accepted request appears as a chat row, and tapping it opens ChatActivity with a
        // Conversation naming bob.
        row(page(R.id.messages, ChatFragment.class), 0).performClick();
        Intent chat = started(ChatActivity.class);
        assertEquals("bob", ((Conversation) chat.getParcelableExtra("conversation")).getWithUserFullname());
    }

    @Test
    public void rejectRemovesTheRequest() {
        User me = login("ann");
        String bob = member("bob").optString("id");
        api("api.addRequest.php", "userId", bob, "opponentId", me.getId());
        main();
        RequestFragment requests = page(R.id.messages, RequestFragment.class);
        row(requests, 0).findViewById(R.id.reject).performClick();
        idleUntil(() -> request(bob + ":" + me.getId()) == null);
        noData(requests);
    }

    /**
     * Clicks the view and returns the email of the User extra on the ViewProfileActivity intent it
     * started.
     */
    private static String profileOpened(View tapped) {
        tapped.performClick();
        return ((User) started(ViewProfileActivity.class).getParcelableExtra("user")).getEmail();
    }

    @Test
    public void tapOpensTheProfile() {
        String me = login("ann").getId();
        String bob = member("bob").optString("id"), cat = member("cat").optString("id");
        // Seeds one favorite and one outgoing request to bob, plus one incoming request from cat,
        // so every list has a row 0.
        api("api.addToFavorites.php", "userId", me, "opponentId", bob);
        api("api.addRequest.php", "userId", me, "opponentId", bob);
        api("api.addRequest.php", "userId", cat, "opponentId", me);
        main();
        View favourite = row(page(R.id.favorites, FavoritesFragment.class), 0);
        // Four entry points must all open bob's profile: the home row, the favorite's seemore and
        // image, and the pending row.
        for (View tapped : new View[]{row(page(R.id.home, HomeFragment.class), 0), favourite.findViewById(R.id.seemore),
                favourite.findViewById(R.id.image), row(page(R.id.pending, PendingFragment.class), 0)})
            assertEquals("bob@mail.example", profileOpened(tapped));
        // The request row shows the sender, so it opens cat's profile.
        assertEquals("cat@mail.example", profileOpened(row(page(R.id.messages, RequestFragment.class), 0)));
    }

    @Test
    public void offlineTapShowsToast() {
        login("ann");
        member("bob");
        main();
        View row = row(page(R.id.home, HomeFragment.class), 0);
        // A null active network makes the device look offline after the row has already loaded.
        shadowOf((ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row.findViewById(R.id.connect).performClick();
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            // Offline, the click only shows a toast, and no request reaches the server.
            assertEquals(0, server.requests.size());
        }
    }

    /**
     * Signs cat up without approval, logs in as admin through the API, and stores the response's
     * data object as the session. It then returns the fragment that ApproveProfiles hosts in
     * android.R.id.content.
     */
    private static Fragment approvals() {
        api("api.signUp.php", "userKey", "GHCcat", "email", "cat@mail.example", "password", PASSWORD);
        App.getInstance().createSessionOfUser(api("api.login.php", "email", "admin@matrimony.example",
                "password", "adminpass1").optJSONObject("data"));
        ApproveProfiles screen = Robolectric.buildActivity(ApproveProfiles.class).setup().get();
        return screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void approvedAccountCanLogIn() {
        Fragment page = approvals();
        assertEquals("cat@mail.example", profileOpened(row(page, 0).findViewById(R.id.image)));
        row(page, 0).findViewById(R.id.approve).performClick();
        noData(page);
        // optBoolean defaults to true, so a response with no error field also fails this
        // assertion.
        assertFalse(api("api.login.php", "email", "cat@mail.example", "password", PASSWORD).optBoolean("error", true));
    }

    @Test
    public void deleteRemovesTheAccount() {
        Fragment page = approvals();
        row(page, 0).findViewById(R.id.remove).performClick();
        noData(page);
        synchronized (server) {
            // Removing the account deletes cat from the server's user store.
            assertNull(server.userByEmail("cat@mail.example"));
        }
    }
}
