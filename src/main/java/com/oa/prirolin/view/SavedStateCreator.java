/*
 * Parcelable creator that rebuilds LadderLayoutManager.SavedState from a parcel through its Parcel
 * constructor and makes typed arrays of it, as the Parcelable contract requires for restoring
 * layout state.
 */
package com.oa.prirolin.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<LadderLayoutManager.SavedState> {
    @Override
    public LadderLayoutManager.SavedState createFromParcel(Parcel source) {
        return new LadderLayoutManager.SavedState(source);
    }

    @Override
    public LadderLayoutManager.SavedState[] newArray(int size) {
        return new LadderLayoutManager.SavedState[size];
    }
}
