/*
 * Runs the app headless: a user signs in, the test waits until the offers fill the task-of-the-day
 * title, prints the coin count and saves the drawn screen as a PNG.
 */
package com.pelrevel.hippohightech;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: a user signs in; the coins are printed, the home screen saved as target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HomeActivity home = TestApp.home().get();
        // Waiting for the title means the offer response has arrived before the screen is
        // captured.
        TestApp.waitFor(() -> ((TextView) home.findViewById(R.id.daytitle)).length() > 0);
        System.out.println("Coins: " + ((TextView) home.findViewById(R.id.coins)).getText());
        View screen = home.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; NATIVE graphics mode is what makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
