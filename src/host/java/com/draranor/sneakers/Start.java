/*
 * Runs the app's launcher screen inside Robolectric's sandbox from a plain main method, by giving
 * a JUnit runner a single method that is not a test. main attaches a listener that records any
 * failure and prints its stack trace, then runs a RobolectricTestRunner subclass whose method list
 * is only launch(), both outside and inside the sandbox. launch() finds the launcher activity
 * through the package manager, drives it to a shown state, prints the visible non-empty texts in
 * its view tree and draws the window into a PNG. The process exits with 1 if launch failed and 0
 * otherwise.
 */
package com.draranor.sneakers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.TestClass;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app in the Robolectric host as Android would: the launcher activity that the
 * manifest names, in the application global. Prints the texts on its screen and saves a picture
 * of it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) throws Exception {
        RunNotifier notifier = new RunNotifier();
        // A one-element array, because the anonymous listener cannot assign a local variable; main
        // reads the flag after the run.
        final boolean[] failed = {false};
        notifier.addListener(new RunListener() {
            @Override
            public void testFailure(Failure failure) {
                failed[0] = true;
                failure.getException().printStackTrace();
            }
        });
        // The runner is only Robolectric's way into its sandbox: it runs launch(), which is no test.
        new RobolectricTestRunner(Start.class) {
            @Override
            protected List<FrameworkMethod> computeTestMethods() {
                return launchMethod(getTestClass());
            }

            // The helper runner works on the sandboxed copy of the class, so it must also list
            // launch() from its own TestClass, or nothing would run inside the sandbox.
            @Override
            protected HelperTestRunner getHelperTestRunner(Class<?> sandboxed) throws InitializationError {
                return new HelperTestRunner(sandboxed) {
                    @Override
                    protected List<FrameworkMethod> computeTestMethods() {
                        return launchMethod(getTestClass());
                    }
                };
            }
        }.run(notifier);
        // Robolectric leaves a thread running, so the JVM is ended here.
        System.exit(failed[0] ? 1 : 0);
    }

    private static List<FrameworkMethod> launchMethod(TestClass start) {
        try {
            // getMethod finds only public methods, so launch must stay public and take no
            // arguments; otherwise the runner fails with IllegalStateException when it lists its
            // methods.
            return Collections.singletonList(new FrameworkMethod(start.getJavaClass().getMethod("launch")));
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest names no launcher activity; the
        // next line then throws, and that failure becomes exit code 1.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the decor view is laid out and has a
        // size before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

        View screen = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getSimpleName() + " shows:");
        printTexts(screen);
        // createBitmap throws for a zero width or height, so this relies on the layout from
        // setup().
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target/ must already exist in the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
    }

    private static void printTexts(View view) {
        // isShown() is false if this view or any ancestor is not visible; texts print depth-first
        // in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
