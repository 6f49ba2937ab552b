package com.cyrifen.aliyun.effects.control;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's effect state as the edit view hands it to its choosers (the same state as
 * {@link EffectItem}, under the name the edit view uses), with the captions and overlays
 * (pasters) added to the edit.
 */
public class EffectStack extends EffectItem {
    private final List<EffectInfo> pasters = new ArrayList<>();

    /**
     * @return the captions and overlays, in the order they were added
     */
    public List<EffectInfo> getPasters() {
        return pasters;
    }

    /**
     * Takes back the last paster of this type.
     *
     * @return whether there was one
     */
    public boolean revokePaster(EditorTab type) {
        for (int i = pasters.size() - 1; i >= 0; i--) {
            if (pasters.get(i).type == type) {
                pasters.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every paster of this type.
     */
    public void clearPasters(EditorTab type) {
        for (int i = pasters.size() - 1; i >= 0; i--) {
            if (pasters.get(i).type == type) {
                pasters.remove(i);
            }
        }
    }
}
