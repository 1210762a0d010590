// Stand-in for the closed (obfuscated) kareluo Imaging editor: keeps the opened picture, draws no edits.
package me.kareluo.imaging.a.f;

/**
 * Picture helpers (IMGUtils).
 */
public class a_2 {
    /**
     * The decode sample size for a wanted shrink factor: the smallest power of two not below it.
     */
    public static int a(int rawSampleSize) {
        int size = 1;
        while (size < rawSampleSize) {
            size <<= 1;
        }
        return size;
    }
}
