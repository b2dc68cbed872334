/*
 * Holds a user's matchmaking profile as a Serializable bean extending BaseModel. It stores the
 * user's own age, height, weight, home city, marriage, children, house, car and salary, then
 * partner requirements as min/max ranges for age, height and weight plus wanted values for
 * marriage, house, car, children and salary, and finally photo, self-description and tag strings.
 * Every field is private and reached only through its getter and setter, which store and return
 * values unchanged.
 */
package com.cz2030.coolchat.model;

public class BlindModel extends BaseModel{
	
	/**
	 * userId is the only field tying this profile to a user; it is a String while the numeric
	 * traits are ints, so an unset userId reads null but an unset trait reads 0.
	 */
	private String userId;
	private int age;
	private int weight;
	private int height;
	private String regularyLivingCity;   //常居住地
	/**
	 * Unlike its neighbours this int carries no note on its meaning, and nothing in this class
	 * limits it to particular values.
	 */
	private int mateHaveChildren;
	private int mateMarriage;    //是否结过婚
	private int mateHaveHouse;   //是否有房
	private int mateHaveCar;    //是否有车
	private int mateSalary;   //薪水
	/**
	 * The six fields from here through mateObjReq_maxWeight form three min/max pairs set
	 * independently, so nothing keeps a min at or below its max; for example
	 * setMateObjReq_minAge(30) followed by setMateObjReq_maxAge(25) is stored as is, and code
	 * reading a pair should not assume the order.
	 */
	private int mateObjReq_minAge; //择偶标准-最小年龄
	private int mateObjReq_maxAge; //择偶标准-最大年龄
	private int mateObjReq_minHeight; //择偶标准-最小身高
	private int mateObjReq_maxHeight; //择偶标准-最高身高
	private int mateObjReq_minWeight; //择偶标准-最小体重
	private int mateObjReq_maxWeight; //择偶标准-最高体重
	/**
	 * These five requirement fields pair one for one with the user's own mateMarriage,
	 * mateHaveHouse, mateHaveCar, mateHaveChildren and mateSalary, each with the same int type.
	 */
	private int mateObjReq_Marriage;   //择偶要求结婚与否
	private int mateObjReq_haveHouse;  //择偶要求-有房与否
	private int mateObjReq_haveCar; //择偶要求-有车
	private int mateObjReq_haveChildren; //择偶要求-有孩子
	private int mateObjReq_salary;    //择偶要求工资
	/**
	 * These three strings are free text held as given; a profile whose photo, evaluation or tag
	 * was never set keeps that field null.
	 */
	private String matePhotos;     //相亲头像
	private String mateSelfEvaluate;   //自我评价
	private String mateTag;            //心情标签
	
