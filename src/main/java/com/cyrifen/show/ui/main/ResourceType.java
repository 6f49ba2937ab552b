package com.cyrifen.show.ui.main;

/**
 * Kind of media a save or share works on.
 */
public enum ResourceType {
    Res_Photo,
    Res_Video
}
