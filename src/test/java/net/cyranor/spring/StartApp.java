/*
 * A Robolectric run of the whole app: start resolves the launcher activity from the manifest, then
 * calls follow repeatedly. Each follow builds the activity the app started last from its recorded
 * intent and options. settle drives the main looper and redraws the showing windows between steps,
 * and follow expects it to have run on the caller first. Once nothing more is started, print dumps
 * the view tree of the last activity and of any showing dialog, and the same windows are drawn
 * into the PNG.
 */
package net.cyranor.spring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a phone would: the manifest's launcher activity, then every activity it starts, until the
 * app settles; prints the showing activity and its view tree and writes a PNG of it. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is limited to this app's package, so only its own launcher activities match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Without a launcher entry there is nothing to start, so the run fails at once.
        if (found.isEmpty()) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        // When the manifest has several launcher activities, the first match wins.
        launch.setComponent(new ComponentName(app, found.get(0).activityInfo.name));

        System.out.println("START: " + launch.getComponent().getClassName());
        ActivityController<? extends Activity> showing = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        settle(showing.get());
        // At most nine follows are made, so activities that keep starting one another still let
        // the run end.
        for (int started = 1; started < 10; started++) {
            ActivityController<? extends Activity> next = follow(showing);
            if (next == null) break;
            showing = next;
        }
        Activity activity = showing.get();
        System.out.println("SHOWING: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // createBitmap rejects a zero width or height, so a window that was never laid out still
        // gets a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only a dialog that is still showing gets
        // printed and drawn.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("DIALOG:");
            View decor = dialog.getWindow().getDecorView();
            print(decor, "");
            // drawn over the dimmed screen, centred, as a phone shows it
            canvas.drawARGB(0x99, 0, 0, 0);
            // Centres the dialog. On the 360dp-wide xhdpi screen the bitmap is 720 px wide, so a
            // 600 px dialog shifts right by 60.
            canvas.translate((bitmap.getWidth() - decor.getWidth()) / 2f, (bitmap.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
        }
        // The start.png system property overrides the output file.
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png);
    }

    /**
     * Runs the main looper and a few seconds of its timers, giving background threads real time to post back, and
     * draws the showing windows after each step as a screen does: a view that was never drawn ignores invalidate(), so
     * an undrawn window would never reach the pre-draw that starts a transition.
     */
    public static void settle(Activity... showing) throws InterruptedException {
        // Sixty rounds of 100 ms advance the looper clock by 6 s in all. The 20 ms sleep on every
        // other round gives background threads about 600 ms of real time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Activity activity : showing) {
                View decor = activity.getWindow().getDecorView();
                // A window that is not yet laid out is skipped, because a zero-size bitmap can't
                // be made.
                if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                    decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            if (i % 2 == 0) Thread.sleep(20);
        }
        // Runs anything the last draw posted without delay.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the activity the app started last, as a phone does: the caller pauses; the new activity gets the scene
     * transition of its launch options (ActivityThread hands it to Activity.mSceneTransitionInfo, Robolectric's attach
     * drops it); both windows are shown while the shared elements move over; then the caller stops. Call
     * {@link #settle} on the caller before it starts the activity. Returns null when nothing in the app was started.
     */
    public static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> caller) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        // Popping the intent means a later call never follows it twice; when none is left, the app
        // has settled.
        if (started == null) return null;
        ComponentName target = started.intent.getComponent();
        // An intent without a component resolves outside the app, so the run stops there.
        if (target == null) {
            System.out.println("START: left the app with " + started.intent);
            return null;
        }
        System.out.println("START: " + target.getClassName());
        caller.pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(
                Class.forName(target.getClassName()).asSubclass(Activity.class), started.intent, started.options);
        if (started.options != null) {
            // The transition info is read from the options bundle and set on the new activity
            // before setup runs its lifecycle.
            Object transition = ReflectionHelpers.callInstanceMethod(ActivityOptions.fromBundle(started.options), "getSceneTransitionInfo");
            ReflectionHelpers.setField(Activity.class, next.get(), "mSceneTransitionInfo", transition);
        }
        next.setup();
        settle(caller.get(), next.get());
        caller.stop();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    private static void print(View view, String indent) {
        String id = "";
        // Views without an id print no id. Ids made at runtime have no resource entry, so
        // getResourceEntryName throws and the raw number is printed instead.
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown + " " + view.getWidth() + "x" + view.getHeight());
        // The children of a GONE group are not listed, since they take no space.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
