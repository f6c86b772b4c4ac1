/*
 * Fills a spinner with image-only rows: each Integer is used as a drawable resource id, and both
 * the closed view and every drop-down row are a new ImageView with that drawable as background,
 * sized 50 dp square.
 */
package com.obtevex.gratis.tfilmss;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ImageArrayAdapter extends ArrayAdapter<Integer>
{

    private Context context;
    private Integer[] images;

    public ImageArrayAdapter(final @NonNull Context context, final Integer[] objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
        this.context = context; this.images = objects;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return getImageForPosition(position);
    }

    @SuppressLint("ResourceType")
    @Override
    public @NonNull
    View getView(final int position, final View convertView, final @NonNull ViewGroup parent) {
        return getImageForPosition(position);
    }

    private View getImageForPosition(final int position) {

        final ImageView imageView = new ImageView(getContext());
        // position indexes images directly, so it must be below images.length.
        imageView.setBackgroundResource(images[position]);
        // Converts 50 dp to pixels, truncated to int: at density 2.0 this gives 100 px, at 1.5 it
        // gives 75.
        final int dpSize = (int) (50 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams( dpSize, dpSize));
        return imageView;
    }
}
