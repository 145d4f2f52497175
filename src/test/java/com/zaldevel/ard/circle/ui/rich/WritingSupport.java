package com.zaldevel.ard.circle.ui.rich;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.activity.multi.MultiImagePickerActivity;
import com.zaldevel.ard.circle.support.TestBackend;
import com.zaldevel.ard.circle.support.Wait;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Signs the seed user in, and plays the user's part in the image picker. */
final class WritingSupport {
    static void signIn() {
        TestBackend.signIn();
    }

    /** A 40x30 PNG on disk. */
    static File image() throws IOException {
        File file = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The picker that the screen opened: the system picker answers with an image of the device. */
    static void pickImage(Activity screen) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        MultiImagePickerActivity picker = Robolectric.buildActivity(MultiImagePickerActivity.class, opened).setup().get();
        ShadowActivity shadow = shadowOf(picker);
        shadow.getNextStartedActivity();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image())));
        Wait.until(picker::isFinishing);
    }

    /** Lays the list out and taps the row at the adapter position. */
    static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 2000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private WritingSupport() {
    }
}
