/*
 * Applies one direction of a stack blur, in place, to a row-major array of packed ARGB pixels
 * shared by several tasks. Each task takes a contiguous band of rows or columns from threadIndex
 * and threadCount, so tasks of one pass write disjoint pixels and can run in parallel. Columns
 * read across every row band, so all tasks of one pass must finish before the other pass starts.
 * Any blurMode other than 1 or 2 returns without touching the pixels.
 */
package app.ads2;

import java.util.concurrent.Callable;

/**
 * One stack blur pass over this task's share of the image:
 * rows when blurMode is 1, columns when blurMode is 2.
 */
public final class BoxBlurTask implements Callable<Void> {
    public final int width;
    public final int height;
    /**
     * Must be at least 0 and a valid index into BlurExecutor.multipliers and shifts; the window
     * covers 2 * radius + 1 pixels.
     */
    public final int radius;
    public final int threadCount;
    public final int threadIndex;
    /**
     * Needs at least width * height entries, with width and height at least 1, since the first
     * pixel of each line is always read.
     */
    public final int[] pixels;
    public final int blurMode;

    public BoxBlurTask(int width, int height, int radius, int threadCount,
                       int[] pixels, int threadIndex, int blurMode) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.threadCount = threadCount;
        this.threadIndex = threadIndex;
        this.blurMode = blurMode;
    }

    @Override
    public Void call() {
        int wm = width - 1;
        int hm = height - 1;
        int div = radius * 2 + 1;

        // Per-radius factor and shift from BlurExecutor. Multiplying a weighted sum and shifting
        // right scales it back down, and the & 0xFF below keeps 8 bits per channel.
        int mult = BlurExecutor.multipliers[radius];
        int mshift = BlurExecutor.shifts[radius];

        // Ring buffer of the original values in the window, so outgoing pixels can still be
        // subtracted after their places in pixels hold blurred output.
        int[] stack = new int[div];

        int[] pixels = this.pixels;

        if (blurMode == 1) {
            // rows handled by this task
            int y0 = (threadIndex * height) / threadCount;
            int y1 = ((threadIndex + 1) * height) / threadCount;
            for (int y = y0; y < y1; y++) {
                int p2 = y * width;

                // rsum is the triangle-weighted window sum. routsum covers the centre and left
                // side and rinsum the right side, so one step can lower or raise a whole side's
                // weights by one with a single addition.
                long rsum = 0L;
                long gsum = 0L;
                long bsum = 0L;
                long routsum = 0L;
                long goutsum = 0L;
                long boutsum = 0L;

                // left half of the stack is filled with the first pixel of the row
                for (int i = 0; i <= radius; i++) {
                    stack[i] = pixels[p2];
                    int sir = (pixels[p2] >>> 16) & 0xFF;
                    int sig = (pixels[p2] >>> 8) & 0xFF;
                    int sib = pixels[p2] & 0xFF;
                    rsum += sir * (i + 1);
                    gsum += sig * (i + 1);
                    bsum += sib * (i + 1);
                    routsum += sir;
                    goutsum += sig;
                    boutsum += sib;
                }

                int p1 = p2;
                long rinsum = 0L;
                long ginsum = 0L;
                long binsum = 0L;
                for (int i = 1; i <= radius; i++) {
                    // Clamps the right edge: width 3 (wm 2) with radius 4 advances p1 for i = 1
                    // and 2, then repeats the last pixel for i = 3 and 4.
                    if (i <= wm) p1++;
                    stack[i + radius] = pixels[p1];
                    int sir = (pixels[p1] >>> 16) & 0xFF;
                    int sig = (pixels[p1] >>> 8) & 0xFF;
                    int sib = pixels[p1] & 0xFF;
                    rsum += sir * (radius + 1 - i);
                    gsum += sig * (radius + 1 - i);
                    bsum += sib * (radius + 1 - i);
                    rinsum += sir;
                    ginsum += sig;
                    binsum += sib;
                }

                int stackstart = (radius > wm) ? wm : radius;
                p1 = stackstart + p2;
                int stackpointer = radius;

                for (int x = 0; x < width; x++) {
                    // Alpha is copied from the pixel being replaced; only red, green and blue are
                    // blurred.
                    pixels[p2] = (int) ((pixels[p2] & 0xFF000000)
                            | (rsum * mult >>> mshift & 0xFFL) << 16
                            | (gsum * mult >>> mshift & 0xFFL) << 8
                            | (bsum * mult >>> mshift & 0xFFL));
                    p2++;

                    // Subtracting routsum lowers every centre and left weight by one, so the
                    // leftmost pixel drops to 0 and is then removed from routsum.
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;

                    // Slot stackpointer - radius, modulo div, holds the pixel leaving the window
                    // and is refilled with the incoming one. With radius 2, div 5 and stackpointer
                    // 1, that is slot 4.
                    int stackstart2 = stackpointer + div - radius;
                    if (stackstart2 >= div) {
                        stackstart2 -= div;
                    }

                    int aaa = stack[stackstart2];
                    routsum -= aaa >>> 16 & 0xFF;
                    goutsum -= aaa >>> 8 & 0xFF;
                    boutsum -= aaa & 0xFF;

                    // Stops at the row end so the last pixel keeps re-entering. Reads at p1 stay
                    // ahead of the writes at p2 until the final step, whose sums go unused.
                    if (stackstart < wm) {
                        p1++;
                        stackstart++;
                    }

                    stack[stackstart2] = pixels[p1];

                    aaa = pixels[p1];
                    rinsum += aaa >>> 16 & 0xFF;
                    ginsum += aaa >>> 8 & 0xFF;
                    binsum += aaa & 0xFF;

                    // Adding rinsum, which now includes the new pixel, raises every right-side
                    // weight by one and gives the new pixel weight 1.
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;

                    // The pixel that becomes the centre moves from the incoming to the outgoing
                    // sum, since its weight falls from the next step on.
                    stackpointer++;
                    if (stackpointer >= div) stackpointer = 0;

                    aaa = stack[stackpointer];
                    int sir = aaa >>> 16 & 0xFF;
                    int sig = aaa >>> 8 & 0xFF;
                    int sib = aaa & 0xFF;

                    routsum += sir;
                    goutsum += sig;
                    boutsum += sib;

                    rinsum -= sir;
                    ginsum -= sig;
                    binsum -= sib;
                }
            }
        } else if (blurMode == 2) {
            // columns handled by this task
            int x0 = (threadIndex * width) / threadCount;
            int x1 = ((threadIndex + 1) * width) / threadCount;

            for (int x = x0; x < x1; x++) {
                long rsum = 0L;
                long gsum = 0L;
                long bsum = 0L;
                long routsum = 0L;
                long goutsum = 0L;
                long boutsum = 0L;

                // upper half of the stack is filled with the first pixel of the column
                for (int i = 0; i <= radius; i++) {
                    stack[i] = pixels[x];
                    int sir = pixels[x] >>> 16 & 0xFF;
                    int sig = pixels[x] >>> 8 & 0xFF;
                    int sib = pixels[x] & 0xFF;
                    gsum += sig * (i + 1);
                    bsum += sib * (i + 1);
                    routsum += sir;
                    goutsum += sig;
                    boutsum += sib;
                    rsum += sir * (i + 1);
                }

                long rinsum = 0L;
                long ginsum = 0L;
                long binsum = 0L;
                int p1 = x;
                for (int i = 1; i <= radius; i++) {
                    if (i <= hm) p1 += width;
                    stack[i + radius] = pixels[p1];
                    int sir = pixels[p1] >>> 16 & 0xFF;
                    int sig = pixels[p1] >>> 8 & 0xFF;
                    int sib = pixels[p1] & 0xFF;
                    gsum += sig * (radius + 1 - i);
                    bsum += sib * (radius + 1 - i);
                    rinsum += sir;
                    ginsum += sig;
                    binsum += sib;
                    rsum += sir * (radius + 1 - i);
                }

                int stackend = (radius > hm) ? hm : radius;
                p1 = stackend * width + x;
                int stackpointer = radius;
                int p2 = x;

                for (int y = 0; y < height; y++) {
                    pixels[p2] = (int) ((pixels[p2] & 0xFF000000)
                            | (rsum * mult >>> mshift & 0xFFL) << 16
                            | (gsum * mult >>> mshift & 0xFFL) << 8
                            | (bsum * mult >>> mshift & 0xFFL));

                    p2 += width;

                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;

                    int stackstart = stackpointer + div - radius;
                    if (stackstart >= div) stackstart -= div;

                    int aaa = stack[stackstart];
                    routsum -= aaa >>> 16 & 0xFF;
                    goutsum -= aaa >>> 8 & 0xFF;
                    boutsum -= aaa & 0xFF;

                    // Bottom-edge clamp and read order match the row pass.
                    if (stackend < hm) {
                        p1 += width;
                        stackend++;
                    }

                    stack[stackstart] = pixels[p1];

                    aaa = pixels[p1];
                    rinsum += aaa >>> 16 & 0xFF;
                    ginsum += aaa >>> 8 & 0xFF;
                    binsum += aaa & 0xFF;

                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;

                    stackpointer = stackpointer + 1;
                    if (stackpointer >= div) stackpointer = 0;

                    aaa = stack[stackpointer];
                    int sir = aaa >>> 16 & 0xFF;
                    int sig = aaa >>> 8 & 0xFF;
                    int sib = aaa & 0xFF;

                    routsum += sir;
                    goutsum += sig;
                    boutsum += sib;

                    ginsum -= sig;
                    binsum -= sib;
                    rinsum -= sir;
                }
            }
        }
        return null;
    }
}
