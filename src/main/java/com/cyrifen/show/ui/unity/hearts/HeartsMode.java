/*
 * Two modes for the hearts view: the game itself or the room.
 */
package com.cyrifen.show.ui.unity.hearts;

public enum HeartsMode {
    Hearts_Game,
    Hearts_Room,
}
