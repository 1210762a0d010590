/*
 * Puts a MainUserPage view into the ll_content frame of the inflated layout and refreshes it once
 * at creation. Registration with AppContext happens before the page is built.
 */
package com.oa.prirolin;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseActivity;
import com.oa.prirolin.util.AppContext;
import com.oa.prirolin.view.MainUserPage;

public class MineActivity extends BaseActivity
{
  private MainUserPage userPage;

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_integral);
    AppContext.register(this);

    FrameLayout localFrameLayout = (FrameLayout)findViewById(R.id.ll_content);
    this.userPage = new MainUserPage(this);
    localFrameLayout.addView(this.userPage);
    this.userPage.refresh();
  }
}
