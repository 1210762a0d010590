/*
 * Reads and writes the user's channel lists through ChannelDaoImpl, both in one table and told
 * apart by the selected column. Saving stamps each TitleInfo with its flag and its list index as
 * sortid, then inserts it. Removing old rows is left to clear(). Reading rebuilds TitleInfo
 * objects from the column-name-to-string maps the dao returns.
 */
package com.oa.prirolin.signin;

import com.oa.prirolin.db.ChannelDaoImpl;
import com.oa.prirolin.db.DatabaseHelper;
import com.oa.prirolin.domain.TitleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's news channels in table channel_new: the chosen ones (selected 1) in their order and
 * the others, each list kept in the order it was saved.
 */
public class ChannelStore {
    private static ChannelStore instance;
    private final ChannelDaoImpl dao;

    private ChannelStore(DatabaseHelper dbHelper) {
        dao = new ChannelDaoImpl(dbHelper.getContext());
    }

    /**
     * The first call's dbHelper is the one used; later calls get the same instance whatever helper
     * they pass.
     */
    public static ChannelStore getInstance(DatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new ChannelStore(dbHelper);
        }
        return instance;
    }

    public List<TitleInfo> getSelectedChannels() {
        return read(new String[]{"1"});
    }

    public List<TitleInfo> getOtherChannels() {
        return read(new String[]{"0"});
    }

    public void clear() {
        dao.deleteAll();
    }

    public void saveSelectedChannels(List<TitleInfo> channels) {
        save(channels, 1);
    }

    public void saveOtherChannels(List<TitleInfo> channels) {
        save(channels, 0);
    }

    private void save(List<TitleInfo> channels, int selected) {
        for (int i = 0; i < channels.size(); i++) {
            TitleInfo channel = channels.get(i);
            channel.setSelected(selected);
            // sortid records the list index, 0 for the first channel. The passed TitleInfo objects
            // are changed in place.
            channel.setSortid(i);
            dao.insert(channel);
        }
    }

    private ArrayList<TitleInfo> read(String[] selected) {
        ArrayList<TitleInfo> channels = new ArrayList<>();
        for (Map<String, String> row : dao.query("selected=?", selected)) {
            TitleInfo channel = new TitleInfo(row.get("type"), row.get("name"), row.get("url"),
                    Integer.parseInt(row.get("selected")));
            // isclicked must hold an integer; other text throws NumberFormatException out of read.
            channel.setIsclicked(Integer.valueOf(row.get("isclicked")));
            // An empty isdiy column counts as 0 instead of being parsed.
            channel.setDiy(row.get("isdiy").isEmpty() ? 0 : Integer.valueOf(row.get("isdiy")));
            channels.add(channel);
        }
        return channels;
    }
}
