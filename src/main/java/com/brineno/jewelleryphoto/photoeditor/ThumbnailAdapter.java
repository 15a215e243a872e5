/*
 * Shows one picture per category. Each cell is inflated from brineno_custom_data_view15, its
 * ImageView is cached in a holder on the view tag, and its background is set from thumbnails by
 * position.
 */
package com.brineno.jewelleryphoto.photoeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class ThumbnailAdapter extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    /**
     * Eleven entries, each the first picture of its set, in the same order as
     * JewelleryGridAdapter's category numbers 0 to 10. The strings passed in must number eleven or
     * fewer, because getView indexes this array by position.
     */
    Integer[] thumbnails = {R.drawable.bindi1,R.drawable.other1,R.drawable.bindiya1,R.drawable.cap1,R.drawable.necklace1,R.drawable.tattoo1,R.drawable.chain1,R.drawable.crown1,R.drawable.a1,R.drawable.earing1,R.drawable.google1
    };

    public ThumbnailAdapter(Context context, String[] strings) {
        super(context, R.layout.brineno_custom_data_view15, strings);

        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailViewHolder thumbnailViewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.brineno_custom_data_view15, parent, false);
            thumbnailViewHolder = new ThumbnailViewHolder();
            thumbnailViewHolder.imageView = convertView.findViewById(R.id.textView);
            convertView.setTag(thumbnailViewHolder);
        } else {
            thumbnailViewHolder = (ThumbnailViewHolder) convertView.getTag();
        }

        // Set on every bind, so a recycled cell always shows its own position's picture.
        thumbnailViewHolder.imageView.setBackgroundResource(thumbnails[position]);
        return (convertView);
    }

    private static class ThumbnailViewHolder {
        public ImageView imageView;
    }
}
