/*
 * Holds one slide's article id, image address and image title as plain fields with getters and
 * setters.
 */
package com.cymevia.Sjzjyksxx.Entity;

/**
 * 幻灯片
 */
public class SlideListEntity {
	private String articleId;
	private String imgUrl;
	private String imgTitle;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgTitle() {
		return imgTitle;
	}

	public void setImgTitle(String imgTitle) {
		this.imgTitle = imgTitle;
	}
}
