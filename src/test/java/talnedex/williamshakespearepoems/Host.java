/*
 * Static helpers that all three test classes use through a static import. Nothing is kept here,
 * but online() changes the shared ConnectivityManager shadow for the rest of the calling test.
 */
package talnedex.williamshakespearepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** What the tests drive and read of Robolectric, the app's host here. */
class Host {
    /**
     * Moves the main looper's clock forward by millis and runs every task due by then, which is
     * how the tests step through delayed posts such as the splash countdown; idle(0) runs only
     * what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void online(boolean connected) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Offline means no active network at all (null), not a disconnected one.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static void assertOpened(Activity from, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so a second call checks the start after it;
        // if nothing was started, the chained call throws NullPointerException.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** The "Connection Failed" dialog, which must be showing. */
    static AlertDialog connectionDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection Failed", shadowOf(dialog).getTitle());
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click lets work that the button's handler posted, such as a new dialog,
        // happen before the caller looks.
        idle(0);
    }
}
