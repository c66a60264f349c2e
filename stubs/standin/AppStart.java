/*
 * Each step waits on the one before. serve must set the database URL before the launcher activity
 * is built, and the bitmap is drawn only after every visible slope row has its image and the fade
 * time has passed.
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.midavan.midavan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test (its name keeps it out of the default test run): serves
 * stubs/data/sample.json with the Firebase stand-in, starts the app under Robolectric as Android
 * does (the manifest's Application, then its launcher activity), waits until the slope list and
 * its images show, and writes a PNG of the screen to target/screen.png. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FirebaseStandIn.serve(new String(Files.readAllBytes(Paths.get("stubs/data/sample.json")), StandardCharsets.UTF_8));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        final RecyclerView slopes = (RecyclerView) activity.findViewById(R.id.recycler_slopes);
        MainLooper.idleUntil(() -> {
            for (int i = 0; i < slopes.getChildCount(); i++) {
                if (((ImageView) slopes.getChildAt(i).findViewById(R.id.slope_image)).getDrawable() == null) {
                    return false;
                }
            }
            return slopes.getChildCount() > 0;
        });
        // Picasso fades each image in over 200 ms of the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
