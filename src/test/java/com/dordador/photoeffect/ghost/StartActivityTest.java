/*
 * Robolectric tests for the start screen. They check that its buttons open the background screen,
 * four store pages and the app's system settings. They also cover the rating prompt on Back: it is
 * skipped when offline, and shown when the app is unrated or once the stored Back count reaches
 * 51. Its buttons write the isFirstt and lwpflrsRate preferences that decide the next prompt.
 */
package com.dordador.photoeffect.ghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** The start screen as the launcher starts it. */
    static StartActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager's launcher lookup, which also checks that the
        // manifest makes StartActivity the entry point.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
    }

    @Test
    public void buttonsOpenBackgroundScreenStorePageAndSettings() {
        StartActivity activity = launch();
        // Setup is expected to give the animated view a drawable.
        assertNotNull(((AnimatedAppView) activity.findViewById(R.id.app_anim)).drawable);

        activity.findViewById(R.id.btn_setlive).performClick();
        assertEquals(AddbackPhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        int[] buttons = {R.id.btn_app1, R.id.btn_app2, R.id.btn_app3, R.id.btn_app4};
        int[] apps = {R.string.app1_id, R.string.app2_id, R.string.app3_id, R.string.app4_id};
        // Each button must build its store URL from its own string resource, matching
        // App1ClickListener and its subclasses.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + activity.getString(apps[i]), store.getDataString());
        }

        activity.findViewById(R.id.btn_setting).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void offlineBackLeavesWithoutPrompt() {
        StartActivity activity = launch();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline: Back must finish at once and show no dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlineNotRatedPromptsAndRateOpensStorePage() {
        StartActivity activity = launch();
        // as on a current platform, where world-readable preferences throw
        activity.getApplicationInfo().targetSdkVersion = Build.VERSION.SDK_INT;
        // Fresh preferences and the default connected shadow network make Back prompt instead of
        // finishing.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Rate opens the store page for this app's own package and marks the app as rated.
        dialog.findViewById(R.id.ok).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(prefsOf().getBoolean("isFirstt", false));
        // The Back counter restarts at 1 after rating.
        assertEquals(1, prefsOf().getInt("lwpflrsRate", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterResetsSoTheNextBackPromptsAgain() {
        StartActivity activity = launch();
        // This seeds a rated state partway through the count, to show that Later resets both
        // values.
        prefsOf().edit().putBoolean("isFirstt", true).putInt("lwpflrsRate", 30).commit();
        // The dialog is opened directly, bypassing the Back-press check.
        activity.showRateDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        // Later clears the rated flag, so the next Back prompts again.
        assertFalse(prefsOf().getBoolean("isFirstt", true));
        assertEquals(1, prefsOf().getInt("lwpflrsRate", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratedCountsBackPressesAndPromptsOnThe51st() {
        // Starting at 1, each of the 50 Back presses adds one, so the count reaches 51 with no
        // prompt.
        prefsOf().edit().putBoolean("isFirstt", true).putInt("lwpflrsRate", 1).commit();
        for (int press = 1; press <= 50; press++) {
            StartActivity activity = launch();
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(51, prefsOf().getInt("lwpflrsRate", 0));

        StartActivity activity = launch();
        // With the count at 51, this Back prompts and leaves the screen open.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    private static SharedPreferences prefsOf() {
        // Reads the same preferences file StartActivity writes, in private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences(StartActivity.prefsName, Context.MODE_PRIVATE);
    }
}
