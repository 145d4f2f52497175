/*
 * Produces GlideRequestBuilder instances from Glide's RequestManager, so every request started
 * here uses the custom builder. as creates the builder, and asBitmap, asDrawable and both load
 * overloads go through it. Both load overloads decode to a Drawable.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder as(@NonNull Class resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    // Wraps foreign options so that the stored global options are always GlideRequestOptions
    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // GlideRequestOptions.apply merges the given options into a fresh default set, so what
        // toSet configures is carried over by the wrapping.
        super.setRequestOptions(!(toSet instanceof GlideRequestOptions) ? new GlideRequestOptions().apply(toSet) : toSet);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder asBitmap() {
        // decodeTypeOf makes Glide decode straight to Bitmap. The cast works because as returned a
        // GlideRequestBuilder and its apply casts to the same class.
        return (GlideRequestBuilder) this.as(Bitmap.class).apply(RequestOptions.decodeTypeOf(Bitmap.class));
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder asDrawable() {
        return (GlideRequestBuilder) this.as(Drawable.class);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder load(@Nullable File file) {
        return (GlideRequestBuilder) asDrawable().load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder load(@Nullable String string) {
        return (GlideRequestBuilder) asDrawable().load(string);
    }

}
