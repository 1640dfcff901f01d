/*
 * Checks under Robolectric that the app's merged resources are consistent. Every id in the app's R
 * class and in two library R classes must map back to its own package, type and name. The app
 * label, icon and several values must match expected contents, and the Unity Ads layouts must
 * inflate with the expected view types and nesting. Themes, an XML file and all drawables must
 * load, and two helper methods read a single boolean theme attribute through a themed context.
 */
package com.lc.slither.snakes.worms.io.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Both fields are created with each test instance and shared by the helper calls within that
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdOfTheThreeRClassesNamesItsResource() throws Exception {
        // All three R classes are expected to resolve into the app's own package, since the
        // library resources are merged into it. A mismatch fails with the class, type and field
        // name as the message.
        for (Class<?> r : new Class<?>[] {R.class, com.google.android.gms.ads.impl.R.class,
                com.google.android.gms.plus.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    String where = r.getName() + "." + type.getSimpleName() + "." + field.getName();
                    assertEquals(where, "com.lc.slither.snakes.worms.io.free", res.getResourcePackageName(id));
                    assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                    // Entry names may contain dots while field names cannot, so dots become
                    // underscores before comparing; for example, the style entry
                    // Theme.AppInvite.Preview matches the field Theme_AppInvite_Preview.
                    assertEquals(where, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                }
            }
        }
    }

    @Test
    public void appStartsWithItsLabelIconAndValues() {
        assertEquals("Snakes", app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, app.getApplicationInfo().icon);
        assertEquals("You can skip this video in ", res.getString(R.string.unityads_skip_video_prefix));
        assertEquals(" seconds", res.getString(R.string.unityads_skip_video_suffix));
        assertEquals("This video ends in ", res.getString(R.string.unityads_video_end_prefix));
        assertEquals(" seconds", res.getString(R.string.unityads_video_end_suffix));
        assertTrue(res.getBoolean(R.bool.ga_autoActivityTracking));
        assertTrue(res.getBoolean(R.bool.ga_reportUncaughtExceptions));
        // The exact version is not pinned; any positive value passes.
        assertTrue(res.getInteger(R.integer.google_play_services_version) > 0);
    }

    @Test
    public void layoutsInflateWithTheirIds() {
        LayoutInflater inflater = LayoutInflater.from(app);
        View toggle = inflater.inflate(R.layout.unityads_button_audio_toggle, null);
        assertTrue(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerWaves) instanceof ImageView);
        assertEquals("×", ((TextView) toggle.findViewById(R.id.unityAdsMuteButtonSpeakerX)).getText().toString());

        View pause = inflater.inflate(R.layout.unityads_button_pause, null);
        assertTrue(pause instanceof ImageButton);
        assertEquals(R.id.unityAdsPauseButton, pause.getId());

        assertNotNull(inflater.inflate(R.layout.unityads_view_video_paused, null));

        View play = inflater.inflate(R.layout.unityads_view_video_play, null);
        assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof VideoView);
        assertEquals("Skip video", ((TextView) play.findViewById(R.id.unityAdsVideoSkipText)).getText().toString());
        assertEquals("Buffering…",
                ((TextView) play.findViewById(R.id.unityAdsVideoBufferingText)).getText().toString());
        View countDown = play.findViewById(R.id.unityAdsVideoCountDown);
        // The prefix, time-left text and suffix must all be direct children of the count-down
        // view, not merely somewhere inside play.
        for (int id : new int[] {R.id.unityAdsVideoTimeLeftPrefix, R.id.unityAdsVideoTimeLeftText,
                R.id.unityAdsVideoTimeLeftSuffix}) {
            assertEquals(countDown, play.findViewById(id).getParent());
        }
        assertTrue(play.findViewById(R.id.unityAdsAudioToggleView) instanceof FrameLayout);
    }

    @Test
    public void themesXmlAndDrawablesLoad() throws Exception {
        assertTrue(fullscreen(R.style.UnityThemeSelector));
        // For fullscreen to return false, the preview theme must lack at least one of
        // windowFullscreen and windowNoTitle.
        assertFalse(fullscreen(R.style.Theme_AppInvite_Preview));
        assertTrue(attribute(R.style.Theme_AppInvite_Preview, android.R.attr.isLightTheme));

        XmlResourceParser paths = res.getXml(R.xml.file_paths);
        // These steps move the parser from the document start onto the element whose name and name
        // attribute are checked below, so changing the file's nesting changes which tag is read.
        paths.next(); // the start of the document
        paths.nextTag();
        paths.nextTag();
        assertEquals("files-path", paths.getName());
        assertEquals("files", paths.getAttributeValue(null, "name"));

        // Every drawable id in R.drawable must load, and the field name is the failure message, so
        // a broken drawable is named directly.
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
        }
    }

    private boolean fullscreen(int theme) {
        return attribute(theme, android.R.attr.windowFullscreen) && attribute(theme, android.R.attr.windowNoTitle);
    }

    /**
     * Applies the theme over the application context and reads one attribute. An attribute the
     * theme leaves unset reads as false because of the default, and the TypedArray is recycled in
     * finally even if reading throws.
     */
    private boolean attribute(int theme, int attr) {
        Context themed = new ContextThemeWrapper(app, theme);
        TypedArray values = themed.obtainStyledAttributes(new int[] {attr});
        try {
            return values.getBoolean(0, false);
        } finally {
            values.recycle();
        }
    }
}
