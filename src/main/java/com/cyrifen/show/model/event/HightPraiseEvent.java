/*
 * Pairs a HighPraiseType with a seconds count; the constructor sets both together and each can
 * then be replaced through its own setter.
 */
package com.cyrifen.show.model.event;

import com.cyrifen.show.model.HighPraiseType;

public class HightPraiseEvent {
    /**
     * Package-private, so classes in this package can read or change these fields without the
     * accessors.
     */
    HighPraiseType highPraiseType;
    /**
     * Stored as given, with no check for zero or negative values.
     */
    int seconds;

    public HightPraiseEvent(HighPraiseType type, int sec){
        this.highPraiseType = type;
        this.seconds = sec;
    }

    public HighPraiseType getHighPraiseType(){
        return this.highPraiseType;
    }

    public int getSeconds(){
        return this.seconds;
    }

    public void setHighPraiseType(HighPraiseType highPraiseType) {
        this.highPraiseType = highPraiseType;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
