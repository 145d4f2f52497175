package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.e.a.c.b.r;
import b.e.a.c.d.a.i;
import b.e.a.c.h_2;
import b.e.a.g.d_2;
import b.e.a.j;
import b.e.a.l;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;
import java.util.ArrayList;

public class GlideRequestBuilder<TranscodeType> extends j implements Cloneable {


    public GlideRequestBuilder(@NonNull b.e.a.c_2 glide, @NonNull l requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public j a(@Nullable d_2 listener) {
        if (listener != null) {
            if (G == null) {
                G = new ArrayList<>();
            }
            G.add(listener);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 b() {
        return (GlideRequestBuilder) b(DownsampleStrategy.c, new i());
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 e() {
        return (GlideRequestBuilder) super.e();
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 f() {
        return (GlideRequestBuilder) super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    @CheckResult
    @NonNull
    public j a_6(@NonNull b.e.a.g.a_2 options) {
        return (GlideRequestBuilder) super.a_6(options);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull b.e.a.g.a_2 options) {
        return (GlideRequestBuilder) super.a_6(options);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 b(int width, int height) {
        return (GlideRequestBuilder) super.b(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull Class resourceClass) {
        return (GlideRequestBuilder) super.a(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 b(boolean flag) {
        return (GlideRequestBuilder) super.b(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull r diskStrategy) {
        return (GlideRequestBuilder) super.a(diskStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public j a(@Nullable File file) {
        F = file;
        L = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public j a(@Nullable Object model) {
        F = model;
        L = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public j a(@Nullable String string) {
        F = string;
        L = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(int size) {
        return (GlideRequestBuilder) b(size, size);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.a(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull Priority priority) {
        return (GlideRequestBuilder) super.a(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull b.e.a.c.d_2 option, @NonNull Object value) {
        return (GlideRequestBuilder) super.a(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull b.e.a.c.b_2 key) {
        return (GlideRequestBuilder) super.a(key);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@FloatRange(from = 0.0, to = 1.0) float value) {
        return (GlideRequestBuilder) super.a(value);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(boolean flag) {
        return (GlideRequestBuilder) super.a(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull h_2 transformation) {
        return (GlideRequestBuilder) super.a(transformation);
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }


}
