/*
 * Holds one query list entry as plain fields; the query adapter shows only its title.
 */
package com.cymevia.Sjzjyksxx.Entity;

/**
 * 查询列表项
 */
public class QueryListviewEntity {
	private String searchId;
	private String appLinkUrl;
	private String className;
	private String title;

	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}

	public String getAppLinkUrl() {
		return appLinkUrl;
	}

	public void setAppLinkUrl(String appLinkUrl) {
		this.appLinkUrl = appLinkUrl;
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
