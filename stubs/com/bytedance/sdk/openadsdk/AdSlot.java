// Stand-in for the Pangle ad SDK: describes the ad placement to load.
package com.bytedance.sdk.openadsdk;

/**
 * Unlike the Pangle SDK's AdSlot, this stub has no getters, so the values set are never read.
 */
public class AdSlot {

    private String codeId;
    private float expressWidth;
    private float expressHeight;
    private int imageWidth;
    private int imageHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float w, float h) {
            slot.expressWidth = w;
            slot.expressHeight = h;
            return this;
        }

        public Builder setImageAcceptedSize(int w, int h) {
            slot.imageWidth = w;
            slot.imageHeight = h;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
