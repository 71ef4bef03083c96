/*
 * Data holder for one purchase request, filled by the game and read by Payment and Connect. Count
 * is an int and money values are doubles; Connect sends cpOrderID, goodsID and amount to the
 * server.
 */
package com.evronor.entity;

public class OrderInfo {
	private String goodsID;
	private String goodsName;
	private String goodsDesc;
	private String cpOrderID;
	private int count;
	/**
	 * Sent as String.valueOf(amount), so 6 is sent as "6.0" and 0.1 as "0.1".
	 */
	private double amount;
	private double price;
	private String extrasParams;

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getCpOrderID() {
		return cpOrderID;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getExtrasParams() {
		return extrasParams;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}
}
