package com.oa.prirolin.message;

import com.songheng.framework.base.BaseTable;

public class MessageTable extends BaseTable {
    //消息表
    private static final String[] columns = new String[]{"id", "category",
            "type", "title", "summary", "isreaded", "createdate", "readdate", "url"};
    public static String createSql = "create table " + "table_message" + "(id TEXT PRIMARY KEY NOT NULL,category integer,type text,title text,"
            + "summary text,isreaded integer,createdate text,readdate text,url text)";

}
