/*
 * Checks that Glide, once built for the Robolectric application, runs the app's own Glide module.
 * The registry it ends up with lacks the Exif-based image header parser but keeps the default one,
 * and requests come back as the app.glide request manager and builder types.
 */
package com.zaldevel.ard.circle.utils.glide;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.glide.GlideRequestBuilder;
import app.glide.GlideRequestManager;

@RunWith(RobolectricTestRunner.class)
public class GlideUtilsTest {
    @Test
    public void glideRunsTheAppModule() {
        Context context = RuntimeEnvironment.getApplication();
        List<ImageHeaderParser> parsers = Glide.get(context).getRegistry().getImageHeaderParsers();
        // Glide's own setup can register the Exif-based parser, so its absence shows that the
        // module's registry changes were applied.
        assertTrue(parsers.stream().noneMatch(p -> p instanceof ExifInterfaceImageHeaderParser));
        assertTrue(parsers.stream().anyMatch(p -> p instanceof DefaultImageHeaderParser));
        assertTrue(Glide.with(context) instanceof GlideRequestManager);
        // load("x") only builds a request; nothing is fetched, because no into() or submit()
        // follows.
        assertTrue(Glide.with(context).asBitmap().load("x") instanceof GlideRequestBuilder);
    }
}
