package com.renmeren.remotecontrol.define;

/**
 * Stand-in for the player's remote-control library, which is not served: the play types that the
 * tuner compares by their names.
 */
public class ControlConst {
    public enum PLAY_TYPE {
        NONE, FM_TUNER, CD
    }
}
