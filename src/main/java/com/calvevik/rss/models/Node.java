/*
 * Row model for the "nodes" table in the xUtils database layer. Each annotated field maps to the
 * column named in its annotation, and id is the @Id key stored in _id. The date uses
 * java.sql.Date, and the two flags are nullable Boolean.
 */
package com.calvevik.rss.models;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="nodes")
public class Node{
	
	@Id(column="_id")
	public int id;
	@Column(column="title")
	public String title;
	@Column(column="url")
	public String url;
	@Column(column="content")
	public String content;
	@Column(column="summary")	
	public String summary;
	@Column(column="image")
	public String image;
	@Column(column="thumbnail")
	public String thumbnail;
	@Column(column="category_id")
	public Integer categoryId;
	@Column(column="category")
	public String category;
	@Column(column="date")	
	public java.sql.Date date;
	@Column(column="readed")	
	public Boolean readed;
	@Column(column="to_be_downloaded")	
	public Boolean toBeDownloaded;
}
