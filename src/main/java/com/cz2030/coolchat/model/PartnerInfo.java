/*
 * Holds a user's partner criteria in three groups of fields: the user's own circumstances and
 * habits, the ObjReq_ requirements placed on a partner, and display data such as nickname, photo
 * and height. All twenty-five fields have plain accessors, and toString prints every one. The
 * class implements Serializable directly rather than extending BaseModel, so it cannot be a
 * ListModel element. No serialVersionUID is declared, so the JVM derives one from the class
 * structure, and adding, removing or renaming a field stops instances serialized before the change
 * from being read back.
 */
package com.cz2030.coolchat.model;

import java.io.Serializable;

/**
 * @类说明：择偶标准
 *
 */
public class PartnerInfo implements Serializable {

	//userId  用户id
	private String userId;
	// salary  收入
	private int salary;
	// HaveChildren  是否有子女
	private int HaveChildren;
	// HaveHouse  有无房子
	private int HaveHouse;
	//HaveCar  有无车子
	private int HaveCar;
	//Smoke  抽烟
	private int Smoke;
	//Drink   喝酒
	private int Drink;
	/**
	 * Most field names in this class start with a capital letter, and their setters assign without
	 * this because each parameter, such as houseHold, differs in case from its field. A parameter
	 * renamed to match a field exactly would shadow it, and the setter would then assign the
	 * parameter to itself.
	 */
	private int HouseHold;
	//CookLevel  做饭水平
	private int CookLevel;
	//LifeCustom  起居
	private int LifeCustom;
	private int WorkCustom;
	//Appearance   外貌
	private int Appearance;
	//ObjReq_minBirth   要求的出生日期范围
	private String ObjReq_minBirth;
	//ObjReq_maxBirth   要求的出生日期范围
	private String ObjReq_maxBirth;
	//ObjReq_height   要求的身高
	private int ObjReq_height;
	//ObjReq_degree   要求的学历
	private int ObjReq_degree;
	//ObjReq_haveHouse  是否要求有房
	private int ObjReq_haveHouse;
	//ObjReq_salary  要求的工资
	private int ObjReq_salary;



	/**
	 * The display fields below use lowercase names. birthday here is spelled all lowercase, unlike
	 * birthDay in FriendModel and NearPersonModel, which matters to any code that maps properties
	 * by name.
	 */
	private String nickName;	//用户昵称
	private String photo;	//	用户头像
	private String birthday;	//出生年月
	/**
	 * height is the user's own value and is kept apart from ObjReq_height; nothing here compares
	 * the two.
	 */
	private int height;	//	身高
	private String region;	//	地区区域
	private int sex;	//	性别
	private int degree;	//	学历

	public int getAppearance() {
		return Appearance;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getCookLevel() {
		return CookLevel;
	}

	public int getDegree() {
		return degree;
	}

	public int getDrink() {
		return Drink;
	}

	public int getHaveCar() {
		return HaveCar;
	}

	public int getHaveChildren() {
		return HaveChildren;
	}

	public int getHaveHouse() {
		return HaveHouse;
	}

	public int getHeight() {
		return height;
	}

	public int getHouseHold() {
		return HouseHold;
	}

	public int getLifeCustom() {
		return LifeCustom;
	}

	public String getNickName() {
		return nickName;
	}

	public int getObjReq_degree() {
		return ObjReq_degree;
	}

	public int getObjReq_haveHouse() {
		return ObjReq_haveHouse;
	}

	public int getObjReq_height() {
		return ObjReq_height;
	}

	public String getObjReq_maxBirth() {
		return ObjReq_maxBirth;
	}

	public String getObjReq_minBirth() {
		return ObjReq_minBirth;
	}

	public int getObjReq_salary() {
		return ObjReq_salary;
	}

	public String getPhoto() {
		return photo;
	}

	public String getRegion() {
		return region;
	}

	public int getSalary() {
		return salary;
	}

	public int getSex() {
		return sex;
	}

	public int getSmoke() {
		return Smoke;
	}

	public String getUserId() {
		return userId;
	}

	public int getWorkCustom() {
		return WorkCustom;
	}

	public void setAppearance(int appearance) {
		Appearance = appearance;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCookLevel(int cookLevel) {
		CookLevel = cookLevel;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public void setDrink(int drink) {
		Drink = drink;
	}

	public void setHaveCar(int haveCar) {
		HaveCar = haveCar;
	}

	public void setHaveChildren(int haveChildren) {
		HaveChildren = haveChildren;
	}

	public void setHaveHouse(int haveHouse) {
		HaveHouse = haveHouse;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setHouseHold(int houseHold) {
		HouseHold = houseHold;
	}

	public void setLifeCustom(int lifeCustom) {
		LifeCustom = lifeCustom;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setObjReq_degree(int objReqDegree) {
		ObjReq_degree = objReqDegree;
	}

	public void setObjReq_haveHouse(int objReqHaveHouse) {
		ObjReq_haveHouse = objReqHaveHouse;
	}

	public void setObjReq_height(int objReqHeight) {
		ObjReq_height = objReqHeight;
	}

	/**
	 * Both birth-range bounds are free strings stored as given. No method parses them or checks
	 * that ObjReq_minBirth comes before ObjReq_maxBirth.
	 */
	public void setObjReq_maxBirth(String objReqMaxBirth) {
		ObjReq_maxBirth = objReqMaxBirth;
	}

	public void setObjReq_minBirth(String objReqMinBirth) {
		ObjReq_minBirth = objReqMinBirth;
	}

	/**
	 * ObjReq_salary and salary are independent ints, so an unset requirement reads and prints as
	 * 0, the same as a real requirement of 0.
	 */
	public void setObjReq_salary(int objReqSalary) {
		ObjReq_salary = objReqSalary;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setSalary(int salary) {
		this.salary = salary;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSmoke(int smoke) {
		Smoke = smoke;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWorkCustom(int workCustom) {
		WorkCustom = workCustom;
	}

	/**
	 * Fields print in declaration order, and null strings such as an unset ObjReq_minBirth appear
	 * as the text null.
	 */
	@Override
	public String toString() {
		return "PartnerInfo [userId=" + userId + ", salary=" + salary
				+ ", HaveChildren=" + HaveChildren + ", HaveHouse=" + HaveHouse
				+ ", HaveCar=" + HaveCar + ", Smoke=" + Smoke + ", Drink="
				+ Drink + ", HouseHold=" + HouseHold + ", CookLevel="
				+ CookLevel + ", LifeCustom=" + LifeCustom + ", WorkCustom="
				+ WorkCustom + ", Appearance=" + Appearance
				+ ", ObjReq_minBirth=" + ObjReq_minBirth + ", ObjReq_maxBirth="
				+ ObjReq_maxBirth + ", ObjReq_height=" + ObjReq_height
				+ ", ObjReq_degree=" + ObjReq_degree + ", ObjReq_haveHouse="
				+ ObjReq_haveHouse + ", ObjReq_salary=" + ObjReq_salary
				+ ", nickName=" + nickName + ", photo=" + photo + ", birthday="
				+ birthday + ", height=" + height + ", region=" + region
				+ ", sex=" + sex + ", degree=" + degree + "]";
	}

}
