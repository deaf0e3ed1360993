package com.pelteria.fram.toed.activity;

/**
 * Chooses the picture area's width-to-height ratio; answers result code 1 with the ratio (as a
 * ConstraintLayout dimension ratio) set in the "Model".
 */
public class SpaceRatioActivity extends PsBaseActivity {

    @Override
    protected void initTool() {
        topBar.setTitle("比例");
        for (String ratio : new String[]{"1:1", "3:4", "4:3", "9:16", "16:9", "2:3"}) {
            addOption(ratio, 0xFF455A64, v -> params.setRatio(ratio));
        }
    }
}
