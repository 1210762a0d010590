/*
 * A pull-to-refresh header whose inflated child starts at zero height and grows as the caller
 * feeds in drag distances through setVisibleHeight. Because the gravity is bottom, the content
 * sticks to the lower edge while the header opens. While the header is shorter than the ring's
 * full diameter, setVisibleHeight scales the ring radius to match. setState changes the hint text
 * and starts the ring animation when loading begins, and reset stops that animation.
 */
package com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.common.utils.AttrUtils;
import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.gx.dfttsdk.sdk.news.common.widget.RefreshView;

public class XHeaderView extends LinearLayout {


    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    /**
     * This value is passed to RefreshView as both the alpha duration and the scale duration.
     */
    public static final int REFRESH_DURATION = 700;

    private View headerView;
    private RefreshView refreshView;
    private TextView hintText;
    private float ringRadius;
    /**
     * The header's resting height from the resource dimension; it is only exposed to callers here.
     */
    private float headerNormalHeight;
    /**
     * The last applied state code. Because it starts at STATE_NORMAL, the first
     * setState(STATE_NORMAL) is skipped and the hint text stays as inflated.
     */
    private int state = STATE_NORMAL;

    public XHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public XHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        headerNormalHeight = getResources().getDimension(R.dimen.shdsn_header_height);
        // The child starts at height 0, so the header is closed until setVisibleHeight opens it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        headerView = LayoutInflater.from(context).inflate(R.layout.shdsnw_vw_header, null);
        addView(headerView, lp);
        setGravity(Gravity.BOTTOM);
        refreshView = (RefreshView) findViewById(R.id.header_rv_arrow);
        hintText = (TextView) findViewById(R.id.header_hint_text);

        refreshView.setAlphaDuring(REFRESH_DURATION);
        refreshView.setAlphas(0.2f, 0.8f);
        refreshView.setScaleDuring(REFRESH_DURATION);
        refreshView.setScales(0.2f, 1.0f);
        refreshView.setStrokeWidthAnimStart(DisplayUtils.dp2px(context, 1));
        // The stroke width animates from 1dp to the width set by the theme attribute; the
        // RefreshView stroke width is later used to size the ring's full diameter.
        refreshView.setStrokeWidthAnimEnd(AttrUtils.getAttrFloat(context, R.attr.dftt_xlistview_header_ring_witdh));

        ringRadius = context.getResources().getDimension(R.dimen.shdsn_header_ring_raduis);
    }

    public void reset(){
        refreshView.stopAnimation();
    }

    public float getHeaderNormalHeight() {
        return headerNormalHeight;
    }

    /**
     * Returns the height last set on the child, which setVisibleHeight keeps at zero or above.
     */
    public int getVisibleHeight() {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        return lp.height;
    }

    public void setState(int s) {
        if (s == state)
            return;
        switch (s) {
            case STATE_NORMAL:
                hintText.setText(R.string.shdsn_header_hint_refresh_normal);
                break;
            case STATE_READY:
                if (state != STATE_READY) {
                    hintText.setText(R.string.shdsn_header_hint_refresh_ready);
                }
                break;
            case STATE_LOADING:
                // Nothing here stops the animation when leaving STATE_LOADING; only reset does.
                refreshView.startAnimation();
                hintText.setText(R.string.shdsn_header_hint_refresh_loading);
                break;
        }
        state = s;
    }

    public void setVisibleHeight(int height) {
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
        // Shrink the ring while the header is lower than the ring's full diameter
        float reachBoundry = (ringRadius + refreshView.getStrokeWidth()) * 2;
        if (height >= reachBoundry) {
            return;
        }
        // Truncating to int and then halving as integers makes the radius grow in steps, never
        // past half of ringRadius.
        int winPrevent = (int) (height / reachBoundry * 100);
        float radius = (winPrevent / 2) * ringRadius / 100;
        refreshView.setRaduis(radius);
    }
}
