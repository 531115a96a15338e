/*
 * Looks up the launcher activity through the package manager, as the system would, and runs it
 * under Robolectric. It checks that the activity is MainActivity, renders its decor view to a PNG
 * and checks that the two main entries are visible.
 */
package com.syritec.watermarkcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the manifest's launcher activity, as a person would, and writes a picture of its screen
 * to target/screen-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensMainScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry; with none declared it is null and
        // the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(MainActivity.class, activity.getClass());

        View screen = activity.getWindow().getDecorView();
        // After setup the decor view has its laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target folder makes the
        // stream constructor throw.
        File out = new File("target/screen-main.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        assertTrue(out.length() > 0);
        assertTrue(activity.findViewById(R.id.main_qrcode).isShown());
        assertTrue(activity.findViewById(R.id.main_watermark).isShown());
    }
}
