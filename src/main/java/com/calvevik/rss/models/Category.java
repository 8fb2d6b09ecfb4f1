/*
 * Serializable description of one news source, filled by Gson from the categories JSON in
 * CategoryService. It carries the feed URL and encoding, the page-extraction rules and any nested
 * child categories.
 */
package com.calvevik.rss.models;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {

    public Integer id;
    public String title;
    public String domain;
    public String icon;
    public String is_open;
    public String encoding;

    public String regex_url_node;
    public String regex_url_node_full;

    public String regex_content;
    public String regex_img;
    public String regex_content_filter;

    public String rss_url;
    public String rss_encoding;
    
    public String path_description;

    public List<Category> children;// 子分类
}
