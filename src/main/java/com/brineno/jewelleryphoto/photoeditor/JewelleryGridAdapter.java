/*
 * Feeds a grid of jewellery pictures. Each cell is inflated from brineno_custom_data_view2 and
 * takes its background from one of eleven drawable arrays. The array is picked once by the
 * category given to the constructor and is indexed by cell position. The string array passed in
 * only sets how many cells there are; getView never reads its text. Recycled cells carry their
 * ImageView in a holder stored as the view tag, so the lookup by id happens only when a cell is
 * first inflated.
 */
package com.brineno.jewelleryphoto.photoeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class JewelleryGridAdapter extends ArrayAdapter<String> {
    /**
     * Chooses the drawable array for every cell and is set once in the constructor. The numbering
     * is 0 bindiImages, 1 otherImages, 2 bindiyaImages, 3 capImages, 4 necklaceImages, 5
     * tattooImages, 6 chainImages, 7 crownImages, 8 alphabetImages, 9 earringImages, 10
     * googleImages. The declaration order below differs from this numbering, and the numbering
     * matches the order of ThumbnailAdapter's thumbnails.
     */
    int category;
    /**
     * Category 0, with 33 entries, so this grid can hold at most 33 cells before the position runs
     * past the end.
     */
    Integer[] bindiImages = {R.drawable.bindi1, R.drawable.bindi2, R.drawable.bindi3, R.drawable.bindi4, R.drawable.bindi5, R.drawable.bindi6, R.drawable.bindi7, R.drawable.bindi8,
            R.drawable.bindi9, R.drawable.bindi10, R.drawable.bindi11, R.drawable.bindi12, R.drawable.bindi13, R.drawable.bindi14, R.drawable.bindi15,
            R.drawable.bindi16, R.drawable.bindi17, R.drawable.bindi18, R.drawable.bindi19, R.drawable.bindi20, R.drawable.bindi21, R.drawable.bindi22,
            R.drawable.bindi23, R.drawable.bindi24, R.drawable.bindi25, R.drawable.bindi26, R.drawable.bindi27, R.drawable.bindi28, R.drawable.bindi29,
            R.drawable.bindi30, R.drawable.bindi31, R.drawable.bindi32, R.drawable.bindi33
    };
    /**
     * Category 9, not 1, even though it is declared second; 33 entries.
     */
    Integer[] earringImages = {R.drawable.earing1, R.drawable.earing2, R.drawable.earing3, R.drawable.earing4, R.drawable.earing5, R.drawable.earing6,
            R.drawable.earing7, R.drawable.earing8, R.drawable.earing9, R.drawable.earing10, R.drawable.earing11, R.drawable.earing12, R.drawable.earing13,
            R.drawable.earing14, R.drawable.earing15, R.drawable.earing16, R.drawable.earing17, R.drawable.earing18, R.drawable.earing19,
            R.drawable.earing20, R.drawable.earing21, R.drawable.earing22, R.drawable.earing23, R.drawable.earing24, R.drawable.earing25,
            R.drawable.earing26, R.drawable.earing27, R.drawable.earing28, R.drawable.earing29, R.drawable.earing30, R.drawable.earing31,
            R.drawable.earing32, R.drawable.earing33
    };
    /**
     * Category 10, with 28 entries.
     */
    Integer[] googleImages = {R.drawable.google1, R.drawable.google2, R.drawable.google3, R.drawable.google4, R.drawable.google5, R.drawable.google6,
            R.drawable.google7, R.drawable.google8, R.drawable.google9, R.drawable.google10, R.drawable.google11, R.drawable.google12, R.drawable.google13,
            R.drawable.google14, R.drawable.google15, R.drawable.google16, R.drawable.google17, R.drawable.google18, R.drawable.google19,
            R.drawable.google20, R.drawable.google21, R.drawable.google22, R.drawable.google23, R.drawable.google24, R.drawable.google25,
            R.drawable.google26, R.drawable.google27, R.drawable.google28
    };
    /**
     * 79 entries.
     */
    Integer[] otherImages = {R.drawable.other1, R.drawable.other2, R.drawable.other3, R.drawable.other4, R.drawable.other5, R.drawable.other6,
            R.drawable.other7, R.drawable.other8, R.drawable.other9, R.drawable.other10, R.drawable.other11, R.drawable.other12, R.drawable.other13,
            R.drawable.other14, R.drawable.other15, R.drawable.other16, R.drawable.other17, R.drawable.other18, R.drawable.other19, R.drawable.other20,
            R.drawable.other21, R.drawable.other22, R.drawable.other23, R.drawable.other24, R.drawable.other25, R.drawable.other26, R.drawable.other27,
            R.drawable.other28, R.drawable.other29, R.drawable.other30, R.drawable.other31, R.drawable.other32, R.drawable.other33,
            R.drawable.other34, R.drawable.other35, R.drawable.other36, R.drawable.other37, R.drawable.other38, R.drawable.other39,
            R.drawable.other40, R.drawable.other41, R.drawable.other42, R.drawable.other43, R.drawable.other44, R.drawable.other45, R.drawable.other46, R.drawable.other47,
            R.drawable.other48, R.drawable.other49, R.drawable.other50, R.drawable.other51, R.drawable.other52, R.drawable.other53, R.drawable.other54, R.drawable.other55,
            R.drawable.other56, R.drawable.other57, R.drawable.other58, R.drawable.other59, R.drawable.other60, R.drawable.other61, R.drawable.other62, R.drawable.other63,
            R.drawable.other64, R.drawable.other65, R.drawable.other66, R.drawable.other67, R.drawable.other68, R.drawable.other69, R.drawable.other70, R.drawable.other71,
            R.drawable.other72, R.drawable.other73, R.drawable.other74, R.drawable.other75, R.drawable.other76, R.drawable.other77, R.drawable.other78, R.drawable.other79
    };
    /**
     * Category 2, with 27 entries.
     */
    Integer[] bindiyaImages = {R.drawable.bindiya1, R.drawable.bindiya2, R.drawable.bindiya3, R.drawable.bindiya4, R.drawable.bindiya5, R.drawable.bindiya6,
            R.drawable.bindiya7, R.drawable.bindiya8, R.drawable.bindiya9, R.drawable.bindiya10, R.drawable.bindiya11, R.drawable.bindiya12, R.drawable.bindiya13,
            R.drawable.bindiya14, R.drawable.bindiya15, R.drawable.bindiya16, R.drawable.bindiya17, R.drawable.bindiya18, R.drawable.bindiya19,
            R.drawable.bindiya20, R.drawable.bindiya21, R.drawable.bindiya22, R.drawable.bindiya23, R.drawable.bindiya24, R.drawable.bindiya25,
            R.drawable.bindiya26, R.drawable.bindiya27
    };
    /**
     * Category 3, with 21 entries.
     */
    Integer[] capImages = {R.drawable.cap1, R.drawable.cap2, R.drawable.cap3, R.drawable.cap4, R.drawable.cap5, R.drawable.cap6, R.drawable.cap7,
            R.drawable.cap8, R.drawable.cap9, R.drawable.cap10, R.drawable.cap11, R.drawable.cap12, R.drawable.cap13, R.drawable.cap14,
            R.drawable.cap15, R.drawable.cap16, R.drawable.cap17, R.drawable.cap18, R.drawable.cap19, R.drawable.cap20, R.drawable.cap21
    };
    /**
     * Category 4, with 36 entries, the longest list apart from otherImages.
     */
    Integer[] necklaceImages = {R.drawable.necklace1, R.drawable.necklace2, R.drawable.necklace3, R.drawable.necklace4, R.drawable.necklace5, R.drawable.necklace6,
            R.drawable.necklace7, R.drawable.necklace8, R.drawable.necklace9, R.drawable.necklace10, R.drawable.necklace11, R.drawable.necklace12, R.drawable.necklace13,
            R.drawable.necklace14, R.drawable.necklace15, R.drawable.necklace16, R.drawable.necklace17, R.drawable.necklace18, R.drawable.necklace19,
            R.drawable.necklace20, R.drawable.necklace21, R.drawable.necklace22, R.drawable.necklace23, R.drawable.necklace24, R.drawable.necklace25,
            R.drawable.necklace26, R.drawable.necklace27, R.drawable.necklace28, R.drawable.necklace29, R.drawable.necklace30, R.drawable.necklace31,
            R.drawable.necklace32, R.drawable.necklace33, R.drawable.necklace34, R.drawable.necklace35, R.drawable.necklace36
    };
    /**
     * Category 5, with 27 entries.
     */
    Integer[] tattooImages = {R.drawable.tattoo1, R.drawable.tattoo2, R.drawable.tattoo3, R.drawable.tattoo4, R.drawable.tattoo5, R.drawable.tattoo6, R.drawable.tattoo7,
            R.drawable.tattoo8, R.drawable.tattoo9, R.drawable.tattoo10, R.drawable.tattoo11, R.drawable.tattoo12, R.drawable.tattoo13, R.drawable.tattoo14,
            R.drawable.tattoo15, R.drawable.tattoo16, R.drawable.tattoo17, R.drawable.tattoo18, R.drawable.tattoo19, R.drawable.tattoo20, R.drawable.tattoo21,
            R.drawable.tattoo22, R.drawable.tattoo23, R.drawable.tattoo24, R.drawable.tattoo25, R.drawable.tattoo26, R.drawable.tattoo27
    };
    /**
     * Category 6, with 24 entries.
     */
    Integer[] chainImages = {R.drawable.chain1, R.drawable.chain2, R.drawable.chain3, R.drawable.chain4, R.drawable.chain5, R.drawable.chain6, R.drawable.chain7, R.drawable.chain8, R.drawable.chain9, R.drawable.chain10,
            R.drawable.chain11, R.drawable.chain12, R.drawable.chain13, R.drawable.chain14, R.drawable.chain15, R.drawable.chain16, R.drawable.chain17, R.drawable.chain18, R.drawable.chain19, R.drawable.chain20,
            R.drawable.chain21, R.drawable.chain22, R.drawable.chain23, R.drawable.chain24
    };
    /**
     * Category 7, with 18 entries, the shortest list, so the strings passed for this category must
     * number 18 or fewer.
     */
    Integer[] crownImages = {R.drawable.crown1, R.drawable.crown2, R.drawable.crown3, R.drawable.crown4, R.drawable.crown5, R.drawable.crown6, R.drawable.crown7, R.drawable.crown8, R.drawable.crown9, R.drawable.crown10,
            R.drawable.crown11, R.drawable.crown12, R.drawable.crown13, R.drawable.crown14, R.drawable.crown15, R.drawable.crown16, R.drawable.crown17, R.drawable.crown18
    };
    /**
     * Category 8, with 32 entries named a1 to a32.
     */
    Integer[] alphabetImages = {R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10,
            R.drawable.a11, R.drawable.a12, R.drawable.a13, R.drawable.a14, R.drawable.a15, R.drawable.a16, R.drawable.a17, R.drawable.a18, R.drawable.a19, R.drawable.a20,
            R.drawable.a21, R.drawable.a22, R.drawable.a23, R.drawable.a24, R.drawable.a25, R.drawable.a26, R.drawable.a27, R.drawable.a28, R.drawable.a29, R.drawable.a30,
            R.drawable.a31, R.drawable.a32
    };

    /**
     * Fetched once from the context, so getView does not look it up for each cell.
     */
    private LayoutInflater inflater;

    /**
     * The same cell layout is handed to ArrayAdapter and inflated in getView. The length of
     * strings becomes the cell count. For the chosen category that length must not exceed the
     * matching array's length, because getView indexes the array directly by position.
     */
    public JewelleryGridAdapter(Context context, String[] strings, int category) {
        super(context, R.layout.brineno_custom_data_view2, strings);

        this.category = category;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reuses convertView when the grid offers one and takes its holder from the tag. Otherwise it
     * inflates with attachToRoot false, since the grid adds the view itself, and stores a new
     * holder as the tag. Either way the background is set again, so a recycled cell never keeps
     * another position's picture within a valid category.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JewelleryGridViewHolder jewelleryGridViewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.brineno_custom_data_view2, parent, false);
            jewelleryGridViewHolder = new JewelleryGridViewHolder();
            // The view with id textView is taken as the ImageView. The picture goes on as its
            // background, not as its image.
            jewelleryGridViewHolder.imageView = convertView.findViewById(R.id.textView);
            convertView.setTag(jewelleryGridViewHolder);
        } else {
            jewelleryGridViewHolder = (JewelleryGridViewHolder) convertView.getTag();
        }

        // At most one of these checks matches, since category is fixed. For a category outside
        // 0..10 none matches, and a recycled cell keeps whatever background it had before.
        if (category == 0) {
            jewelleryGridViewHolder.imageView.setBackgroundResource(bindiImages[position]);
        }
        if (category == 1) {
            jewelleryGridViewHolder.imageView.setBackgroundResource(otherImages[position]);
        }
        if (category == 2) {
            jewelleryGridViewHolder.imageView.setBackgroundResource(bindiyaImages[position]);
        }
        if (category == 3) {
            jewelleryGridViewHolder.imageView.setBackgroundResource(capImages[position]);
        }
        if (category == 4) {
            jewelleryGridViewHolder.imageView.setBackgroundResource(necklaceImages[position]);
        }
        if (category == 5) {
            jewelleryGridViewHolder.imageView.setBackgroundResource(tattooImages[position]);
        }
        if (category == 6) {
            jewelleryGridViewHolder.imageView.setBackgroundResource(chainImages[position]);
        }
        if (category == 7) {
            jewelleryGridViewHolder.imageView.setBackgroundResource(crownImages[position]);
        }
        if (category == 8) {
            jewelleryGridViewHolder.imageView.setBackgroundResource(alphabetImages[position]);
        }
        if (category == 9) {
            jewelleryGridViewHolder.imageView.setBackgroundResource(earringImages[position]);
        }
        if (category == 10) {
            jewelleryGridViewHolder.imageView.setBackgroundResource(googleImages[position]);
        }

        return (convertView);
    }

    /**
     * Caches the looked-up ImageView for each cell view, so rebinding a recycled cell skips
     * findViewById.
     */
    private static class JewelleryGridViewHolder {
        public ImageView imageView;
    }
}
