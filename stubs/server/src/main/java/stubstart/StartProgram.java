/*
 * The program's start, under Robolectric (the host; there is no device here). Run by the README's
 * start command: it starts the backend replacement server, launches the manifest's launcher
 * activity, prints the texts the screen shows and saves a PNG of it; then signs in with the
 * server's seeded user, as a person would, and does the same for the screen that follows.
 */
package stubstart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubserver.BackendServer;

@RunWith(BackendRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity login = Robolectric.buildActivity(launcher, launch).setup().get();
        show(login, "start-screen");

        // Sign in as a new user would: user name, password, the sign-in button.
        View root = login.getWindow().getDecorView();
        EditText[] fields = editTexts(root);
        fields[0].setText(BackendServer.SEED_USER);
        fields[1].setText(BackendServer.SEED_PASSWORD);
        View signIn = root.findViewById(context.getResources().getIdentifier("loginBtn", "id", context.getPackageName()));
        if (signIn != null) {
            signIn.performClick();
            for (int i = 0; i < 100 && Shadows.shadowOf(login).peekNextStartedActivity() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // A popup the screen puts up (the first sign-in's fingerprint offer): shown, then
                // declined by its cancel button, as a person without a fingerprint set up would.
                android.widget.PopupWindow popup = Shadows.shadowOf(login.getApplication()).getLatestPopupWindow();
                View cancel = popup == null || !popup.isShowing() ? null : popup.getContentView().findViewWithTag("CANCEL_FP");
                if (cancel != null) {
                    System.out.println("== popup ==");
                    printTexts(popup.getContentView());
                    cancel.performClick();
                }
            }
        }
        Intent next = Shadows.shadowOf(login).peekNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(login).getNextStartedActivity();
        }
        if (next != null) {
            Activity after = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            show(after, "after-sign-in");
        } else {
            System.out.println("(no screen followed the sign-in)");
            show(login, "after-sign-in");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        printTexts(root);
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("start.out", "target"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("(saved " + out.getAbsolutePath() + ")");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.trim().isEmpty()) {
                System.out.println("  " + shown.trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static EditText[] editTexts(View root) {
        java.util.List<EditText> found = new java.util.ArrayList<>();
        collect(root, found);
        return found.toArray(new EditText[0]);
    }

    private static void collect(View view, java.util.List<EditText> found) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            found.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}
