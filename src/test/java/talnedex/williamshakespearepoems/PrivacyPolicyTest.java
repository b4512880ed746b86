/*
 * Tests of the policy screen in both of its modes. Opened with no extras, it asks the user to
 * accept; once the box is ticked, continue checks the network, saves "isAccept" and moves on to
 * the poem list. Opened from the list's menu with the "policy" extra, it only shows the page. A
 * saved acceptance makes the screen forward straight away.
 */
package talnedex.williamshakespearepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talnedex.williamshakespearepoems.Host.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    Application app = RuntimeEnvironment.getApplication();

    /** Opens the policy as splash_screen does. */
    Activity open() {
        // A plain intent without the "policy" extra puts the screen in accept mode.
        return Robolectric.buildActivity(privecy_policy.class, new Intent(app, privecy_policy.class)).setup().get();
    }

    boolean accepted() {
        // Type 4 returns a Boolean, which is false when the key was never written.
        return (Boolean) new DataStorage(app).read("isAccept", 4);
    }

    @Test
    public void acceptingOpensPoemsAndIsSaved() throws Exception {
        Activity policy = open();
        WebView page = policy.findViewById(R.id.webview);
        assertEquals("file:///android_asset/williamshakespeare.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset proves that the loaded URL names a file bundled with the app.
        assertNotNull(app.getAssets().open("williamshakespeare.html"));

        policy.findViewById(R.id.btncontinue).performClick();
        assertEquals("Accept Privacy Policy", ShadowToast.getTextOfLatestToast());
        // With the box unticked, continue only shows a toast and starts nothing.
        assertNull(shadowOf(policy).getNextStartedActivity());

        ((CheckBox) policy.findViewById(R.id.chkaccept)).setChecked(true);
        policy.findViewById(R.id.btncontinue).performClick();
        assertOpened(policy, PoemContainer.class);
        // The policy screen finishes itself on continue, so it leaves the back stack.
        assertTrue(policy.isFinishing());
        assertTrue(accepted());
    }

    @Test
    public void acceptingOfflineShowsDialogWhoseRetryGoesOnAndSaves() {
        Activity policy = open();
        online(false);
        ((CheckBox) policy.findViewById(R.id.chkaccept)).setChecked(true);
        policy.findViewById(R.id.btncontinue).performClick();
        // Retry while still offline raises the dialog again instead of moving on.
        tap(connectionDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog retry = connectionDialog();
        assertNull(shadowOf(policy).getNextStartedActivity());

        online(true);
        // Retry after the network returns takes the same accept path, including the save.
        tap(retry, AlertDialog.BUTTON_POSITIVE);
        assertOpened(policy, PoemContainer.class);
        assertTrue(accepted());
    }

    @Test
    public void laterStartSkipsAcceptedPolicy() {
        // The flag is saved before the screen is created, so the screen forwards to the poem list
        // while it is being set up.
        new DataStorage(app).write("isAccept", true);
        Activity policy = open();
        assertOpened(policy, PoemContainer.class);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void poemListMenuOpensPolicyViewOnly() {
        Activity poems = Robolectric.buildActivity(PoemContainer.class).setup().get();
        RoboMenu menu = new RoboMenu(poems);
        poems.onCreateOptionsMenu(menu);
        // RoboMenu lets the test call the menu callbacks directly; item 0 is the single item
        // PoemContainer adds.
        poems.onOptionsItemSelected(menu.getItem(0));
        Intent intent = shadowOf(poems).getNextStartedActivity();
        Activity policy = Robolectric.buildActivity(privecy_policy.class, intent).setup().get();

        assertEquals(View.GONE, policy.findViewById(R.id.btncontinue).getVisibility());
        CheckBox box = policy.findViewById(R.id.chkaccept);
        assertTrue(box.isChecked());
        assertFalse(box.isEnabled());
    }
}
