/*
 * Walks the app's start path in Robolectric the way a user launch would. run follows the chain of
 * started intents, from the launcher intent onward, one Activity at a time. screen renders each
 * Activity's decor view to a PNG file. printLog lists the app's log lines after each launch. The
 * two launch tests run in name order, a_ before b_, and they differ only in the consent state set
 * up before run.
 */
package com.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import app.permission.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (README): the Application named in the manifest is created, the launcher Activity is
 * started from the launch intent and each Activity it opens is started in turn, the main looper runs,
 * a PNG of each screen goes to target/screens and the app's log is printed.
 * firstLaunch is a fresh install; laterLaunch starts with the consent the user gave at an earlier launch.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land")
public class StartRun {
    /**
     * The output directory is the build.dir system property, defaulting to "target", plus
     * "screens".
     */
    private static final File SCREENS = new File(System.getProperty("build.dir", "target"), "screens");
    /** Robolectric's and the framework's own tags, left out of the app's log. */
    private static final java.util.List<String> FRAMEWORK_TAGS =
            java.util.Arrays.asList("LifecycleMonitor", "SystemFonts", "OverlayConfig", "WindowOnBackDispatcher");
    /**
     * Numbers the screenshots within one launch. JUnit builds a new instance for each test method,
     * so the count starts again at 1 for each launch.
     */
    private int shot;

    @Test
    public void a_firstLaunch() {
        // Clearing the cached helper makes getInstance build a new one for this test's
        // application.
        PermissionHelper.instance = null;
        run("first");
    }

    @Test
    public void b_laterLaunch() {
        PermissionHelper.instance = null;
        // Calling setFlag before run records consent from an earlier launch, so this launch starts
        // as a returning user.
        PermissionHelper.getInstance(RuntimeEnvironment.getApplication()).setFlag();
        run("later");
    }

    private void run(String name) {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== " + name + " launch: Application " + app.getClass().getName());
        // Uses the launcher Activity declared in the manifest. If there is none, the intent is
        // null and the loop never runs.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            String activityName = next.getComponent().getClassName();
            System.out.println("== start " + activityName);
            Activity activity;
            try {
                // setup() takes the Activity through create, start and resume. Idling the main
                // looper then runs anything it posted, such as starting the next screen. Any
                // Throwable ends this launch with a printed line instead of failing the test.
                activity = Robolectric.buildActivity(Class.forName(activityName).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                System.out.println("== " + activityName + " stopped: " + e);
                return;
            }
            screen(name, activity);
            // Takes the next intent the Activity started, so only the first one is followed. A
            // null result ends the chain.
            next = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("== no further screen opened");
    }

    private void screen(String name, Activity activity) {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The decor view may not have been laid out yet. It is then measured and laid out exactly
        // at the display size, which comes from the @Config qualifiers (800 x 450 dp, landscape),
        // so the bitmap below has a non-zero size.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        // For example, the first screen of the first launch is written as
        // first-1-AdSplashActivity.png.
        File file = new File(SCREENS, name + "-" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // An IOException is rethrown unchecked so that the test fails.
            throw new RuntimeException(e);
        }
        System.out.println("== screen " + file.getPath());
    }

    @After
    public void printLog() {
        System.out.println("== app log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (FRAMEWORK_TAGS.contains(item.tag)) {
                continue;
            }
            // The priority becomes a letter by clamping it to at most 7 and using priority minus 1
            // as the index. For example, WARN (5) gives index 4, 'W', and ERROR (6) gives 'E'.
            // Values of 1 or below give index 0, 'V'.
            System.out.println("  " + "VVDIWEA".charAt(Math.max(0, Math.min(item.type, 7) - 1)) + "/" + item.tag + ": " + item.msg
                    + (item.throwable == null ? "" : "  (" + item.throwable + ")"));
        }
    }
}
