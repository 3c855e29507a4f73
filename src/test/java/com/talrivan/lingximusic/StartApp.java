/*
 * Walks one cold start end to end under Robolectric's native graphics, which draws real pixels.
 * The AppTestSupport helpers launch the splash and follow it to the activity it opened, with the
 * main looper's clock pushed past the splash delay in between. Only once the feed has rows is the
 * window laid out, drawn and saved.
 */
package com.talrivan.lingximusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrivan.lingximusic.ui.activity.MainActivity;
import com.talrivan.lingximusic.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the host's part only. Brings up the API server replacement, launches SplashActivity
 * as a launcher would, lets the 2 s splash pass, waits for the recommend feed in MainActivity,
 * then saves target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = launch(SplashActivity.class, launcher);
        // Moving the looper clock by 2000 ms runs the splash's delayed start without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        MainActivity main = (MainActivity) follow(splash);
        RecyclerView feed = main.findViewById(R.id.rv);
        // Both checks are needed: the adapter can be set before the feed arrives, which leaves it
        // with zero items.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        settle();
        View root = main.getWindow().getDecorView();
        // The decor view is given an exact 1080×1920 size and layout here so that it draws into a
        // bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
        System.out.println("On screen: " + texts(root));
    }
}
