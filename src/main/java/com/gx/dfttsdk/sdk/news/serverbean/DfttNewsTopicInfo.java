package com.gx.dfttsdk.sdk.news.serverbean;

import java.io.Serializable;

/**
 * A topic (a news item made of other news) as the news server describes it.
 */
public class DfttNewsTopicInfo implements Serializable {
}
