package app.glide;

import a.a.a.b.a.k;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.e.a.c.b.r;
import b.e.a.c.d.a.m;
import b.e.a.c.d.e.h_2;
import b.e.a.c.d_2;
import b.e.a.g.e_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestOptions extends e_2 implements Cloneable {

    @Override
    @NonNull
    public b.e.a.g.a_2 a() {
        if (t && !v) {
            throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
        }
        v = true;
        return (GlideRequestOptions) d();
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 b(int width, int height) {
        return (GlideRequestOptions) super.b(width, height);
    }

    @Override
    @CheckResult
    public b.e.a.g.a_2 clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @NonNull
    public b.e.a.g.a_2 d() {
        t = true;
        h();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 g() {
        return (GlideRequestOptions) super.g();
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 b(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull Class resourceClass) {
        return (GlideRequestOptions) super.a(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull r diskStrategy) {
        return (GlideRequestOptions) super.a(diskStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull DecodeFormat format) {
        k.a(format, "Argument must not be null");
        return (GlideRequestOptions) a(m.a_5, format).a(h_2.a, format);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull d_2 option, @NonNull Object value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull b.e.a.c.b_2 key) {
        return (GlideRequestOptions) super.a(key);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@FloatRange(from = 0.0, to = 1.0) float value) {
        return (GlideRequestOptions) super.a(value);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public b.e.a.g.a_2 a(@NonNull b.e.a.c.h_2 transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull b.e.a.g.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

}
