/*
 * Binds MainActivity's bottom menu, fragment container, messages page, ViewPager and TabLayout by
 * id, and releases them in unbind(). Every lookup is required and fails, naming the quoted field,
 * if the view is absent or of another type.
 */
package com.selnotec.matrimonial.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selnotec.matrimonial.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The lookups need the layout in place, which MainActivity's onCreate sets before binding.
    this.target = target;

    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.messagesPage = Utils.findRequiredViewAsType(source, R.id.messagesPage, "field 'messagesPage'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw.
    this.target = null;

    target.menu = null;
    target.container = null;
    target.messagesPage = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
