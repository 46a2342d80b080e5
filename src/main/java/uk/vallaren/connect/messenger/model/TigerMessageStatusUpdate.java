/*
 * Carries a message status update between Android components as a Parcelable: a MessengerStatus
 * state, a short code, a sequence number and an attempt count. writeToParcel and the Parcel
 * constructor must use the same order: state ordinal first, then code, sequence number and
 * attempts. CREATOR rebuilds instances through that constructor.
 */
package uk.vallaren.connect.messenger.model;

import android.os.Parcel;
import android.os.Parcelable;

import uk.vallaren.connect.messenger.enums.MessengerStatus;

public class TigerMessageStatusUpdate implements Parcelable {

	//
	// Instance properties
	//

	private MessengerStatus state;
	private int sequenceNumber;
	private short code;
	private int attempts;

	//
	// Instance getters
	//

	public MessengerStatus getState() {
		return state;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public int getAttempts() {
		return attempts;
	}

	public short getCode() {
		return code;
	}

	//
	// Instance methods
	//

	public TigerMessageStatusUpdate(short code, MessengerStatus state, int sequenceNumber, int attempts) {
		this.code = code;
		this.state = state;
		this.sequenceNumber = sequenceNumber;
		this.attempts = attempts;
	}

	/**
	 * Sequence number and attempts start at zero.
	 */
	public TigerMessageStatusUpdate(short code, MessengerStatus state) {
		this.code = code;
		this.state = state;
		this.sequenceNumber = 0;
		this.attempts = 0;
	}

	//
	// Parcelable
	//

	public static final Parcelable.Creator CREATOR = new TigerMessageStatusUpdateCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	public TigerMessageStatusUpdate(Parcel in) {
		// The state travels as its ordinal, so both the writing and the reading side must share
		// the same MessengerStatus constant order.
		state = MessengerStatus.values()[in.readInt()];
		code = (short) in.readInt();
		sequenceNumber = in.readInt();
		attempts = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(state.ordinal());
		dest.writeInt(code);
		dest.writeInt(sequenceNumber);
		dest.writeInt(attempts);
	}
}
