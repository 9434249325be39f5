/*
 * Describes one content item as an int type plus a post and an album; nothing here ties the type
 * to which object is filled, and both start as fresh instances.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class SchoolNewContentList implements Serializable {
	private static final long serialVersionUID = 1L;
	public int type;
	public PostsListData post = new PostsListData();
	public SchoolAlbumData album = new SchoolAlbumData();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public PostsListData getPost() {
		return post;
	}

	public void setPost(PostsListData post) {
		this.post = post;
	}

	public SchoolAlbumData getAlbum() {
		return album;
	}

	public void setAlbum(SchoolAlbumData album) {
		this.album = album;
	}
}
