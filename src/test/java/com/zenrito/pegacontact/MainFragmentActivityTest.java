/*
 * Checks the start screen, first without a stored sign-in and then signed in. On a fresh install,
 * MainFragmentActivity sends the user to CredentialSettingActivity. When signed in, it shows four
 * action-bar tabs kept in step with a ViewPager in both directions. Selecting a tab moves the
 * pager and the title, and moving the pager selects the tab.
 */
package com.zenrito.pegacontact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.zenrito.pegacontact.activity.CredentialSettingActivity;
import com.zenrito.pegacontact.fragment.FragmentContact;
import com.zenrito.pegacontact.fragment.FragmentFavorite;
import com.zenrito.pegacontact.fragment.FragmentGroup;
import com.zenrito.pegacontact.fragment.FragmentMore;
import com.zenrito.pegacontact.fragment.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1: the start screen. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    @Test
    public void freshInstallOpensCredentialSetting() {
        // Nothing is stored before setup, so the activity opens Credential Setting as the next
        // started activity.
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CredentialSettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void fourTabsInOrderStayInStepWithThePagesAfterTheSilentVersionCheck() {
        MainFragmentActivity activity = AppTestSupport.launchSignedIn();
        ActionBar actionBar = activity.getActionBar();
        ViewPager pager = activity.findViewById(R.id.pager);
        // These two arrays run in parallel: index i holds the tab's title and the fragment class
        // its pager page must be.
        String[] titles = {"Contact", "Group", "Favorite", "More"};
        Class<?>[] pages = {FragmentContact.class, FragmentGroup.class, FragmentFavorite.class, FragmentMore.class};

        assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
        assertEquals(4, actionBar.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            // Instantiates page i through the pager's own adapter, so the check covers the
            // adapter's order as well as the tab order.
            assertEquals(pages[i], pager.getAdapter().instantiateItem(pager, i).getClass());
            actionBar.selectTab(actionBar.getTabAt(i));
            // Idling lets the tab selection reach the pager before the current item and the title
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], activity.getTitle().toString());
        }
        // The reverse direction: moving the pager to page 1 must select tab 1 and set the title to
        // "Group".
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, actionBar.getSelectedNavigationIndex());
        assertEquals("Group", activity.getTitle().toString());
    }
}
