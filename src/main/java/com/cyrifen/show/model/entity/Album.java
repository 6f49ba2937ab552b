/*
 * Describes a photo album by title, uri and a list of PhotoItem, and is Serializable. Two albums
 * are equal when their uris match.
 */
package com.cyrifen.show.model.entity;

import com.cyrifen.show.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 相册集
 *
 */
public class Album implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored forms readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 5702699517846159671L;

	private String title;

	private String albumUri;

	private ArrayList<PhotoItem> photos;

	public Album(String title, String albumUri,
			ArrayList<PhotoItem> photos) {
		super();
		this.title = title;
		this.albumUri = albumUri;
		// Keeps the given list itself, not a copy, so later changes to that list show in the
		// album.
		this.photos = photos;
	}

	@Override
	public boolean equals(Object o) {
		// Equality uses only albumUri, compared through StringUtils.isEqual. Title and photos are
		// ignored.
		return o != null && o instanceof Album
				&& StringUtils.isEqual(albumUri, ((Album) o).getAlbumUri());
	}

	public String getAlbumUri() {
		return albumUri;
	}

	public ArrayList<PhotoItem> getPhotos() {
		return photos;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int hashCode() {
		// Hashes only albumUri so that it agrees with equals. A null uri falls back to the
		// identity hash.
		return albumUri == null ? super.hashCode() : albumUri.hashCode();
	}

	public void setAlbumUri(String albumUri) {
		this.albumUri = albumUri;
	}

	public void setPhotos(ArrayList<PhotoItem> photos) {
		this.photos = photos;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
