package com.cyrifen.show.ui.editor.effects.filter;

/**
 * The half-transparent colours that mark animated filter segments on the timeline, handed out in
 * turn so neighbouring segments differ.
 */
public class FilterOverlayColors {
    private static final int[] COLORS = {0x99FF3B30, 0x99FF9500, 0x99FFCC00, 0x994CD964, 0x995AC8FA, 0x99007AFF, 0x995856D6};
    private static int next;

    public static synchronized int next() {
        int color = COLORS[next];
        next = (next + 1) % COLORS.length;
        return color;
    }
}
