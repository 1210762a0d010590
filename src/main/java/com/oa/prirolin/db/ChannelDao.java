package com.oa.prirolin.db;

/**
 * 新闻频道接口类
 */
public interface ChannelDao {

}
