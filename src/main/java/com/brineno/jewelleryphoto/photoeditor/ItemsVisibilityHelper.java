package com.brineno.jewelleryphoto.photoeditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides and shows the edit controls of every text sticker on screen at once.
 */
public class ItemsVisibilityHelper {

    static final List<StyledTextSticker> items = new ArrayList<StyledTextSticker>();

    /**
     * Hides the controls unless alreadyHidden says they are hidden. The editor passes its
     * controlsHidden field, which stays false, so each call hides them.
     */
    public static void setControlItemsHidden(boolean alreadyHidden) {
        if (!alreadyHidden) {
            setControlsVisible(false);
        }
    }

    public static void show() {
        setControlsVisible(true);
    }

    private static void setControlsVisible(boolean visible) {
        for (StyledTextSticker item : items) {
            item.setControlsVisible(visible);
        }
    }
}
