/*
 * A Glide module that the @GlideModule annotation registers for the app. When Glide registers its
 * components, the module edits the registry's image header parser list so that the remaining
 * parsers do header detection.
 */
package com.zaldevel.ard.circle.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;
import com.bumptech.glide.module.AppGlideModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@GlideModule
public class GlideUtils extends AppGlideModule {

    // Removes every registered ExifInterfaceImageHeaderParser
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        List<ImageHeaderParser> parsers = registry.getImageHeaderParsers();
        // Matches are gathered first and removed in a second loop, because removing from the list
        // while its iterator is still walking it would throw ConcurrentModificationException.
        List<ImageHeaderParser> toRemove = new ArrayList<>();
        Iterator<ImageHeaderParser> iterator = parsers.iterator();
        while (iterator.hasNext()) {
            ImageHeaderParser parser = iterator.next();
            // instanceof also matches subclasses, so those are removed too.
            if ((parser instanceof ExifInterfaceImageHeaderParser)) {
                toRemove.add(parser);
            }
        }
        iterator = toRemove.iterator();
        while (iterator.hasNext()) {
            parsers.remove(iterator.next());
        }
    }
}
