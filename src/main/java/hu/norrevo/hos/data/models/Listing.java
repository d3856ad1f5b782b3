/*
 * Holds one listing's details as nullable strings behind getters and setters, plus a snow flag,
 * and derives a site-relative path from the stored url. It implements Serializable, so every field
 * must stay serializable, and the fixed serialVersionUID keeps earlier streams readable as long as
 * field changes stay compatible.
 */
package hu.norrevo.hos.data.models;

import java.io.Serializable;

public final class Listing implements Serializable {

	private static final long serialVersionUID = 1L;

	private String price;
	private String title;
	private String member;
	private String when;
	private String places;
	private String url;
	private String ratingDetail;
	private String rating;
	private String imageUrl;
	private String memberUrl;
	private String memberAvatar;
	private String addFavoriteUrl;
	private String comments;
	/**
	 * Package-private and false by default, so same-package code can read or write it directly as
	 * well as through setSnow.
	 */
	boolean snow = false;

	public Listing() {
	}

	public void setSnow(boolean snow) {
		this.snow = snow;
	}

	public boolean isSnow() {
		return snow;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public String getWhen() {
		return when;
	}

	public void setWhen(String when) {
		this.when = when;
	}

	public String getPlaces() {
		return places;
	}

	public void setPlaces(String places) {
		this.places = places;
	}

	public String getMemberUrl() {
		return memberUrl;
	}

	public void setMemberUrl(String memberUrl) {
		this.memberUrl = memberUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** The url's path and query on its site ("/apro/x/y.html" of "https://hardverapro.hu/apro/x/y.html"). */
	public String getPath() {
		return url == null ? null : url.replaceFirst("^[a-zA-Z]+://[^/]+", "");
	}

	public String getRatingDetail() {
		return ratingDetail;
	}

	public void setRatingDetail(String ratingDetail) {
		this.ratingDetail = ratingDetail;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getMemberAvatar() {
		return memberAvatar;
	}

	public void setMemberAvatar(String memberAvatar) {
		this.memberAvatar = memberAvatar;
	}
}
