/*
 * Callback for a click on a view, carrying the data bound to it.
 */
package com.oa.prirolin.presenter;

import android.view.View;

public interface ItemClickListener {
     void onItemClick(View view, Object data);
}
