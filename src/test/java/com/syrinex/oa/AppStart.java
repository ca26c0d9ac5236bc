package com.syrinex.oa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, not a test: starts the app from its launcher against the backend
 * stand-in, lets the splash pass and saves the screen it reaches as target/screen.png. With
 * -Dlogin=course,account,password it types them into the login screen, signs in and saves the next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends Screens {

    @Test
    public void start() throws Exception {
        Activity screen = next(launch());
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            String[] parts = login.split(",", -1);
            signIn(screen, parts[0], parts[1], parts[2]);
            screen = next(screen);
            Thread.sleep(2000);
            waitUntil(() -> true);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + screen.getClass().getSimpleName() + " saved to " + png.getAbsolutePath());
    }
}
