// Stand-in for the closed (obfuscated) kareluo Imaging editor: keeps the opened picture, draws no edits.
package me.kareluo.imaging.a;

/**
 * A text sticker put on the picture (IMGText).
 */
public class e_2 {
}
