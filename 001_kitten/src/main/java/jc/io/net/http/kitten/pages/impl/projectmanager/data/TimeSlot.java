/*
 * A persisted work interval for one project that moves through the Status stages, with close()
 * ending an open slot.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager.data;

import java.util.Date;

import jc.lib.container.db.persistence.interfaces.JcPaClass;

@JcPaClass
public class TimeSlot {

	public final int mId;
	public int mProjectId;
	public String mTaskDesc = null;
	public Date mStart = null;
	public Date mEnd = null;

	public static enum Status {
		OPEN, CLOSED, BILLING, BILLED, PAID, INACTIVE, IRRELEVANT;
		public static Status resolve(String pAction) {
			// Matches by case-insensitive suffix in declaration order, so set_closed yields
			// CLOSED, and no match returns null.
			for (final Status c : values()) {
				if (pAction.toLowerCase().endsWith(c.toString().toLowerCase())) { return c; }
			}
			return null;
		}

		public Status getNext() {
			final int newOrd = ordinal() + 1;
			// Steps to the next stage in declaration order, and IRRELEVANT, the last, has no
			// successor.
			if (newOrd >= Status.values().length) {
				return null;
			} else {
				return Status.values()[newOrd];
			}
		}

		public boolean isForBilling() {
			if (this == BILLING) { return true; }
			return false;
		}

		public boolean isDangerousSetting() {
			if (this == OPEN) { return true; }
			return false;
		}
	}

	public Status mStatus = Status.OPEN;

	public TimeSlot(Project pProject, String pTaskDesc) {
		mId = 0;
		mProjectId = pProject.mId;
		mStart = new Date();
		mTaskDesc = pTaskDesc;
	}

	public long getDurationMs() {
		// An unfinished slot counts as 0 ms.
		if (mEnd == null || mStart == null) {
			return 0;
		} else {
			return mEnd.getTime() - mStart.getTime();
		}
	}

	public String getTaskDesc() {
		if (mTaskDesc == null) {
			return "";
		} else {
			return mTaskDesc;
		}
	}

	public void close() {
		// An end time that is already set is kept, so repeated closes do not move it.
		if (mEnd == null) {
			mEnd = new Date();
		}
		mStatus = Status.CLOSED;
	}

	@Override
	public String toString() {
		return "(" + mId + ") " + mTaskDesc;
	}

}
