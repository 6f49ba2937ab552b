package com.cyrifen.show.ui.unity.life;

/**
 * The room menus' callbacks (gift, motion, chat input, close), handed on as a UnityLifeView2.
 */
public interface LifeEventListener extends UnityLifeView2 {
}