	public int getAge() {
		return age;
	}
	public int getHeight() {
		return height;
	}
	public int getMateHaveCar() {
		return mateHaveCar;
	}
	public int getMateHaveChildren() {
		return mateHaveChildren;
	}
	public int getMateHaveHouse() {
		return mateHaveHouse;
	}
	public int getMateMarriage() {
		return mateMarriage;
	}
	public int getMateObjReq_Marriage() {
		return mateObjReq_Marriage;
	}
	public int getMateObjReq_haveCar() {
		return mateObjReq_haveCar;
	}
	public int getMateObjReq_haveChildren() {
		return mateObjReq_haveChildren;
	}
	public int getMateObjReq_haveHouse() {
		return mateObjReq_haveHouse;
	}
	public int getMateObjReq_maxAge() {
		return mateObjReq_maxAge;
	}
	public int getMateObjReq_maxHeight() {
		return mateObjReq_maxHeight;
	}
	public int getMateObjReq_maxWeight() {
		return mateObjReq_maxWeight;
	}
	public int getMateObjReq_minAge() {
		return mateObjReq_minAge;
	}
	public int getMateObjReq_minHeight() {
		return mateObjReq_minHeight;
	}
	public int getMateObjReq_minWeight() {
		return mateObjReq_minWeight;
	}
	public int getMateObjReq_salary() {
		return mateObjReq_salary;
	}
	public String getMatePhotos() {
		return matePhotos;
	}
	public int getMateSalary() {
		return mateSalary;
	}
	public String getMateSelfEvaluate() {
		return mateSelfEvaluate;
	}
	public String getMateTag() {
		return mateTag;
	}
	public String getRegularyLivingCity() {
		return regularyLivingCity;
	}
	public String getUserId() {
		return userId;
	}
	public int getWeight() {
		return weight;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setMateHaveCar(int mateHaveCar) {
		this.mateHaveCar = mateHaveCar;
	}
	public void setMateHaveChildren(int mateHaveChildren) {
		this.mateHaveChildren = mateHaveChildren;
	}
	public void setMateHaveHouse(int mateHaveHouse) {
		this.mateHaveHouse = mateHaveHouse;
	}
	public void setMateMarriage(int mateMarriage) {
		this.mateMarriage = mateMarriage;
	}
	public void setMateObjReq_Marriage(int mateObjReq_Marriage) {
		this.mateObjReq_Marriage = mateObjReq_Marriage;
	}
	public void setMateObjReq_haveCar(int mateObjReq_haveCar) {
		this.mateObjReq_haveCar = mateObjReq_haveCar;
	}
	public void setMateObjReq_haveChildren(int mateObjReq_haveChildren) {
		this.mateObjReq_haveChildren = mateObjReq_haveChildren;
	}
	public void setMateObjReq_haveHouse(int mateObjReq_haveHouse) {
		this.mateObjReq_haveHouse = mateObjReq_haveHouse;
	}
	public void setMateObjReq_maxAge(int mateObjReq_maxAge) {
		this.mateObjReq_maxAge = mateObjReq_maxAge;
	}
	public void setMateObjReq_maxHeight(int mateObjReq_maxHeight) {
		this.mateObjReq_maxHeight = mateObjReq_maxHeight;
	}
	public void setMateObjReq_maxWeight(int mateObjReq_maxWeight) {
		this.mateObjReq_maxWeight = mateObjReq_maxWeight;
	}
	/**
	 * Like every setter here it assigns without validation, so a zero or negative age is stored
	 * unchanged.
	 */
	public void setMateObjReq_minAge(int mateObjReq_minAge) {
		this.mateObjReq_minAge = mateObjReq_minAge;
	}
	public void setMateObjReq_minHeight(int mateObjReq_minHeight) {
		this.mateObjReq_minHeight = mateObjReq_minHeight;
	}
	public void setMateObjReq_minWeight(int mateObjReq_minWeight) {
		this.mateObjReq_minWeight = mateObjReq_minWeight;
	}
	public void setMateObjReq_salary(int mateObjReq_salary) {
		this.mateObjReq_salary = mateObjReq_salary;
	}
	public void setMatePhotos(String matePhotos) {
		this.matePhotos = matePhotos;
	}
	public void setMateSalary(int mateSalary) {
		this.mateSalary = mateSalary;
	}
	public void setMateSelfEvaluate(String mateSelfEvaluate) {
		this.mateSelfEvaluate = mateSelfEvaluate;
	}
	public void setMateTag(String mateTag) {
		this.mateTag = mateTag;
	}
	public void setRegularyLivingCity(String regularyLivingCity) {
		this.regularyLivingCity = regularyLivingCity;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	@Override
	public String toString() {
		// Lists fields in an order different from their declarations, with weight and
		// regularyLivingCity moved to the end, and prints unset Strings as the word null.
		return "BlindModel [userId=" + userId + ", age=" + age + ", height="
				+ height + ", mateHaveCar=" + mateHaveCar
				+ ", mateHaveChildren=" + mateHaveChildren
				+ ", mateHaveHouse=" + mateHaveHouse + ", mateMarriage="
				+ mateMarriage + ", mateObjReq_Marriage=" + mateObjReq_Marriage
				+ ", mateObjReq_haveCar=" + mateObjReq_haveCar
				+ ", mateObjReq_haveChildren=" + mateObjReq_haveChildren
				+ ", mateObjReq_haveHouse=" + mateObjReq_haveHouse
				+ ", mateObjReq_minAge=" + mateObjReq_minAge
				+ ", mateObjReq_maxAge=" + mateObjReq_maxAge
				+ ", mateObjReq_minHeight=" + mateObjReq_minHeight
				+ ", mateObjReq_maxHeight=" + mateObjReq_maxHeight
				+ ", mateObjReq_minWeight=" + mateObjReq_minWeight
				+ ", mateObjReq_maxWeight=" + mateObjReq_maxWeight
				+ ", mateObjReq_salary=" + mateObjReq_salary + ", matePhotos="
				+ matePhotos + ", mateSalary=" + mateSalary
				+ ", mateSelfEvaluate=" + mateSelfEvaluate + ", mateTag="
				+ mateTag + ", weight=" + weight + ", regularyLivingCity="
				+ regularyLivingCity + "]";
	}
	

}
