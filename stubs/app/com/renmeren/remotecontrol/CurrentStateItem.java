package com.renmeren.remotecontrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the player's remote-control library, which is not served: the player's current
 * state, of which the tuner reads the play type (a ControlConst.PLAY_TYPE name).
 */
public class CurrentStateItem implements Parcelable {
    private String playType;

    public CurrentStateItem() {
    }

    protected CurrentStateItem(Parcel in) {
        playType = in.readString();
    }

    public static final Creator<CurrentStateItem> CREATOR = new Creator<CurrentStateItem>() {
        @Override
        public CurrentStateItem createFromParcel(Parcel in) {
            return new CurrentStateItem(in);
        }

        @Override
        public CurrentStateItem[] newArray(int size) {
            return new CurrentStateItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playType);
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }
}
