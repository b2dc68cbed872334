/*
 * Describes one housing listing as a bean of twenty-one fields, each with a plain accessor, and a
 * toString that lists all of them. Rent and sale data share the same record. rentMoney and
 * sellPrice both exist whatever rentOrSell holds, and no method clears or checks the one that does
 * not apply.
 */
package com.cz2030.coolchat.model;

/**
 * @类说明：房屋信息(出租，出售)
 *
 */
public class HouseInfo extends BaseModel {

	private int id;
	private String region;
	/**
	 * addTime is a string that nothing here parses or validates as a date.
	 */
	private String addTime;
	private String address;
	private String img;
	private String plotName;
	/**
	 * type1 and type2 are separate int codes, and no method here limits their values.
	 */
	private int type1;
	private int type2;
	private int decoration;
	private int floor;
	/**
	 * area, floor and decoration are unchecked ints, so zero or negative values are stored as
	 * given.
	 */
	private int area;
	private String title;
	private String introduce;
	/**
	 * rentMoney is an int while sellPrice is a float, so a sale price can carry a fraction but a
	 * rent cannot.
	 */
	private int rentMoney;
	private int detain;
	private String contacts;
	private String phone;
	private int rentOrSell;	//出租还是出售
	private float houseYear;	//房屋年龄
	/**
	 * A float holds whole numbers exactly only up to 16777216; above that it rounds, so
	 * setSellPrice(16777217f) stores 16777216.0.
	 */
	private float sellPrice;	//卖房屋的价格
	private String userId;

	public String getAddTime() {
		return addTime;
	}

	public String getAddress() {
		return address;
	}

	public int getArea() {
		return area;
	}

	public String getContacts() {
		return contacts;
	}

	public int getDecoration() {
		return decoration;
	}

	public int getDetain() {
		return detain;
	}

	public int getFloor() {
		return floor;
	}

	public float getHouseYear() {
		return houseYear;
	}

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getPhone() {
		return phone;
	}

	public String getPlotName() {
		return plotName;
	}

	public String getRegion() {
		return region;
	}

	public int getRentMoney() {
		return rentMoney;
	}

	public int getRentOrSell() {
		return rentOrSell;
	}

	public float getSellPrice() {
		return sellPrice;
	}

	public String getTitle() {
		return title;
	}

	public int getType1() {
		return type1;
	}

	public int getType2() {
		return type2;
	}

	public String getUserId() {
		return userId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setDecoration(int decoration) {
		this.decoration = decoration;
	}

	public void setDetain(int detain) {
		this.detain = detain;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public void setHouseYear(float houseYear) {
		this.houseYear = houseYear;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPlotName(String plotName) {
		this.plotName = plotName;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRentMoney(int rentMoney) {
		this.rentMoney = rentMoney;
	}

	public void setRentOrSell(int rentOrSell) {
		this.rentOrSell = rentOrSell;
	}

	public void setSellPrice(float sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType1(int type1) {
		this.type1 = type1;
	}

	public void setType2(int type2) {
		this.type2 = type2;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Floats print through Float.toString, so a houseYear set to 5 appears as houseYear=5.0 and a
	 * sellPrice of 1.5 as sellPrice=1.5.
	 */
	@Override
	public String toString() {
		return "HouseInfo [id=" + id + ", region=" + region + ", addTime="
				+ addTime + ", address=" + address + ", img=" + img
				+ ", plotName=" + plotName + ", type1=" + type1 + ", type2="
				+ type2 + ", decoration=" + decoration + ", floor=" + floor
				+ ", area=" + area + ", title=" + title + ", introduce="
				+ introduce + ", rentMoney=" + rentMoney + ", detain=" + detain
				+ ", contacts=" + contacts + ", phone=" + phone
				+ ", rentOrSell=" + rentOrSell + ", houseYear=" + houseYear
				+ ", sellPrice=" + sellPrice + ", userId=" + userId + "]";
	}

}
