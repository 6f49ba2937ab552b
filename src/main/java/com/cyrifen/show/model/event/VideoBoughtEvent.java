/*
 * Wraps the IdolInfo passed to its constructor; the setter can swap it for another instance or for
 * null.
 */
package com.cyrifen.show.model.event;

import com.cyrifen.show.model.entity.IdolInfo;

public class VideoBoughtEvent {
    private IdolInfo idolInfo;

    public VideoBoughtEvent(IdolInfo idolInfo){
        this.idolInfo = idolInfo;
    }

    public IdolInfo getIdolInfo() {
        return idolInfo;
    }

    public void setIdolInfo(IdolInfo idolInfo) {
        this.idolInfo = idolInfo;
    }
}
