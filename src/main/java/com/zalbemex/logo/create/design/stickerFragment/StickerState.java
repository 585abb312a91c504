package com.zalbemex.logo.create.design.stickerFragment;

/**
 * The sticker the logo editor applied last from its sticker grid: its cell position and category.
 */
public class StickerState {
    /**
     * Both fields are static, so one selection is shared app-wide. -1 is the position before any
     * sticker is applied.
     */
    public static int selectedPosition = -1;
    public static String selectedCategory = "";
}
