package com.cyrifen.show.ui.unity.record;

import com.cyrifen.common.entity.EffectData;

/**
 * What the record menus (the filter panel) ask of the record view.
 */
public interface RecordViewCallback {

    void onEffectSelected(int menuType, EffectData effectData);

    /**
     * Recording stopped; the view finishes the clip when it holds any parts.
     */
    void onRecordFinished();

    /**
     * The user asked to delete the last recorded part.
     */
    void onDeleteLastRequested();
}
