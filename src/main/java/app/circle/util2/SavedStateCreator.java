/*
 * Creator callbacks that restore VerticalViewPager.SavedState from a Parcel, passing the class
 * loader through, and that allocate typed SavedState arrays of the requested size.
 */
package app.circle.util2;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

import com.zaldevel.ard.circle.widget.VerticalViewPager;

public final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        return new VerticalViewPager.SavedState(source, loader);
    }


    @Override
    public final Object[] newArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
