package com.gx.dfttsdk.sdk.news.serverbean;

import java.io.Serializable;

/**
 * One picture of a gallery news item as the news server describes it.
 */
public class DfttPictureInfo implements Serializable {
}
