/*
 * Holds one news list entry as plain fields; ZrcListviewAdapter shows its title and its add time.
 */
package com.cymevia.Sjzjyksxx.Entity;

/**
 * 资讯列表项
 */
public class ZrcListviewEntity {
	private String articleId;
	private String addTime;
	private String className;
	private String title;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
