/*
 * Switches the main screen's pages by the position of the tapped child in the bottom menu;
 * pages[i] belongs to child i. A null entry stands for the messages page, whose ViewPager and tabs
 * are wired once in onCreate. The other entries are fragments placed in the container.
 */
package com.selnotec.matrimonial.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.selnotec.matrimonial.BaseActivity;
import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.adapters.DashboardPagerAdapter;
import com.selnotec.matrimonial.fragments.FavoritesFragment;
import com.selnotec.matrimonial.fragments.HomeFragment;
import com.selnotec.matrimonial.fragments.PendingFragment;
import com.selnotec.matrimonial.fragments.ProfileFragment;

/**
 * The main screen: a bottom menu over home, favourites, pending, the messages page (chats and
 * requests in tabs) and the profile. Each page is added once, when first chosen, and then only
 * shown or hidden, so it keeps its list.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.menu)
    LinearLayout menu;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.messagesPage)
    LinearLayout messagesPage;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Index 3 is null, which marks the messages page rather than a fragment.
     */
    private final Fragment[] pages = {new HomeFragment(), new FavoritesFragment(), new PendingFragment(), null, new ProfileFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        viewPager.setAdapter(new DashboardPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Runs after the adapter and tabs are wired, so the first menu item's page is showing at
        // launch.
        onClick(menu.getChildAt(0));
    }

    public void onClick(View view) {
        // The tapped child's position chooses both the highlight colour and the page.
        int chosen = menu.indexOfChild(view);
        for (int i = 0; i < menu.getChildCount(); i++) {
            ((TextView) menu.getChildAt(i)).setTextColor(getResources().getColor(
                    i == chosen ? R.color.bottom_menu_Select_color : R.color.bottom_menu_unSelect_color));
        }
        // For index 3 the messages page is shown and the container hidden; every other index does
        // the reverse.
        messagesPage.setVisibility(pages[chosen] == null ? View.VISIBLE : View.GONE);
        container.setVisibility(pages[chosen] == null ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page == null) continue;
            // Identity comparison: only the chosen fragment is added, and only once, then shown.
            // Switching back reuses the same instance and its state. For the messages page no
            // fragment matches, so every added fragment is hidden.
            if (page == pages[chosen]) {
                if (!page.isAdded()) transaction.add(R.id.container, page);
                transaction.show(page);
            } else if (page.isAdded()) {
                transaction.hide(page);
            }
        }
        // commitNow applies the change before returning, so isAdded() is current on the next tap.
        transaction.commitNow();
    }
}
