/*
 * Builds two activities in turn with Robolectric. The first is the launcher named by the package
 * manager's launch intent; the second is the activity the launcher starts, taken from the
 * launcher's shadow. Only the second is inspected. Everything goes to standard output and nothing
 * is asserted, so the test passes whenever both activities build and the optional file can be
 * written.
 */
package com.ralvanix.gstcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The app's start, as Android does it: launches the manifest's launcher activity, follows the screen it
 * routes to and prints that screen's visible texts. Run: mvn test -Dtest=AppStart
 * (-Dscreenshot=start.png -Drobolectric.graphicsMode=NATIVE also saves a picture of it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the launcher activity from the manifest. Its intent is
        // handed to the built activity, so that activity receives the same intent Android would
        // give it.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The launcher is expected to start another screen during setup. If it starts none, next
        // is null and the following line throws.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        // Posted main-looper work runs before the menu is read, so items changed in posted tasks
        // show their final visibility.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A screen with a Toolbar view holds its menu there; otherwise the menu is the options
        // menu Robolectric kept for the activity.
        android.view.Menu menu = screen.findViewById(R.id.toolbar) instanceof androidx.appcompat.widget.Toolbar
                ? ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu()
                : shadowOf(screen).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++)
            if (menu.getItem(i).isVisible()) System.out.println("  [menu] " + menu.getItem(i).getTitle());
        String file = System.getProperty("screenshot");
        if (file != null && !file.isEmpty()) {
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. Real pixels are drawn only with the
            // native graphics mode named in the class comment.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts inside
        // hidden containers are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their labels and contents are printed.
        // Views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
