/*
 * Supplies the background grid with ten fixed drawable resources, one per cell, loading each into
 * a recycled list-item view through Glide.
 */
package com.belvotia.livewallpaper.PhotoLiveWallPaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvotia.livewallpaper.R;
import com.bumptech.glide.Glide;

public class BackgroundAdapter extends BaseAdapter {
    /**
     * This order defines the indexes that BackgroundActivity stores on a tap, and getCount,
     * getItem and the grid positions all follow it.
     */
    public Integer[] drawables = new Integer[]{R.drawable.w1, R.drawable.w2, R.drawable.w3, R.drawable.w4, R.drawable.w5, R.drawable.w6, R.drawable.w7, R.drawable.w8, R.drawable.w9, R.drawable.w10};
    ImageView itemImage;
    private Context context;

    public BackgroundAdapter(Context c) {
        this.context = c;
    }

    public int getCount() {
        return this.drawables.length;
    }

    public Object getItem(int position) {
        return this.drawables[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Only a new one is inflated, with no parent, so the
        // grid attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.background_list_item, null);
        }
        // itemImage is overwritten on every call, so it holds only the view of the cell bound most
        // recently.
        this.itemImage = (ImageView) convertView.findViewById(R.id.ivBackgroundItem);
        Glide.with(this.context).load(this.drawables[position]).into(this.itemImage);
        return convertView;
    }
}
