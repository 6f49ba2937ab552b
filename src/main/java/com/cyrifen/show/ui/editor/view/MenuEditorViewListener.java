package com.cyrifen.show.ui.editor.view;

import com.cyrifen.aliyun.effects.control.EditorTab;
import com.cyrifen.mana.share.ShareType;

/**
 * Told what the user does in the edit view's menu (save, publish, share, reset, close), and when
 * a compose the menu started has finished.
 */
public interface MenuEditorViewListener {
    void onSaveClick();

    void onClose();

    void onResetClick();

    void onGotoPublish();

    void onCancel();

    void onShareClick(ShareType type, String text);

    /**
     * @param tab the menu (save or publish) the compose was started for
     */
    void onComposeComplete(EditorTab tab, ShareType type, String text);
}
