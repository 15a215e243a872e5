package com.brineno.jewelleryphoto.photoeditor;

import android.content.Context;

/**
 * The mask strip: cell i shows mask i of the editor's backgroundResIds, the mask that a tap on it
 * applies. The strings only set the count, which must not exceed 26.
 */
public class ColorAdapter extends ThumbnailAdapter {

    public ColorAdapter(Context context, String[] strings) {
        super(context, strings);
        thumbnails = ((BrineNo_EditActivity) context).backgroundResIds;
    }
}
