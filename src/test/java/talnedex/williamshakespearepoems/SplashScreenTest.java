/*
 * Tests of the launcher screen, driven by moving the main looper's clock. A TickerView counts
 * down, then the go button appears, and pressing it opens the policy screen after a short delay.
 * Offline, the press raises the Connection Failed dialog instead. Its negative button only closes
 * the dialog, while its positive button retries and shows the dialog again until a network is
 * back.
 */
package talnedex.williamshakespearepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talnedex.williamshakespearepoems.Host.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.robinhood.ticker.TickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /** Starts the manifest's launcher activity as Android does. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher from the manifest, rather than naming splash_screen, also checks
        // that the splash screen is the declared launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherStartsSplashWhichCountsThenShowsGo() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof splash_screen);
        TickerView ticker = splash.findViewById(R.id.txtTicker);
        View go = splash.findViewById(R.id.btn_go);
        // After one second the ticker reads "3". After five seconds in total, the ticker is hidden
        // and go is shown.
        idle(1000);
        assertEquals("3", ticker.getText());
        assertEquals(View.GONE, go.getVisibility());
        idle(4000);
        assertEquals(View.GONE, ticker.getVisibility());
        assertEquals(View.VISIBLE, go.getVisibility());
    }

    @Test
    public void goOpensPolicyAfterADelayWhenOnline() throws Exception {
        Activity splash = launch();
        idle(5000);
        splash.findViewById(R.id.btn_go).performClick();
        // Nothing starts on the click itself; the start is posted and needs up to 100 ms of looper
        // time.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertOpened(splash, privecy_policy.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void goOfflineShowsDialogWhoseRetryWaitsForANetwork() throws Exception {
        Activity splash = launch();
        idle(5000);
        online(false);
        splash.findViewById(R.id.btn_go).performClick();
        idle(100);
        AlertDialog okay = connectionDialog();
        // The negative button only closes the dialog, so the screen stays and go can be pressed
        // again.
        tap(okay, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(okay.isShowing());

        splash.findViewById(R.id.btn_go).performClick();
        idle(100);
        tap(connectionDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog retry = connectionDialog();
        assertNull(shadowOf(splash).getNextStartedActivity());

        online(true);
        tap(retry, AlertDialog.BUTTON_POSITIVE);
        assertOpened(splash, privecy_policy.class);
    }
}
