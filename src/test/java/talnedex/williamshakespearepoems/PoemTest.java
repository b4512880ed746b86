/*
 * Robolectric tests of the poem list and the poem detail screen. open() taps the list and builds
 * PoemDetail from the very intent the list sends. The helpers read the detail's text view,
 * converting its size to sp and comparing its typeface with a font resource. Values written to
 * storage before open() set the size and font the screen starts with, and the tests read the same
 * keys back to see what the screen saved.
 */
package talnedex.williamshakespearepoems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talnedex.williamshakespearepoems.Host.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoemTest {
    /**
     * Field initializers run for each test instance, so storage always wraps the current test's
     * application.
     */
    Application app = RuntimeEnvironment.getApplication();
    DataStorage storage = new DataStorage(app);

    /** Taps the poem at position in PoemContainer and opens PoemDetail with the intent it sends. */
    Activity open(int position) {
        Activity poems = Robolectric.buildActivity(PoemContainer.class).setup().get();
        shadowOf((ListView) poems.findViewById(R.id.poemlist)).performItemClick(position);
        Intent intent = shadowOf(poems).getNextStartedActivity();
        // Building from the captured intent gives PoemDetail the same "poemname" and "fullpoem"
        // extras a real tap would.
        return Robolectric.buildActivity(PoemDetail.class, intent).setup().get();
    }

    TextView text(Activity detail) {
        return detail.findViewById(R.id.fullpoem);
    }

    /** The text size in sp. */
    float size(Activity detail) {
        // getTextSize() is in pixels, and dividing by scaledDensity gives sp; for example, 54 px
        // at a scaledDensity of 1.5 reads as 36 sp.
        return text(detail).getTextSize() / app.getResources().getDisplayMetrics().scaledDensity;
    }

    void assertFont(Activity detail, int font) {
        assertEquals(app.getResources().getFont(font), text(detail).getTypeface());
    }

    void assertDialogInstead(Activity detail) {
        connectionDialog();
        // Null means the action started no activity, so the dialog took the place of the
        // navigation.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void listTapOpensPoemWithTitleAndText() {
        Activity poems = Robolectric.buildActivity(PoemContainer.class).setup().get();
        ListView list = poems.findViewById(R.id.poemlist);
        // The resource arrays hold three poems, and position 1 is the second one, "Sonnet 116".
        assertEquals(3, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(poems).getNextStartedActivity();
        assertEquals(PoemDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("Sonnet 116", intent.getStringExtra("poemname"));
        assertTrue(intent.getStringExtra("fullpoem").startsWith("Let me not to the marriage of true minds\n"));
    }

    @Test
    public void detailShowsTitleAndTextAtDefaultSizeAndFont() {
        Activity detail = open(0);
        assertEquals("Sonnet 18", ((Toolbar) detail.findViewById(R.id.toolbar1)).getTitle());
        assertTrue(text(detail).getText().toString().startsWith("Shall I compare thee to a summer's day?"));
        // Nothing has been written to storage in this test, so the starting size must come from
        // the fontsize integer resource rather than from the 0 that read gives for a missing key.
        assertEquals(app.getResources().getInteger(R.integer.fontsize), size(detail), 0.01);
        assertFont(detail, R.font.montserrat);
    }

    @Test
    public void sizeStepsStopAtTheirBoundsAndAreRestored() {
        storage.write("FontSize", 35);
        Activity detail = open(0);
        // Starting from a saved 35, two presses end at 36, not 37, so increasing stops at 36, and
        // the capped value is the one saved.
        detail.findViewById(R.id.btnfloating1).performClick();
        detail.findViewById(R.id.btnfloating1).performClick();
        assertEquals(36, size(detail), 0.01);
        assertEquals(36, storage.read("FontSize", 1));

        storage.write("FontSize", 11);
        detail = open(0);
        assertEquals(11, size(detail), 0.01);
        // Likewise, starting from 11, two presses of the decrease button end at 10, the lower
        // bound.
        detail.findViewById(R.id.btnfloating2).performClick();
        detail.findViewById(R.id.btnfloating2).performClick();
        assertEquals(10, size(detail), 0.01);
        // A different poem opened afterwards also starts at 10, so the size is saved for all
        // poems, not per poem.
        assertEquals(10, size(open(1)), 0.01);
    }

    @Test
    public void changeFontSwitchesSavesAndIsRestored() {
        Activity detail = open(0);
        shadowOf(detail).clickMenuItem(R.id.btnchangefont);
        assertEquals("Roboto", ShadowToast.getTextOfLatestToast());
        assertFont(detail, R.font.roboto);
        // The two halves of this test show that textFont true stands for Roboto and false for
        // Montserrat.
        assertEquals(true, storage.read("textFont", 4));

        detail = open(1);
        // A newly opened poem applies the saved font before any click.
        assertFont(detail, R.font.roboto);
        shadowOf(detail).clickMenuItem(R.id.btnchangefont);
        assertEquals("montserrat", ShadowToast.getTextOfLatestToast());
        assertFont(detail, R.font.montserrat);
        assertEquals(false, storage.read("textFont", 4));
    }

    @Test
    public void shareOpensChooserForPlainText() {
        Activity detail = open(0);
        shadowOf(detail).clickMenuItem(R.id.btnshare);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text ends with this package's store id, so the link points to this app.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=talnedex.williamshakespearepoems"));
        assertEquals("Share Application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensStorePageFallingBackToTheWeb() {
        Activity detail = open(0);
        shadowOf(detail).clickMenuItem(R.id.btnrate);
        Intent market = shadowOf(detail).getNextStartedActivity();
        // Robolectric does not check activities by default, so the market: URI is started as is.
        assertEquals("market://details?id=talnedex.williamshakespearepoems", market.getDataString());
        assertEquals("Rate Application", ShadowToast.getTextOfLatestToast());

        String web = "http://play.google.com/store/apps/details?id=talnedex.williamshakespearepoems";
        // Registering a browser only for the web URL and turning on checkActivities leaves the
        // market intent with no handler, so the rate action has to fall back to the http store
        // page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        shadowOf(detail).clickMenuItem(R.id.btnrate);
        assertEquals(web, shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsOpensDeveloperPage() {
        Activity detail = open(0);
        detail.findViewById(R.id.btnfloating3).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        assertEquals("More Apps", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnlineClosesThePoem() {
        Activity detail = open(0);
        // Without a call to online(false) the host reports a connection, so back simply finishes
        // the activity.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void offlineRateMoreAppsAndBackShowTheDialogInstead() {
        Activity detail = open(0);
        // The network goes away only after the screen is open, so the check happens at each
        // action, not once at startup.
        online(false);
        shadowOf(detail).clickMenuItem(R.id.btnrate);
        assertDialogInstead(detail);
        detail.findViewById(R.id.btnfloating3).performClick();
        assertDialogInstead(detail);
        detail.onBackPressed();
        assertDialogInstead(detail);
        // Back while offline shows the dialog instead of leaving, and the activity stays open.
        assertFalse(detail.isFinishing());
    }
}
