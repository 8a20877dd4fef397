/*
 * Robolectric tests for the main screen: asking for permissions, the menu and links, and the
 * feedback and exit dialogs shown on back. `mainAfterLaunches` grants the permissions and stores a
 * launch count in shared preferences before the activity is built, because the odd-or-even count
 * decides whether back shows feedback first. A `@Before` step clears the static instance of the
 * permission library, so a request left open by one test cannot block the next. `idle` runs the
 * main looper's pending work, which dialogs, fragments and click handling need before a test can
 * look at them.
 */
package net.branobex.blurphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import net.branobex.blurphoto.activity.ExitActivity;
import net.branobex.blurphoto.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The three permissions the main screen asks for. The denial test expects all three in one
     * request.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** Each test starts like a new process: no permission request of an earlier test is open. */
    @Before
    public void freshDexter() throws Exception {
        // Dexter keeps a static `instance`. Setting it to null through reflection makes the next
        // request build a fresh one, as in a new process.
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void idle() {
        // Runs only the tasks that are already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent from the shadow's queue, so repeated calls walk through the
     * intents in order.
     */
    private static String startedClass(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    private static MainActivity mainAfterLaunches(int launches) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // `commit` writes at once, so the count is in place before `onCreate` reads it. Mode 0 is
        // a private preferences file.
        app.getSharedPreferences("login_time_count", 0).edit().putInt("login_time_count", launches).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void withoutPermissionsMenuOnlyAsksAndLinksAndAdFailureWork() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        assertEquals("Choose Image", ((TextView) main.findViewById(R.id.txtimg)).getText().toString());

        // Opening asks for the three permissions; the user denies them.
        Intent ask = shadow.getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).create().get();
        assertEquals(3, shadowOf(dexter).getLastRequestedPermission().requestedPermissions.length);
        // The request code is arbitrary here. -1 is `PERMISSION_DENIED`, one for each of the three
        // permissions.
        dexter.onRequestPermissionsResult(42, PERMISSIONS, new int[]{-1, -1, -1});
        idle();
        // Clears the intents from startup, so each click below is checked on its own.
        shadow.clearNextStartedActivities();

        // Without permissions the menu item only asks again: exactly one permission activity is
        // started and nothing after it.
        main.findViewById(R.id.menuSplash).performClick();
        assertEquals(DexterActivity.class.getName(), startedClass(shadow));
        assertNull(shadow.getNextStartedActivity());

        idle();
        main.findViewById(R.id.menuMoreApp).performClick();
        assertEquals("market://search?q=pub:Example+Dev", shadow.getNextStartedActivity().getDataString());
        idle();
        main.findViewById(R.id.tvPrivacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
        idle(); // butterknife takes clicks again only once the main thread has run

        // After the clicks above, the shimmer placeholder container ends up hidden.
        assertEquals(View.GONE, main.findViewById(R.id.shimmer_container).getVisibility());
    }

    @Test
    public void oddLaunchShowsFeedbackFirstThenExitDialogWhoseYesStartsExit() {
        // Launch count 3 is odd, so the first back shows the feedback dialog rather than the exit
        // dialog.
        MainActivity main = mainAfterLaunches(3);

        main.onBackPressed();
        idle();
        DialogFragment feedback = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("feed_back_dialog");
        assertTrue(feedback.getDialog().isShowing());
        // "Later" closes the feedback dialog. The next back then shows the exit dialog, whose
        // "yes" starts the exit screen and finishes the main screen.
        feedback.requireView().findViewById(R.id.btnLater).performClick();
        idle();

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.yes).performClick();
        Intent thanks = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), thanks.getComponent().getClassName());
        assertTrue(main.isFinishing());
        ExitActivity exitScreen = Robolectric.buildActivity(ExitActivity.class, thanks).setup().get();
        // Two seconds of looper time is enough for the exit screen's delayed close to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(exitScreen.isFinishing());
    }

    /** The feedback dialog comes only on an odd launch count, and never again once rated. */
    @Test
    public void feedbackOnlyOnOddLaunchesUntilRated() {
        // An even count skips feedback and goes straight to the exit dialog, which is identified
        // by its "yes" button.
        MainActivity even = mainAfterLaunches(2);
        even.onBackPressed();
        idle();
        assertNull(even.getSupportFragmentManager().findFragmentByTag("feed_back_dialog"));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);

        MainActivity odd = mainAfterLaunches(3);
        odd.onBackPressed();
        idle();
        DialogFragment feedback = (DialogFragment) odd.getSupportFragmentManager().findFragmentByTag("feed_back_dialog");
        // "Rate" opens the store page for this app's package.
        feedback.requireView().findViewById(R.id.btnRate).performClick();
        idle();
        assertEquals("market://details?id=net.branobex.blurphoto", shadowOf(odd).getNextStartedActivity().getDataString());

        // Count 5 is odd, yet no feedback appears, because the rating from the step before is
        // stored and read again by a new activity in the same test.
        MainActivity later = mainAfterLaunches(5);
        later.onBackPressed();
        idle();
        assertNull(later.getSupportFragmentManager().findFragmentByTag("feed_back_dialog"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
