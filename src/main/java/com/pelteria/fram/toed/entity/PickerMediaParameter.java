package com.pelteria.fram.toed.entity;

/**
 * What the picker is asked for: the MIME type, how many items (min to max) and the request code
 * that comes back with the result.
 */
public class PickerMediaParameter {
    private String type = "image/*";
    private int max = 1;
    private int min = 1;
    private int requestCode;

    public PickerMediaParameter picture() {
        type = "image/*";
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public String getType() {
        return type;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
