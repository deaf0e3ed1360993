/*
 * Supplies the image choices for sticker and mask pickers as pairs of resource ids. Two lists are
 * built fresh on each call from fixed R.mipmap ids. Four lists are found by name at run time,
 * filled on the first call and then kept in static fields. The public static getters on
 * StickerModel only forward to the single Companion instance, which holds the building logic.
 */
package com.pelteria.fram.toed.entity;

import com.pelteria.fram.toed.App;
import com.gniiykx.jniginn.abaua.R;

import java.util.ArrayList;

/**
 * Immutable pair of resource ids: one image shown in a list and one companion resource used with
 * it.
 */
public final class StickerModel {

    /**
     * The second argument is stored as checkIcon, so the same slot holds a selected-state image
     * for the type list, a large mask image, or a raw resource for the numbered stickers.
     */
    public StickerModel(int iconId, int outlineId) {
        icon = iconId;
        checkIcon = outlineId;
    }
    private final int icon, checkIcon;

    public int getIcon() {
        return icon;
    }

    public int getCheckIcon() {
        return checkIcon;
    }

    /**
     * Each static getter below delegates to Companion, so both call styles return the same lists.
     */
    public static final ArrayList<StickerModel> getMaskShapeModel() {
        return Companion.getMaskShapeModel();
    }

    public static final ArrayList<StickerModel> getStickerModel1() {
        return Companion.getStickerModel1();
    }

    public static final ArrayList<StickerModel> getStickerModel2() {
        return Companion.getStickerModel2();
    }

    public static final ArrayList<StickerModel> getStickerModel3() {
        return Companion.getStickerModel3();
    }

    public static final ArrayList<StickerModel> getStickerModel4() {
        return Companion.getStickerModel4();
    }

    public static final ArrayList<StickerModel> getStickerTypeModel() {
        return Companion.getStickerTypeModel();
    }

    /**
     * The only Companion instance, since its constructor is private.
     */
    public static final Companion Companion = new Companion();

    /**
     * Caches filled by the numbered getters. Every call returns the same list object, so a caller
     * that changes a returned list changes it for all later callers.
     */
    private final static ArrayList<StickerModel> stickerModel1 = new ArrayList<>();
    private final static ArrayList<StickerModel> stickerModel2 = new ArrayList<>();
    private final static ArrayList<StickerModel> stickerModel3 = new ArrayList<>();
    private final static ArrayList<StickerModel> stickerModel4 = new ArrayList<>();

    public final static class Companion {

        /**
         * Builds a new four-item list on each call, so callers may change it freely.
         */
        public final ArrayList<StickerModel> getStickerTypeModel() {
            final ArrayList<StickerModel> list = new ArrayList<>();
            list.add(new StickerModel(R.mipmap.ic_sticker_type1, R.mipmap.ic_sticker_type1_1));
            list.add(new StickerModel(R.mipmap.ic_sticker_type2, R.mipmap.ic_sticker_type2_1));
            list.add(new StickerModel(R.mipmap.ic_sticker_type3, R.mipmap.ic_sticker_type3_1));
            list.add(new StickerModel(R.mipmap.ic_sticker_type4, R.mipmap.ic_sticker_type4_1));
            return list;
        }

        /**
         * Like the type list, this is rebuilt on each call. It pairs six small mask icons with
         * their large versions in matching order.
         */
        public final ArrayList<StickerModel> getMaskShapeModel() {
            final ArrayList<StickerModel> list = new ArrayList<>();
            list.add(new StickerModel(R.mipmap.ic_mask01, R.mipmap.ic_mask_big01));
            list.add(new StickerModel(R.mipmap.ic_mask02, R.mipmap.ic_mask_big02));
            list.add(new StickerModel(R.mipmap.ic_mask03, R.mipmap.ic_mask_big03));
            list.add(new StickerModel(R.mipmap.ic_mask04, R.mipmap.ic_mask_big04));
            list.add(new StickerModel(R.mipmap.ic_mask05, R.mipmap.ic_mask_big05));
            list.add(new StickerModel(R.mipmap.ic_mask06, R.mipmap.ic_mask_big06));
            return list;
        }

        /**
         * Only a call that finds the list empty runs the loop. Names use two-digit zero padding: i
         * = 7 looks up mipmap "tzhmxiao07" and raw "tzhmda07". getIdentifier returns 0 when no
         * resource has that name, so a missing file gives a model with id 0 and no error.
         * App.getContext() must already be available.
         */
        public final ArrayList<StickerModel> getStickerModel1() {
            if (stickerModel1.isEmpty()) {
                for (int i = 1; i <= 39; i++) {
                    final int icon = App.getContext().getResources().getIdentifier(String.format("tzhmxiao%02d", i), "mipmap", App.getContext().getPackageName());
                    final int outline = App.getContext().getResources().getIdentifier(String.format("tzhmda%02d", i), "raw", App.getContext().getPackageName());
                    stickerModel1.add(new StickerModel(icon, outline));
                }
            }
            return stickerModel1;
        }

        /**
         * Same lazy fill as getStickerModel1, with 37 entries and its own name prefixes.
         */
        public final ArrayList<StickerModel> getStickerModel2() {

            if (stickerModel2.isEmpty()) {
                for (int i = 1; i <= 37; i++) {
                    final int icon = App.getContext().getResources().getIdentifier(String.format("tzwxxiao%02d", i), "mipmap", App.getContext().getPackageName());
                    final int outline = App.getContext().getResources().getIdentifier(String.format("tzwxda%02d", i), "raw", App.getContext().getPackageName());
                    stickerModel2.add(new StickerModel(icon, outline));
                }
            }

            return stickerModel2;
        }

        /**
         * Same lazy fill, with 23 entries.
         */
        public final ArrayList<StickerModel> getStickerModel3() {
            if (stickerModel3.isEmpty()) {
                for (int i = 1; i <= 23; i++) {
                    final int icon = App.getContext().getResources().getIdentifier(String.format("tzssxiao%02d", i), "mipmap", App.getContext().getPackageName());
                    final int outline = App.getContext().getResources().getIdentifier(String.format("tzssda%02d", i), "raw", App.getContext().getPackageName());
                    stickerModel3.add(new StickerModel(icon, outline));
                }
            }
            return stickerModel3;
        }

        /**
         * Same lazy fill, with 28 entries.
         */
        public final ArrayList<StickerModel> getStickerModel4() {
            if (stickerModel4.isEmpty()) {
                for (int i = 1; i <= 28; i++) {
                    final int icon = App.getContext().getResources().getIdentifier(String.format("tzzxxiao%02d", i), "mipmap", App.getContext().getPackageName());
                    final int outline = App.getContext().getResources().getIdentifier(String.format("tzzxda%02d", i), "raw", App.getContext().getPackageName());
                    stickerModel4.add(new StickerModel(icon, outline));
                }
            }
            return stickerModel4;
        }

        private Companion() {}
    }
}
