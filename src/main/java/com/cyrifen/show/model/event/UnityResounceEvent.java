/*
 * Bundles an int error code with a RoomData; the constructor stores errInt as errorCode and info
 * as roomData.
 */
package com.cyrifen.show.model.event;

import com.cyrifen.show.model.entity.RoomData;

public class UnityResounceEvent {//unity资源下载情况
    /**
     * Holds whatever int is passed, since this class gives no particular value a meaning and does
     * no range check.
     */
    private int errorCode;
    private RoomData roomData;

    public UnityResounceEvent(int errInt, RoomData info){
        this.errorCode = errInt;
        this.roomData = info;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public RoomData getRoomData() {
        return roomData;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRoomData(RoomData roomData) {
        this.roomData = roomData;
    }
}
