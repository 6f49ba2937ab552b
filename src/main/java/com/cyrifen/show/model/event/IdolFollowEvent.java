/*
 * Carries either an IdolInfo or a RoomData, depending on which constructor is used; each
 * constructor sets only its own field and leaves the other null until a setter fills it.
 */
package com.cyrifen.show.model.event;

import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.RoomData;

public class IdolFollowEvent {//用户关注主播成功后，发送此事件。
    /**
     * Package-private, so other classes in this package can reach both fields directly.
     */
    IdolInfo idolInfo;
    RoomData mRoomData;
    public IdolFollowEvent(IdolInfo idolInfo){
        this.idolInfo = idolInfo;
    }

    public IdolInfo getIdolInfo(){
        return this.idolInfo;
    }

    public RoomData getRoomData() {
        return mRoomData;
    }

    public void setIdolInfo(IdolInfo idolInfo){
        this.idolInfo = idolInfo;
    }

    public void setRoomData(RoomData roomData){
        this.mRoomData = roomData;
    }

    /**
     * Leaves idolInfo null, so getIdolInfo returns null unless setIdolInfo is called after this
     * constructor.
     */
    public IdolFollowEvent(RoomData roomData){
        mRoomData = roomData;
    }
}
