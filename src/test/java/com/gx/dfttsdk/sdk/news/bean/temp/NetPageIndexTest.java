/*
 * Checks the page numbers one NetPageIndex hands out over a single sequence of calls. A refresh
 * while the first refresh is pending yields 1; later refreshes yield -1 then -2, and load-mores
 * yield 2 then 3. After reset() the same walk begins again from 1 and -1.
 */
package com.gx.dfttsdk.sdk.news.bean.temp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The paging index of a news list: page 1 first; until the first refresh is done paging stays there; then each
 * pull to refresh asks one page newer (0, -1, ...) and each load more one page older (2, 3, ...), each from its own
 * end; reset starts over as a new index.
 */
@RunWith(RobolectricTestRunner.class)
public class NetPageIndexTest {

    @Test
    public void refreshAndLoadMoreWalkFromTheirOwnEnds() {
        NetPageIndex index = new NetPageIndex();
        index.setRefreshPrevious(true);
        assertEquals(1, index.getPage());

        index.setFirstRefresh(false);
        index.setRefreshPrevious(true);
        // Once first refresh is off, the refresh end starts at -1 and load more at 2; the two ends
        // keep separate counts, which is why -2 follows 3.
        assertEquals(-1, index.getPage());
        index.setRefreshPrevious(false);
        assertEquals(2, index.getPage());
        index.setRefreshPrevious(false);
        assertEquals(3, index.getPage());
        index.setRefreshPrevious(true);
        assertEquals(-2, index.getPage());
        // A failed load more steps back, so the next load more asks for that page again.
        index.setRefreshNext(false);
        assertEquals(2, index.getPage());

        index.reset();
        assertEquals(1, index.getPage());
        index.setFirstRefresh(false);
        index.setRefreshPrevious(true);
        assertEquals(-1, index.getPage());
    }
}
