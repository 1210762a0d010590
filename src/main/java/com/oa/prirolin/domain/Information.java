package com.oa.prirolin.domain;

// 新闻实体类
public class Information {
}
