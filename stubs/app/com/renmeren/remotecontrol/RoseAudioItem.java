/*
 * Carries a state word, a source track and a sequence number through a Parcel, read back in the
 * order writeToParcel writes them.
 */
package com.renmeren.remotecontrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the player's remote-control library, which is not served: the player's audio
 * state ("playing" or another word), its source track and its sequence number.
 */
public class RoseAudioItem implements Parcelable {
    private String state;
    private RoseAudioTrackItem src;
    private long nSeq;

    public RoseAudioItem() {
    }

    protected RoseAudioItem(Parcel in) {
        state = in.readString();
        src = in.readParcelable(RoseAudioTrackItem.class.getClassLoader());
        nSeq = in.readLong();
    }

    public static final Creator<RoseAudioItem> CREATOR = new Creator<RoseAudioItem>() {
        @Override
        public RoseAudioItem createFromParcel(Parcel in) {
            return new RoseAudioItem(in);
        }

        @Override
        public RoseAudioItem[] newArray(int size) {
            return new RoseAudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeParcelable(src, flags);
        dest.writeLong(nSeq);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public RoseAudioTrackItem getSrc() {
        return src;
    }

    public void setSrc(RoseAudioTrackItem src) {
        this.src = src;
    }

    public long getnSeq() {
        return nSeq;
    }

    public void setnSeq(long nSeq) {
        this.nSeq = nSeq;
    }
}
