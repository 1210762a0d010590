package com.oa.prirolin.presenter;

import com.androidquery.util.XmlDom;

/**
 * Callbacks: parseXml takes an XmlDom; reload and onStop take nothing.
 */
public interface XmlLoadListener {
    void  parseXml(XmlDom xmlDom);
    void reload();
    void onStop();
}
