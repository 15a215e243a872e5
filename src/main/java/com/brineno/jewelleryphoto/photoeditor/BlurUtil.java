package com.brineno.jewelleryphoto.photoeditor;

import android.graphics.Bitmap;

/**
 * Box blur: each pixel becomes the mean of the square of (2 * radius + 1) pixels around it, with
 * the edge pixels repeated past the border.
 */
public class BlurUtil {

    /**
     * Radius 0 returns the pixels unchanged. With canReuseInBitmap, a mutable bitmap is blurred in
     * place and returned; otherwise the result is a copy.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap out = canReuseInBitmap && bitmap.isMutable() ? bitmap
                : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows, then columns: two passes of a line average make the square average.
        blurLines(pixels, width, height, 1, width, radius);
        blurLines(pixels, height, width, width, 1, radius);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * Averages each of the lines, of length pixels step apart, over a window sliding along it.
     */
    private static void blurLines(int[] pixels, int length, int lines, int step, int lineStep, int radius) {
        int[] line = new int[length];
        int window = 2 * radius + 1;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[l * lineStep + i * step];
            }
            int[] sums = new int[4];
            for (int i = -radius; i <= radius; i++) {
                add(sums, line[Math.max(0, Math.min(length - 1, i))], 1);
            }
            for (int i = 0; i < length; i++) {
                pixels[l * lineStep + i * step] = (sums[0] / window) << 24 | (sums[1] / window) << 16
                        | (sums[2] / window) << 8 | sums[3] / window;
                add(sums, line[Math.min(length - 1, i + radius + 1)], 1);
                add(sums, line[Math.max(0, i - radius)], -1);
            }
        }
    }

    private static void add(int[] sums, int color, int sign) {
        for (int c = 0; c < 4; c++) {
            sums[c] += sign * (color >>> (24 - 8 * c) & 0xFF);
        }
    }
}
