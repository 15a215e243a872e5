package com.brineno.jewelleryphoto.photoeditor;

/**
 * An item on the canvas that shows its edit controls while it is the one being edited.
 */
public interface EditableItem {
    void setInEdit(boolean inEdit);
}
