/*
 * Maps sizes in design pixels to dimension resources through a fixed array indexed by the pixel
 * count.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import com.lornelia.cloudpcsdk.R;

/**
 * Sizes given in pixels of the 1080-wide design: ids[n] is the dimension resource for n design
 * pixels. Only the sizes the SDK asks for are defined.
 */
public class Dimens {
    /**
     * 1081 slots make indexes 0 to 1080 valid. An index that is not set holds 0, which is no
     * resource id.
     */
    public static final int[] ids = new int[1081];

    static {
        ids[40] = R.dimen.dl_px_40;
        ids[63] = R.dimen.dl_px_63;
        ids[363] = R.dimen.dl_px_363;
        ids[400] = R.dimen.dl_px_400;
        ids[507] = R.dimen.dl_px_507;
        ids[620] = R.dimen.dl_px_620;
        ids[669] = R.dimen.dl_px_669;
    }
}
