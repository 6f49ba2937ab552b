package com.cyrifen.show.frame.control;

/**
 * Steps every chooser layer goes through when the menu operator opens or closes it.
 */
public class ChooserHelper {

    /**
     * The layer takes the clicks on it, so they don't reach the container, which closes it.
     */
    public static void onChooserOpening(ChooserLayer layer) {
        layer.setClickable(true);
    }

    /**
     * Tells the layer it is being dismissed.
     */
    public static void onChooserClosing(ChooserLayer layer) {
        layer.onDismissed();
    }
}
