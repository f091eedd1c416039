/*
 * Carries a response made of a status code, a total count, an error text and a list of DataBean
 * records, each with a title, detail content, type, delete flag, id and two timestamps. The error
 * setter and every DataBean setter return the object itself so calls can be chained, while the
 * outer status, count and data setters return void and cannot be chained.
 */
package com.jalvavik.shop.bean;

import java.util.List;

public class RichTextBean {

	private List<DataBean> data;
	private int status;
	private int totalCount;

	public String getError() {
		return error;
	}

	public RichTextBean setError(String error) {
		this.error = error;
		return this;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Declared after the methods that use it; field position has no effect on access, and the
	 * value stays null until setError is called.
	 */
	private String error;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {

		private String detailContent;
		/**
		 * createTim, updateTime and id are Long, so they read back null when unset, whereas
		 * delFlag and type are int and default to 0.
		 */
		private Long createTim;
		private String sysCustomer;
		private Long updateTime;
		private Long id;
		private int delFlag;
		private String title;
		private int type;

		public String getDetailContent() {
			return detailContent;
		}

		public DataBean setDetailContent(String detailContent) {
			this.detailContent = detailContent;
			return this;
		}

		public Long getCreateTim() {
			return createTim;
		}

		public DataBean setCreateTim(Long createTim) {
			this.createTim = createTim;
			return this;
		}

		public String getSysCustomer() {
			return sysCustomer;
		}

		public DataBean setSysCustomer(String sysCustomer) {
			this.sysCustomer = sysCustomer;
			return this;
		}

		public Long getUpdateTime() {
			return updateTime;
		}

		public DataBean setUpdateTime(Long updateTime) {
			this.updateTime = updateTime;
			return this;
		}

		public Long getId() {
			return id;
		}

		public DataBean setId(Long id) {
			this.id = id;
			return this;
		}

		public int getDelFlag() {
			return delFlag;
		}

		public DataBean setDelFlag(int delFlag) {
			this.delFlag = delFlag;
			return this;
		}

		public String getTitle() {
			return title;
		}

		public DataBean setTitle(String title) {
			this.title = title;
			return this;
		}

		public int getType() {
			return type;
		}

		public DataBean setType(int type) {
			this.type = type;
			return this;
		}
	}
}
