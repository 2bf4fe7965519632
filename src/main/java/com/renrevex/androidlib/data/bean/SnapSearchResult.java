package com.renrevex.androidlib.data.bean;

/**
 * The answer of a photo search: the text the server sent, and whether it is an HTML page (the
 * found question) or JSON (no question found, or an error). Neither when nothing came back.
 */
public class SnapSearchResult {

	private boolean html;
	private boolean json;
	/**
	 * "" by default, so the no-argument result has a non-null text.
	 */
	private String result = "";

	public SnapSearchResult() {
	}

	/**
	 * ApiService sets exactly one of html and json.
	 */
	public SnapSearchResult(String result, boolean html, boolean json) {
		this.result = result;
		this.html = html;
		this.json = json;
	}

	public String getResult() {
		return result;
	}

	public boolean isHTML() {
		return html;
	}

	public boolean isJSON() {
		return json;
	}
}
