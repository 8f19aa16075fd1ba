package fr.obrerex.common.extensions.glide;

/**
 * Box blur over ARGB pixels held in an int array (row-major, {@code width} pixels a row).
 * Three passes of a horizontal then a vertical box come close to a gaussian blur.
 */
final class BoxBlur {

    private static final int PASSES = 3;

    private BoxBlur() {
        throw new UnsupportedOperationException();
    }

    /**
     * Blurs rows {@code fromRow} to the last one in place. Rows above {@code fromRow} are read as
     * neighbours, so the blurred band has no hard top edge, but they are left unchanged.
     */
    static void blur(int[] pixels, int width, int height, int fromRow, int radius) {
        if (radius < 1 || width <= 0 || height <= 0 || fromRow >= height) {
            return;
        }
        int firstRow = Math.max(0, fromRow);
        // Rows read by the vertical pass: a band of PASSES * radius above the blurred part.
        int readFrom = Math.max(0, firstRow - PASSES * radius);
        int rows = height - readFrom;
        int[] work = new int[width * rows];
        System.arraycopy(pixels, readFrom * width, work, 0, work.length);
        int[] buffer = new int[Math.max(width, rows)];
        for (int pass = 0; pass < PASSES; pass++) {
            for (int y = 0; y < rows; y++) {
                blurLine(work, y * width, 1, width, radius, buffer);
            }
            for (int x = 0; x < width; x++) {
                blurLine(work, x, width, rows, radius, buffer);
            }
        }
        int offset = (firstRow - readFrom) * width;
        System.arraycopy(work, offset, pixels, firstRow * width, (height - firstRow) * width);
    }

    /**
     * Averages each pixel of one line with its {@code radius} neighbours on both sides, clamping
     * at the ends. A sliding window keeps it linear in the line length.
     */
    private static void blurLine(int[] data, int start, int step, int length, int radius, int[] buffer) {
        int window = 2 * radius + 1;
        long a = 0;
        long r = 0;
        long g = 0;
        long b = 0;
        for (int i = -radius; i <= radius; i++) {
            int p = data[start + clamp(i, length) * step];
            a += p >>> 24;
            r += (p >> 16) & 0xFF;
            g += (p >> 8) & 0xFF;
            b += p & 0xFF;
        }
        for (int i = 0; i < length; i++) {
            buffer[i] = (int) (a / window) << 24 | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
            int out = data[start + clamp(i - radius, length) * step];
            int in = data[start + clamp(i + radius + 1, length) * step];
            a += (in >>> 24) - (out >>> 24);
            r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
            g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
            b += (in & 0xFF) - (out & 0xFF);
        }
        for (int i = 0; i < length; i++) {
            data[start + i * step] = buffer[i];
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }

    /**
     * Darkens rows {@code fromRow} to the end by {@code amount} (0 keeps them, 1 makes them black).
     */
    static void darken(int[] pixels, int width, int height, int fromRow, float amount) {
        int keep = Math.round(256 * (1f - amount));
        for (int i = Math.max(0, fromRow) * width; i < width * height; i++) {
            int p = pixels[i];
            int r = (((p >> 16) & 0xFF) * keep) >> 8;
            int g = (((p >> 8) & 0xFF) * keep) >> 8;
            int b = ((p & 0xFF) * keep) >> 8;
            pixels[i] = (p & 0xFF000000) | r << 16 | g << 8 | b;
        }
    }
}
