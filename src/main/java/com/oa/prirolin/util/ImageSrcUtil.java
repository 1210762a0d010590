/*
 * Converts between a list of Image objects and one string of their sources, each followed by the
 * separator "||". splitImageSrcs reads back what joinImageSrcs writes, as long as no source itself
 * contains the separator.
 */
package com.oa.prirolin.util;

import com.oa.prirolin.domain.Image;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageSrcUtil {
    public ImageSrcUtil() {
    }

    /**
     * Null gives an empty string; every source, the last included, ends with the separator, so
     * sources a and b give "a||b||".
     */
    public static String joinImageSrcs(List<Image> images) {
        String result = "";
        if (images == null) {
            return "";
        } else {
            Iterator iterator = images.iterator();

            while(iterator.hasNext()) {
                Image image = (Image)iterator.next();
                result = result + image.getSrc();
                result = result + "||";
            }

            return result;
        }
    }

    /**
     * Only text before each separator becomes an Image, so text after the last separator is
     * dropped: "a||b" gives just a. Null, or a string without a separator, gives an empty list.
     */
    public static List<Image> splitImageSrcs(String imageSrcs) {
        List<Image> result = new ArrayList<>();
        if (imageSrcs != null && imageSrcs.indexOf("||") != -1) {
            int index = imageSrcs.indexOf("||");

            while(index != -1) {
                Image image = new Image();
                image.setSrc(imageSrcs.substring(0, index));
                imageSrcs = imageSrcs.substring(index + 2);
                index = imageSrcs.indexOf("||");
                result.add(image);
            }

            return result;
        } else {
            return result;
        }
    }
}
