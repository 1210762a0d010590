// Stand-in for the closed (obfuscated) kareluo Imaging editor: keeps the opened picture, draws no edits.
package me.kareluo.imaging.a;

/**
 * The editor's mode (IMGMode).
 */
public enum c_2 {
    NONE, DOODLE, MOSAIC, CLIP
}
