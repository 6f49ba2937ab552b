package com.cyrifen.common.dialog;

import com.cyrifen.common.entity.CustomLabel;

/**
 * Told which label of a menu was tapped.
 */
public interface LabelClickListener {
    void onLabelClick(CustomLabel label);
}
