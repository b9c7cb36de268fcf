/*
 * Sets up what each test needs before and around MainActivity. start registers Picasso's provider,
 * resets the storage path and builds a resumed activity, keeping its controller for later
 * lifecycle steps. idle, slide and waitFor move the main looper's clock: slide also draws frames,
 * and waitFor also gives background threads real time. write and picture create the database
 * entries and image files that the tests then load.
 */
package com.cyreDex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.cyreDex.app.UI.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import database.Database;
import database.DatabaseReference;

/**
 * The host's part, as a phone plays it: the manifest's content provider, the main looper's clock,
 * and the files and database entries that a test starts from.
 */
final class Host {

    /** The lifecycle of the activity that start() made last. */
    static ActivityController<MainActivity> controller;

    static MainActivity start() {
        // Each test gets a new storage root, while the class and the path it keeps outlive the
        // test; a phone's root stays put.
        MainActivity.wallpaperDir = Environment.getExternalStorageDirectory() + "/8k-Wallpapers-Anime-Lofi";
        // Picasso gets its context from this provider, so the provider must be registered before
        // the activity loads any image.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyreDex.app.com.squareup.picasso");
        // setup() takes the activity through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs the work that starting posted, such as database deliveries and ad load failures.
        idle(100);
        return activity;
    }

    static void idle(long millis) {
        // Advances the clock and runs only the tasks due within it; a task scheduled 2 s ahead
        // stays queued through idle(1800).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws frames as a screen does, so that the drawer slides. */
    static void slide(Activity activity) {
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Ten frames 100 ms apart give the slide one second of clock.
        for (int i = 0; i < 10; i++) {
            idle(100);
            activity.getWindow().getDecorView().draw(screen);
        }
    }

    /** Lets Picasso's threads work and its deliveries on the main looper run, until done. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 10 ms sleep plus 50 ms of clock, which is about 2 s of real time
        // and 10 s of looper time before giving up.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        // Fails the test if the condition never became true.
        assertTrue(done.getAsBoolean());
    }

    /** Writes a wallpaper under the path as the Admin screen does. */
    static void write(String path, String title, String imageUrl) {
        // push makes a new child key on each call, so repeated writes under one path add entries
        // instead of replacing one.
        DatabaseReference entry = Database.getInstance().getReference().child(path).push();
        entry.child("title").setValue(title);
        entry.child("imageUrl").setValue(imageUrl);
    }

    /** A small picture, by its file:// URL. */
    static String picture() throws IOException {
        // An 8 by 8 black PNG in a temp file that is removed when the JVM exits.
        File file = File.createTempFile("wallpaper", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file).toString();
    }
}
