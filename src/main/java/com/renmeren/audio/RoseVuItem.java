/*
 * Carries one snapshot of stereo level data across processes as a Parcelable. Each snapshot holds
 * a current meter, peak and maximum peak per channel, plus a message type, a state string and a
 * nested RoseAudioTrackItem. Parcel stores no field names, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order. IVuMeterService's proxy uses CREATOR to
 * rebuild the item from a reply.
 */
package com.renmeren.audio;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeren.remotecontrol.RoseAudioTrackItem;

public class RoseVuItem implements Parcelable {
    private int rose_msg_type, l_meter, r_meter, l_peak, r_peak, l_maxpeak, r_maxpeak;
    private String state;
    RoseAudioTrackItem out;

    public RoseVuItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: seven ints, the state string, then the
     * track item. The track item comes back null when null was written.
     */
    protected RoseVuItem(Parcel _reply) {
        rose_msg_type = _reply.readInt();
        l_meter = _reply.readInt();
        r_meter = _reply.readInt();
        l_peak = _reply.readInt();
        r_peak = _reply.readInt();
        l_maxpeak = _reply.readInt();
        r_maxpeak = _reply.readInt();
        state = _reply.readString();
        // Passes the track item's class loader so its class can be resolved while unparcelling.
        out = _reply.readParcelable(RoseAudioTrackItem.class.getClassLoader());
    }

    /**
     * Used by IVuMeterService's proxy after it sees the presence flag 1 in a reply.
     */
    public static final Creator<RoseVuItem> CREATOR
            = new Creator<RoseVuItem>() {
        @Override
        public RoseVuItem createFromParcel(Parcel in) {
            return new RoseVuItem(in);
        }

        @Override
        public RoseVuItem[] newArray(int size) {
            return new RoseVuItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any reordering here must be mirrored in the Parcel constructor, or every later field is
        // read from the wrong position.
        dest.writeInt(rose_msg_type);
        dest.writeInt(l_meter);
        dest.writeInt(r_meter);
        dest.writeInt(l_peak);
        dest.writeInt(r_peak);
        dest.writeInt(l_maxpeak);
        dest.writeInt(r_maxpeak);
        dest.writeString(state);
        // Forwards the caller's flags so the nested item is written under the same flags.
        dest.writeParcelable(out, flags);
    }

    public int getRose_msg_type() {
        return rose_msg_type;
    }


    public void setRose_msg_type(int rose_msg_type) {
        this.rose_msg_type = rose_msg_type;
    }

    /**
     * Left Volume
     *
     * @return
     */
    public int getL_meter() {
        return l_meter;
    }

    /**
     * Left Volume
     *
     * @param l_meter
     */
    public void setL_meter(int l_meter) {
        this.l_meter = l_meter;
    }

    public int getR_meter() {
        return r_meter;
    }

    public void setR_meter(int r_meter) {
        this.r_meter = r_meter;
    }

    /**
     * Left Volume Peek value
     *
     * @return
     */
    public int getL_peak() {
        return l_peak;
    }

    public void setL_peak(int l_peak) {
        this.l_peak = l_peak;
    }

    /**
     * Right Volume Peek value
     *
     * @return
     */
    public int getR_peak() {
        return r_peak;
    }

    public void setR_peak(int r_peak) {
        this.r_peak = r_peak;
    }

    /**
     * Left Volume Max Peek Value
     *
     * @return
     */
    public int getL_maxpeak() {
        return l_maxpeak;
    }

    public void setL_maxpeak(int l_maxpeak) {
        this.l_maxpeak = l_maxpeak;
    }

    /**
     * Right  Volume Max Peek Value
     *
     * @return
     */
    public int getR_maxpeak() {
        return r_maxpeak;
    }

    public void setR_maxpeak(int r_maxpeak) {
        this.r_maxpeak = r_maxpeak;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /** Audio Track 정보*/
    public RoseAudioTrackItem getOut() {
        return out;
    }

    public void setOut(RoseAudioTrackItem out) {
        this.out = out;
    }
}
