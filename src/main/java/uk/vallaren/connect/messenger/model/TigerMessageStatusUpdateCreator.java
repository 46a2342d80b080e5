/*
 * The Parcelable.Creator behind TigerMessageStatusUpdate.CREATOR; it reads instances through the
 * Parcel constructor and creates typed arrays of the requested size.
 */
package uk.vallaren.connect.messenger.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TigerMessageStatusUpdateCreator implements Parcelable.Creator {
	@Override
	public TigerMessageStatusUpdate createFromParcel(Parcel in) {
		return new TigerMessageStatusUpdate(in);
	}

	@Override
	public TigerMessageStatusUpdate[] newArray(int size) {
		return new TigerMessageStatusUpdate[size];
	}
}
