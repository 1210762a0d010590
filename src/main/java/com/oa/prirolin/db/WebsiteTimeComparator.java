/*
 * Orders WebsiteInfo entries ascending by the numeric value SettingParser.toLong gives for their
 * time. HistoryStore.loadAll sorts with it.
 */
package com.oa.prirolin.db;

import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.mobiletool.SettingParser;

import java.util.Comparator;

class WebsiteTimeComparator implements Comparator {

	final HistoryStore store;

	WebsiteTimeComparator(HistoryStore historyStore) {
		store = historyStore;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		WebsiteInfo websiteinfo = (WebsiteInfo) obj;
		WebsiteInfo websiteinfo1 = (WebsiteInfo) obj1;
		if (SettingParser.toLong(websiteinfo.getTime()) > SettingParser
				.toLong(websiteinfo1.getTime()))
			return 1;
		// Example: times 100 and 200 give -1, so 100 sorts first. Equal values give 0.
		return SettingParser.toLong(websiteinfo.getTime()) != SettingParser
				.toLong(websiteinfo1.getTime()) ? -1 : 0;
	}
}
