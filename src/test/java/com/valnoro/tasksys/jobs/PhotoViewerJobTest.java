package com.valnoro.tasksys.jobs;

import static com.valnoro.tasksys.jobs.TaskViewHands.byId;
import static com.valnoro.tasksys.jobs.TaskViewHands.openStop;
import static com.valnoro.tasksys.jobs.TaskViewHands.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.valnoro.tasksys.R;
import com.valnoro.tasksys.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;

/** The photo viewer, from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class PhotoViewerJobTest {

    /** The photo page's thumbnail comes from the wizard's photo cache; tapping it shows the photo full size. */
    @Test
    public void tappingAPhotoOpensItFullSize() throws Exception {
        AppHost host = AppHost.withServer();
        host.server.changeTask("t-c1-pickup", t -> t.add("actions", JsonParser.parseString("[{\"id\": \"a-pu-photo\", \"type\": 20,"
                + " \"title\": \"Photo of parcels\", \"cancelText\": \"Cancel\", \"confirmText\": \"Confirm\", \"priority\": 1, \"sequence\": 0,"
                + " \"actionSettings\": {\"autoAdvanceAfterCompletion\": false}}]")));
        host.launch();
        try {
            openStop(host, "Collect parcels for the morning route", "PU-1001");
            tap(host, "Photo of parcels");
            assertTrue(host.waitFor(() -> host.windows().size() > 1 && TaskViewHands.shown(host, "Next"), 5000));
            tap(host, "PU-1001");
            tap(host, "Next");
            assertTrue(host.waitFor(() -> byId(host, R.id.take_photo) != null, 5000));
            byId(host, R.id.take_photo).performClick();

            // The camera app writes a 640x480 photo where it was asked to and hands the result back.
            assertTrue(host.waitFor(() -> host.outside.stream().anyMatch(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())), 5000));
            Intent capture = host.outside.stream().filter(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())).findFirst().get();
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            try (OutputStream out = host.current().getContentResolver().openOutputStream(output)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(host.current()).receiveResult(capture, Activity.RESULT_OK, null);

            ImageView thumbnail = (ImageView) byId(host, R.id.package_photo);
            assertTrue(host.waitFor(() -> thumbnail.isShown() && thumbnail.getDrawable() instanceof BitmapDrawable, 5000));
            thumbnail.performClick();
            assertTrue(host.waitFor(() -> byId(host, R.id.image_preview) != null, 5000));
            Bitmap shown = ((BitmapDrawable) ((ImageView) byId(host, R.id.image_preview)).getDrawable()).getBitmap();
            assertEquals(640, shown.getWidth());
            assertEquals(480, shown.getHeight());
            int pixel = shown.getPixel(320, 240);
            assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50);

            int windows = host.windows().size();
            byId(host, R.id.close_btn).performClick();
            assertTrue(host.waitFor(() -> host.windows().size() == windows - 1, 5000));
        } finally {
            host.stop();
        }
    }
}
