package com.cyrifen.show.ui.editor.view;

/**
 * State of the editor's save button: not saved, saving, saved.
 */
public enum SaveState {
    Enum_Save_Normal, Enum_Saving, Enum_Saved
}
