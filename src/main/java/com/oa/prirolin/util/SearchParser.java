/*
 * Extracts related-search suggestions from the HTML of a search result page. parseRelatedSearch
 * splits the page at each related-search heading, or uses the whole page when there is none, and
 * passes the pieces to extractLinks. extractLinks keeps anchor texts that contain the query and
 * highlights the query in them. Both methods compare their query with the shared static
 * currentQuery at each step and return null as soon as it differs, so a parse for an outdated
 * query stops early.
 */
package com.oa.prirolin.util;

import android.text.TextUtils;

import com.oa.prirolin.view.search.SearchItem;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchParser {

    /**
     * Changing this value makes any running parse for a different query return null.
     */
    public static String currentQuery = "";

    /**
     * 解析相关搜素匹配内容
     *
     * @param page		网页HTML内容
     * @param query		搜索的内容
     * @return 相关搜索列表
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<SearchItem> parseRelatedSearch(String page, String query) {
        // Returns null for a stale query or for an empty page or query. query must not be null
        // here.
        if (query.equals(currentQuery)) {
            if (page != null && !TextUtils.isEmpty(page) && query != null && !TextUtils.isEmpty(query)) {
                List<SearchItem> result = new ArrayList<SearchItem>();
                List<SearchItem> results;
                if (page.contains("相关搜索")) {
                    String[] array = page.split("相关搜索");
                    if (array != null && array.length > 1) {
                        // Starts at 1 because index 0 is the text before the first heading.
                        for (int i = 1; i < array.length; i++) {
                            if (!query.equals(currentQuery)) {
                                return null;
                            }
                            results = extractLinks(array[i], query);
                            if (results != null) {
                                result.addAll(results);
                            }
                            // The cap is checked after a whole segment is added, so the list can
                            // exceed 20; for example, 15 items then 12 more gives 27.
                            if (result.size() >= 20) {
                                break;
                            }

                        }
                    }
                } else {
                    if (!query.equals(currentQuery)) {
                        return null;
                    }
                    results = extractLinks(page, query);
                    if (results != null && results.size() > 0) {
                        result.addAll(results);
                    }
                }
                return result;
            }
        }
        return null;
    }

    /**
     * 获取相关搜索内容
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<SearchItem> extractLinks(String content, String key) {
        List<SearchItem> links = new ArrayList<SearchItem>();
        // Matches an anchor whose href is double-quoted, single-quoted or unquoted, and captures
        // its inner HTML lazily up to the first closing tag. DOTALL lets the text span lines.
        String regex = "<a[^>]*href=(\"([^\"]*)\"|'([^']*)'|([^\\s>]*))[^>]*>(.*?)</a>";
        Pattern p = Pattern.compile(regex, Pattern.DOTALL);
        Matcher m = p.matcher(content);
        outer:
        while (m.find()) {
            // Each matched anchor is matched again on its own, so the inner loop normally sees
            // just that anchor.
            Matcher linkMatcher = p.matcher(m.group());
            if (!key.equals(currentQuery)) {
                return null;
            }
            while (linkMatcher.find()) {
                if (!key.equals(currentQuery)) {
                    return null;
                }
                String text = stripHtml(linkMatcher.group()).trim();
                // Keeps texts shorter than 30 characters that contain the key, and wraps each
                // occurrence of the key in a colored font tag for highlighting.
                if (text.length() < 30 && text.contains(key)) {
                    if (!key.equals(currentQuery)) {
                        return null;
                    }
                    SearchItem item = new SearchItem();
                    item.text = text.replace(key, "<font color=#3C77FF>" + key + "</font>");
                    links.add(item);
                }
                // Unlike parseRelatedSearch, this stops at exactly 20 by leaving both loops.
                if (links.size() >= 20) {
                    break outer;
                }
            }
        }
        return links;
    }

    /**
     * 去除内容中的HTML标签
     */
    public static String stripHtml(String str) {
        // Removes each tag lazily; for example, a bold tag around x leaves just x. Without DOTALL,
        // a tag broken across lines is kept.
        return str.replaceAll("<.*?>", "");
    }

    /**
     * 读取文本内容
     */
    public static String readFile(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Reads file.length() bytes in one read call and decodes them with the platform
            // default charset. Any exception is printed and null is returned, and the stream is
            // closed either way.
            int size = (int) file.length();
            byte[] data = new byte[size];
            fis.read(data, 0, size);
            return new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
