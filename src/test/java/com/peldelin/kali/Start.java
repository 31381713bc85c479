/*
 * Launches the list screen under Robolectric with native graphics and may tap one view named by
 * the tap system property. If that tap starts an intent with an explicit component, it launches
 * that screen with the intent. It then prints the text of the visible TextViews on the screen it
 * ends on and renders the window's decor view into target/screen.png.
 */
package com.peldelin.kali;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as Android would and prints its screen; with -Dtap=<view id> it
 * first taps that view. Draws the screen it ends on to target/screen.png. Not a test: run it with
 * mvn -q test -Dtest=Start [-Dtap=txt3].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        String tap = System.getProperty("tap");
        if (tap != null) {
            // The view name given, such as txt3, is looked up as an id resource in the app's
            // package.
            screen.findViewById(screen.getResources().getIdentifier(tap, "id", screen.getPackageName()))
                    .performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            System.out.println("Tapped " + tap + "; started: " + (started == null ? "nothing"
                    : started.getAction() + " " + started.getData() + " " + started.getComponent()));
            System.out.println("List finishing: " + screen.isFinishing());
            // Only intents with an explicit component, such as the song screen's, are followed;
            // the store intent carries just an action and data, so the list stays the shown
            // screen.
            if (started != null && started.getComponent() != null) {
                // The intent is passed on so the new screen receives the same extras.
                screen = Robolectric.buildActivity(
                        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                        started).setup().get();
            }
        }
        System.out.println("Screen of " + screen.getClass().getSimpleName() + ":");
        View root = screen.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's size, which layout set during setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect; target must exist relative
            // to the working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth-first and prints each TextView whose view and ancestors are visible; a
     * TextView's own children are not visited, and hidden TextViews and other leaf views print
     * nothing.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
