/*
 * Lists the album's filter options and turns a chosen option's icon id back into a colour filter.
 * Each option pairs a mipmap icon with a title, and the icon id itself is the key initFilter
 * matches on, so an option and its effect stay linked only while both use the same resource ids.
 */
package com.pelteria.fram.toed.entity;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.gniiykx.jniginn.abaua.R;

import java.util.Arrays;
import java.util.List;

/**
 * One filter option: its icon and title; initFilter gives the colour filter an icon stands for.
 */
public class FilterModel {
    public final int icon;
    public final String title;

    public FilterModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    /**
     * The filters of the electronic album.
     */
    public static List<FilterModel> getAlbumModel() {
        return Arrays.asList(new FilterModel(R.mipmap.ic_filter01, "原图"), new FilterModel(R.mipmap.ic_filter02, "黑白"),
                new FilterModel(R.mipmap.ic_filter03, "暖色"), new FilterModel(R.mipmap.ic_filter04, "冷色"));
    }

    /**
     * Starts from an identity ColorMatrix, so ic_filter01 or any unknown id gives a filter that
     * leaves colours as they are.
     */
    public static ColorFilter initFilter(int icon) {
        ColorMatrix matrix = new ColorMatrix();
        if (icon == R.mipmap.ic_filter02) {
            // Saturation 0 maps each pixel to a grey of its own brightness.
            matrix.setSaturation(0);
        } else if (icon == R.mipmap.ic_filter03) {
            matrix.setScale(1.2f, 1f, 0.8f, 1f);
        } else if (icon == R.mipmap.ic_filter04) {
            matrix.setScale(0.8f, 1f, 1.2f, 1f);
        }
        return new ColorMatrixColorFilter(matrix);
    }
}
