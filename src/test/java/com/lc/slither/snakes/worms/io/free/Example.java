/*
 * Boots the application under Robolectric and prints its label and several string, boolean and
 * integer resource values. It then inflates a video-play layout with an audio toggle nested inside
 * it, and prints the text of every TextView in the resulting tree. Nothing is asserted; the output
 * is only for reading.
 */
package com.lc.slither.snakes.worms.io.free;

import android.app.Application;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app under Robolectric and prints what it reads from its resources. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // The application and its resources come from Robolectric's runtime, so no device or
        // emulator is needed.
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        System.out.println("app: " + app.getApplicationInfo().loadLabel(app.getPackageManager()));
        System.out.println("game services app id: " + res.getString(R.string.app_id));
        System.out.println("achievements: " + res.getString(R.string.achievement_slow) + " "
                + res.getString(R.string.achievement_regular) + " " + res.getString(R.string.achievement_fast) + " "
                + res.getString(R.string.achievement_faster) + " " + res.getString(R.string.achievement_the_fastest));
        System.out.println("leaderboard: " + res.getString(R.string.leaderboard_high_score));
        System.out.println("analytics: " + res.getString(R.string.ga_trackingId)
                + " autoActivityTracking=" + res.getBoolean(R.bool.ga_autoActivityTracking)
                + " reportUncaughtExceptions=" + res.getBoolean(R.bool.ga_reportUncaughtExceptions));
        System.out.println("play services version: " + res.getInteger(R.integer.google_play_services_version));

        // Inflating through a wrapper themed with UnityThemeSelector makes theme attributes in the
        // layouts resolve against that style rather than the application's default theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.UnityThemeSelector));
        View play = inflater.inflate(R.layout.unityads_view_video_play, null);
        // Because a non-null root is passed, the toggle layout is attached as a child of the
        // unityAdsAudioToggleView container, so printTexts below reaches its text too.
        inflater.inflate(R.layout.unityads_button_audio_toggle, (ViewGroup) play.findViewById(R.id.unityAdsAudioToggleView));
        printTexts(play);
    }

    /**
     * Walks the view tree depth first and prints each TextView's text in child order. A TextView
     * is treated as a leaf, and other views that are not groups print nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("shows: [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
