/*
 * Keeps the ad filter for web pages. loadFilter applies the stored XML, or fetches it first when
 * nothing is stored. load posts the request, and FilterResponseCallback saves the answer and
 * passes it back to apply, which turns the XML into a url list and RuleItem list on a
 * WebViewController.
 */
package com.oa.prirolin.view.adfilter;

import android.content.Context;
import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.oa.prirolin.entity.RuleItem;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.view.WebViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the web-page ad filter: a list of blocked request urls (ForbitList/Url) and per-site
 * scripts (ForbitRules/RuleItem with Url and Javascript). The list is fetched from the server once
 * and kept under the "GetFilterAdURL" setting.
 */
public class AdFilterLoader {

    static final String FILTER_URL = "https://www.portal.example/api/GetFilterAdURL.aspx";
    static final String FILTER_KEY = "GetFilterAdURL";

    /**
     * Fetches the filter list and stores it; when a controller is given, it gets the new filter
     * too.
     */
    public static void load(Context context, WebViewController controller) {
        // Sends no request body; the answer arrives as a String at FilterResponseCallback, which
        // saves it under FILTER_KEY.
        NetworkHelper.postRequest(context, FILTER_URL, null, String.class, false,
                new FilterResponseCallback(context, controller));
    }

    /**
     * Gives the controller the stored filter; with none stored yet, it is fetched first.
     */
    public static void loadFilter(Context context, WebViewController controller) {
        String xml = Setting.getParam(context, FILTER_KEY, "");
        // Empty means nothing is stored, since an empty answer is never saved. Once a filter is
        // stored, this method never fetches again; only load does.
        if (TextUtils.isEmpty(xml)) {
            load(context, controller);
            return;
        }
        apply(xml, controller);
    }

    /**
     * Parses the filter XML into the controller's url list and rules; text that is not XML
     * leaves the controller unchanged.
     */
    static void apply(String xml, WebViewController controller) {
        if (controller == null || TextUtils.isEmpty(xml)) {
            return;
        }
        try {
            XmlDom dom = new XmlDom(xml);
            List<String> urls = new ArrayList<>();
            XmlDom forbidList = dom.tag("ForbitList");
            if (forbidList != null) {
                List<XmlDom> items = forbidList.tags("Url");
                if (items != null) {
                    for (XmlDom item : items) {
                        // Url entries with empty text are skipped, so a ForbitList with Url texts
                        // "a" and "" gives the list [a].
                        if (!TextUtils.isEmpty(item.text())) {
                            urls.add(item.text());
                        }
                    }
                }
            }
            List<RuleItem> rules = new ArrayList<>();
            XmlDom forbidRules = dom.tag("ForbitRules");
            if (forbidRules != null) {
                List<XmlDom> items = forbidRules.tags("RuleItem");
                if (items != null) {
                    for (XmlDom item : items) {
                        // Every RuleItem is kept, even when its Url or Javascript text is missing.
                        RuleItem rule = new RuleItem();
                        rule.setUrl(item.text("Url"));
                        rule.setJsStr(item.text("Javascript"));
                        rules.add(rule);
                    }
                }
            }
            // Both lists are set only after the whole parse, so a parse error changes nothing. A
            // missing section still sets an empty list.
            controller.setUrlList(urls);
            controller.setRules(rules);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
