/*
 * Runs the wallpaper settings activity under Robolectric and checks what a user meets there: the
 * preference count, the three buttons and their links, the seekbar summaries, the mood list that
 * is switched on and off by the day/night checkbox, the ad callback log, the boot receiver, and a
 * destroyed screen that no longer refreshes. Every test but the boot test builds its own activity
 * with open(). Tests write the shared preferences directly to seed values before open(), and read
 * them to see what a dialog stored. Work that dialogs, listeners and the ad load post to the main
 * looper runs only when idle() drains it, so checks on that work come after idle().
 */
package com.brivavik.winterlandscape;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.SeekBar;
import com.brivavik.winterlandscapelite.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTemplateSettingsTest {
    /**
     * Tests seed values here before open() and read here to check what a dialog committed.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("livewallpapertemplatesettings", Context.MODE_PRIVATE);

    private static ActivityController<LiveWallpaperTemplateSettings> open() {
        return Robolectric.buildActivity(LiveWallpaperTemplateSettings.class).setup();
    }

    /**
     * Runs every task queued on the main looper, such as the posted ad arrival and the refresh
     * that follows a preference commit.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the preference's row as the list would. */
    private static Preference tap(LiveWallpaperTemplateSettings activity, String key) {
        // Clicks each adapter row whose key matches, through onItemClick, so the preference's own
        // click listener or checkbox toggle runs. A key with no row clicks nothing.
        PreferenceScreen screen = activity.getPreferenceScreen();
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++)
            if (key.equals(((Preference) screen.getRootAdapter().getItem(i)).getKey()))
                screen.onItemClick(null, null, i, 0);
        return activity.findPreference(key);
    }

    @Test
    public void opensWithPreferencesButtonsAndSeekbarDefaults() {
        LiveWallpaperTemplateSettings activity = open().get();
        // The screen counts 11 preferences: the nine seekbar settings plus the mood list and the
        // checkbox.
        assertEquals(11, activity.getPreferenceScreen().getPreferenceCount());
        for (int id : new int[] {R.id.buypro, R.id.moreFromDev, R.id.pleaserate})
            assertNotNull(activity.findViewById(id));
        String[] keys = {"snow_density", "snow_transparency", "lights", "blinkspeed", "snow_turbulence",
                "snow_speed", "fog_speed", "fog_density", "scroll_speed"};
        String[] shown = {"Snow density: 50", "Snow transparency: 70", "Lights brightness: 100",
                "Blink speed: 70", "Snow turbulence: 70", "Snow speed: 10", "Fog speed: 50",
                "Fog density: 50", "Scroll speed: 50"};
        for (int i = 0; i < keys.length; i++)
            assertEquals(shown[i], activity.findPreference("livewallpaper_" + keys[i]).getSummary());
    }

    @Test
    public void seekbarStoresChosenValueAndCancelKeepsIt() {
        LiveWallpaperTemplateSettings activity = open().get();
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Preference fog = tap(activity, "livewallpaper_fog_speed");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            SeekBar seekBar = (SeekBar) shadowOf(dialog).getView();
            // The first pass opens at the default 50, moves to 33 and presses OK, which stores 33.
            // The second pass opens at that stored 33, moves to 80 and presses Cancel, which must
            // leave 33.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? 50 : 33, seekBar.getProgress());
            seekBar.setProgress(button == AlertDialog.BUTTON_POSITIVE ? 33 : 80);
            dialog.getButton(button).performClick();
            idle();
            assertEquals(33, prefs.getInt("livewallpaper_fog_speed", -1));
            // The summary follows the stored value only after idle(), so it is refreshed by a
            // change listener and not by the dialog.
            assertEquals("Fog speed: 33", fog.getSummary());
        }
    }

    @Test
    public void automaticDayNightFollowsStoredValueAndTogglesMoodList() {
        prefs.edit().putBoolean("livewallpaper_automatic_day_night", true).commit();
        LiveWallpaperTemplateSettings activity = open().get();
        Preference mood = activity.findPreference("livewallpaper_mood");
        // A stored true turns the mood list off, and each tap on the checkbox flips it.
        assertFalse(mood.isEnabled());
        tap(activity, "livewallpaper_automatic_day_night");
        assertTrue(mood.isEnabled());
        tap(activity, "livewallpaper_automatic_day_night");
        assertFalse(mood.isEnabled());
    }

    @Test
    public void moodSummaryShowsNightByDefaultAndDayOnceChosen() {
        LiveWallpaperTemplateSettings activity = open().get();
        Preference mood = tap(activity, "livewallpaper_mood");
        // With no stored mood, the summary reads Night.
        assertEquals("Night", mood.getSummary());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        dialog.dismiss(); // the list posts this through its window, which Robolectric never attaches
        idle();
        // Item 0 stores the value "day", and the summary shows its label Day.
        assertEquals("day", prefs.getString("livewallpaper_mood", null));
        assertEquals("Day", mood.getSummary());
    }

    @Test
    public void buttonsOpenTheirLinks() {
        LiveWallpaperTemplateSettings activity = open().get();
        int[] ids = {R.id.buypro, R.id.moreFromDev, R.id.pleaserate};
        String[] links = {"market://details?id=com.brivavik.winterlandscape",
                "https://play.google.com/store/apps/developer?id=Sample+Studio",
                "market://details?id=com.brivavik.winterlandscapelite"};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(links[i], started.getDataString());
        }
    }

    @Test
    public void interstitialIsShownWhenItArrives() {
        open();
        idle();
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("com.brivavik.winterlandscapelite"))
            logged.append(item.msg).append(' ');
        // The joined log text is also the failure message, so a failing run shows what the tag did
        // log.
        assertTrue(logged.toString(), logged.toString().contains("onReceiveAd onpresentscreen"));
    }

    @Test
    public void bootBroadcastReachesBootReceiver() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        List<android.content.BroadcastReceiver> receivers =
                shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(boot);
        // Only one receiver may match the boot intent. The broadcast is then sent and drained so
        // that its delivery runs.
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof BootReceiver);
        RuntimeEnvironment.getApplication().sendBroadcast(boot);
        idle();
    }

    @Test
    public void destroyedScreenNoLongerFollowsChanges() {
        ActivityController<LiveWallpaperTemplateSettings> controller = open();
        Preference density = controller.get().findPreference("livewallpaper_snow_density");
        controller.pause().stop().destroy();
        prefs.edit().putInt("livewallpaper_snow_density", 5).commit();
        // The commit of 5 doesn't reach the summary, which keeps the default 50, so the destroyed
        // activity no longer follows preference changes.
        assertEquals("Snow density: 50", density.getSummary());
    }
}
