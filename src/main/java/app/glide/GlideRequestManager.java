package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.e.a.d.i;
import b.e.a.d.o;
import b.e.a.g.e_2;
import b.e.a.j;
import b.e.a.l;

import java.io.File;

public class GlideRequestManager extends l {

    public GlideRequestManager(@NonNull b.e.a.c_2 glide, @NonNull i lifecycle, @NonNull o treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public j a(@NonNull Class resourceClass) {
        return new GlideRequestBuilder<>(b_4, this, resourceClass, c);
    }

    // Wraps foreign options so that the stored global options are always GlideRequestOptions
    @Override
    public void a(@NonNull e_2 toSet) {
        super.a(!(toSet instanceof GlideRequestOptions) ? new GlideRequestOptions().a(toSet) : toSet);
    }

    @NonNull
    @CheckResult
    @Override
    public j b() {
        return (GlideRequestBuilder) this.a(Bitmap.class).a_6(l.a);
    }

    @NonNull
    @CheckResult
    @Override
    public j c() {
        return (GlideRequestBuilder) this.a(Drawable.class);
    }

    @NonNull
    @CheckResult
    @Override
    public j a(@Nullable File file) {
        return (GlideRequestBuilder) c().a(file);
    }

    @NonNull
    @CheckResult
    @Override
    public j a(@Nullable String string) {
        return (GlideRequestBuilder) c().a(string);
    }

}
