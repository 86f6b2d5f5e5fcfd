package com.renmeren.remotecontrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the player's remote-control library, which is not served: the track that the
 * player's audio service outputs, of which the tuner reads the channel count ("2" for stereo).
 */
public class RoseAudioTrackItem implements Parcelable {
    private String channels;

    public RoseAudioTrackItem() {
    }

    protected RoseAudioTrackItem(Parcel in) {
        channels = in.readString();
    }

    public static final Creator<RoseAudioTrackItem> CREATOR = new Creator<RoseAudioTrackItem>() {
        @Override
        public RoseAudioTrackItem createFromParcel(Parcel in) {
            return new RoseAudioTrackItem(in);
        }

        @Override
        public RoseAudioTrackItem[] newArray(int size) {
            return new RoseAudioTrackItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channels);
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }
}
