/*
 * Chooser callbacks: effect picked (null means the normal option), delete, complete.
 */
package com.cyrifen.show.ui.unity.record;

import com.cyrifen.show.model.entity.EffectData;

public interface UnityEffectListener {

        void onEffectSelected(int menuType, EffectData effectData);

        void onDeleteClick();

        void onCompleteClick();
}
