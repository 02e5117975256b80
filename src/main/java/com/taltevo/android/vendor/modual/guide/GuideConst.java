package com.taltevo.android.vendor.modual.guide;

/**
 * The guide settings of the namespace, set when its detail loads.
 */
public class GuideConst {
    /**
     * 1 shows the guide overlay, 0 never.
     */
    public static byte maskFlag = 1;

    /**
     * The namespace's management masks as the detail gives them.
     */
    public static Byte pmMasks;

    /**
     * The text of the guide's first step, which points at the scene switch in the title bar.
     */
    public static String guideHeadTitle = "自由切换使用场景";
}
