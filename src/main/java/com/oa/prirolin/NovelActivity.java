/*
 * Shows a paged list built by NovelPageView and fetches pages from AdConfig.novelUrl with page and
 * pagesize query parameters. onCreate requests page 1 when the view has no items; otherwise it
 * only advances the page counter, so the next request continues after what is already shown.
 */
package com.oa.prirolin;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.miraria.mobiletool.HttpHelper;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.util.AdConfig;
import com.oa.prirolin.util.AppContext;
import com.oa.prirolin.util.AppUtils;
import com.oa.prirolin.view.NovelPageView;

public class NovelActivity extends BaseXINActivity
{
  int page = 1;
  int pageSize = 9;

  NovelPageView novelPage;

  public void loadPage(boolean paramBoolean)
  {
    // A reset restarts at page 1; otherwise the current page value is requested unchanged.
    if (paramBoolean)
      this.page = 1;
    // For example, page 2 appends &page=2&pagesize=9 to the configured URL.
    String str = AdConfig.novelUrl + "&page=" + this.page + "&pagesize=" + this.pageSize;
    HttpHelper.request(this, str, null, String.class, true, new NovelPageCallback(this, paramBoolean));
  }

  @Override
  public void doBack(View paramView)
  {
    finish();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    setSupportSildingFinish(false);
    super.onCreate(paramBundle);
    AppContext.register(this);
    this.novelPage = new NovelPageView(this);
    setContentView(this.novelPage.getContentView());
    if ((this.novelPage.getItems() == null) || (this.novelPage.getItems().size() == 0))
      loadPage(true);
    else
      this.page += 1;
    // From API 19 on, the content view gets top padding equal to the status bar height, so it
    // starts below the status bar.
    if (Build.VERSION.SDK_INT >= 19)
    {
      View localView = this.novelPage.getContentView();
      localView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
    }
    this.novelPage.setPageListener(new NovelPageListener(this));
  }
}
