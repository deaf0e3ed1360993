/*
 * Carries an editor's layout settings as plain fields with getters and setters and packs them into
 * a Parcel for hand-off between screens. Every field is written in writeToParcel and read in the
 * Parcel constructor in one fixed order, so the two lists must change together. Ints start at 0
 * and the strings at null, except the two position fields.
 */
package com.pelteria.fram.toed.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The layout settings an editor keeps besides its pictures, passed to and from the tool screens
 * under "Model". A position of -1 means none chosen.
 */
public class ParamsModel implements Parcelable {
    private int maskColor;
    private String bg;
    private int paddingPercentage;
    private int paddingV;
    private int paddingH;
    /**
     * Both position fields start at -1 through their initialisers in a new object; the Parcel
     * constructor then overwrites them with whatever was written.
     */
    private int framePosition = -1;
    private int frame;
    private int maskPosition = -1;
    private int mask;
    private String ratio;

    public ParamsModel() {
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it; inserting or reordering a
     * field on one side only would shift every later value, for example handing frame's value to
     * framePosition.
     */
    protected ParamsModel(Parcel in) {
        maskColor = in.readInt();
        // bg and ratio may be null; writeString and readString carry a null through unchanged.
        bg = in.readString();
        paddingPercentage = in.readInt();
        paddingV = in.readInt();
        paddingH = in.readInt();
        framePosition = in.readInt();
        frame = in.readInt();
        maskPosition = in.readInt();
        mask = in.readInt();
        ratio = in.readString();
    }

    /**
     * Adding a field means adding a write here and a read at the matching place in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maskColor);
        dest.writeString(bg);
        dest.writeInt(paddingPercentage);
        dest.writeInt(paddingV);
        dest.writeInt(paddingH);
        dest.writeInt(framePosition);
        dest.writeInt(frame);
        dest.writeInt(maskPosition);
        dest.writeInt(mask);
        dest.writeString(ratio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the framework rebuild a ParamsModel from a Bundle or Intent, via the Parcel
     * constructor.
     */
    public static final Creator<ParamsModel> CREATOR = new Creator<ParamsModel>() {
        @Override
        public ParamsModel createFromParcel(Parcel in) {
            return new ParamsModel(in);
        }

        @Override
        public ParamsModel[] newArray(int size) {
            return new ParamsModel[size];
        }
    };

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public int getPaddingPercentage() {
        return paddingPercentage;
    }

    public void setPaddingPercentage(int paddingPercentage) {
        this.paddingPercentage = paddingPercentage;
    }

    public int getPaddingV() {
        return paddingV;
    }

    public void setPaddingV(int paddingV) {
        this.paddingV = paddingV;
    }

    public int getPaddingH() {
        return paddingH;
    }

    public void setPaddingH(int paddingH) {
        this.paddingH = paddingH;
    }

    public int getFramePosition() {
        return framePosition;
    }

    public void setFramePosition(int framePosition) {
        this.framePosition = framePosition;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getMaskPosition() {
        return maskPosition;
    }

    public void setMaskPosition(int maskPosition) {
        this.maskPosition = maskPosition;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
