/*
 * Chooses a banner width and height, kept as strings, from a screen width: up to 480 gives 320x48,
 * 481 to 727 gives 468x60, and 728 or more gives 728x90.
 */
package com.galribex.fill;

final class AdSizeSelector {
    private String width = "320";
    private String height = "48";
    private int screenWidth = -1;

    /**
     * 初始化屏幕宽度，并据此选择广告尺寸。
     * 
     * @param screenWidth 屏幕宽度
     */
    public AdSizeSelector(int screenWidth) {
    	this.screenWidth = screenWidth;

        // Every int falls into one of these branches, so the field defaults are always replaced;
        // for example, 600 fails the first test, passes the second, and yields 468 by 60.
        if (this.screenWidth <= 480) {
            width = "320";
            height = "48";
        } else if (this.screenWidth < 728) {
            width = "468";
            height = "60";
        } else if (this.screenWidth >= 728) {
            width = "728";
            height = "90";
        }
    }

    public final String getWidth() {
        return width;
    }

    public final String getHeight() {
        return height;
    }

}
