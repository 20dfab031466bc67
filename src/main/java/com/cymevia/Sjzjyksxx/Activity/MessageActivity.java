/*
 * Appends "id=" and the "id" extra to the "http" extra, so a tap with id 111 loads an address
 * ending in "id=111"; a missing extra appears as the text "null".
 */
package com.cymevia.Sjzjyksxx.Activity;

/**
 * 类描述： 推送消息内容，页面地址为"http"加上"id="和"id"
 */
public class MessageActivity extends MainActivity_NewsContent {

	@Override
	protected String getUrl() {
		return getIntent().getStringExtra("http") + "id=" + getIntent().getStringExtra("id");
	}
}
