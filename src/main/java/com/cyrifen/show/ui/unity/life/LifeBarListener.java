package com.cyrifen.show.ui.unity.life;

/**
 * What the gift bar asks of its host: close the gift dialog.
 */
public interface LifeBarListener {

    void dismissDialog();
}
