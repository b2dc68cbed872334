/*
 * Holds one user's full profile as a mutable bean: each private field has a plain getter and
 * setter that store or return the value with no checks, copying or defaults. Numeric fields such
 * as degree, sex, animal, nation and religion are opaque int codes, and nothing here maps them to
 * text. Strings stay null and ints stay 0 until set, so a partly filled profile cannot be told
 * from one whose code really is 0. toString prints every field.
 */
package com.cz2030.coolchat.model;

public class UserDetailModel extends BaseModel {
	/**
	 * Numeric id is kept apart from the string userId, and this class never keeps the two in step.
	 */
	private int id;
	private String userId;// 用户ID
	private int degree;// 学历
	private String school;// 学校
	private String nickName;// 昵称
	private String sdf;// 真实姓名
	private int sex;// 性别
	/**
	 * birthDay and addTime are strings, so their format is whatever the setter received; nothing
	 * here parses or validates them.
	 */
	private String birthDay;// 出生日期
	private int animal;// 生肖
	private int nation;// 星座
	/**
	 * region and homeRegion are separate strings even though both carry the hometown label;
	 * setting one leaves the other unchanged.
	 */
	private String region;// 家乡
	/**
	 * token is stored with the profile data and is printed by toString like every other field.
	 */
	private String token;// 用户身份
	private int affectionState;// 感情状况
	private String interest;// 兴趣爱好
	private String favoriteCity;// 最喜欢的城市
	private String homeRegion;// 家乡
	private String regularyLivingCity;// 经常居住城市
	/**
	 * wR is a free-form string independent of the numeric weight below; updating weight does not
	 * recompute it.
	 */
	private String wR;// 体重与适宜的体重
	/**
	 * Neither weight nor height is range-checked; 0 means either unset or a real 0, and negatives
	 * are stored as given.
	 */
	private int weight;// 体重（KG）
	private int bodyType;// 体型
	private int religion;// 宗教信仰
	private int currJob;// 职业
	private int jobState;// 工作状况
	private String recentBusiness;// 最近的主要业绩
	private String whatNeed;// 对方者
	private String whatJob;// 对方的职业
	private int height;// 身高
	private String bGImage;// 背影图片
	private String addTime;// 时间戳
	private String photo;
	/**
	 * vipLevel and vipLevelStr are stored independently, so callers must set both to keep the
	 * number and its text label consistent.
	 */
	private int vipLevel;
	private int power;
	private String vipLevelStr;
	private String userName;
	private boolean isGroup;

	public String getAddTime() {
		return addTime;
	}

	public int getAffectionState() {
		return affectionState;
	}

	public int getAnimal() {
		return animal;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public int getBodyType() {
		return bodyType;
	}

	public int getCurrJob() {
		return currJob;
	}

	public int getDegree() {
		return degree;
	}

	public String getFavoriteCity() {
		return favoriteCity;
	}

	public int getHeight() {
		return height;
	}

	public String getHomeRegion() {
		return homeRegion;
	}

	public int getId() {
		return id;
	}

	public String getInterest() {
		return interest;
	}

	public int getJobState() {
		return jobState;
	}

	public int getNation() {
		return nation;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoto() {
		return photo;
	}

	public int getPower() {
		return power;
	}

	public String getRecentBusiness() {
		return recentBusiness;
	}

	public String getRegion() {
		return region;
	}

	public String getRegularyLivingCity() {
		return regularyLivingCity;
	}

	public int getReligion() {
		return religion;
	}

	public String getSchool() {
		return school;
	}

	public String getSdf() {
		return sdf;
	}

	public int getSex() {
		return sex;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public String getVipLevelStr() {
		return vipLevelStr;
	}

	public String getWR() {
		return wR;
	}

	public int getWeight() {
		return weight;
	}

	public String getWhatJob() {
		return whatJob;
	}

	public String getWhatNeed() {
		return whatNeed;
	}

	/**
	 * Spelled getbGImage with a lowercase b to mirror the field name bGImage; callers must use
	 * this exact name.
	 */
	public String getbGImage() {
		return bGImage;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAffectionState(int affectionState) {
		this.affectionState = affectionState;
	}

	public void setAnimal(int animal) {
		this.animal = animal;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public void setBodyType(int bodyType) {
		this.bodyType = bodyType;
	}

	public void setCurrJob(int currJob) {
		this.currJob = currJob;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public void setFavoriteCity(String favoriteCity) {
		this.favoriteCity = favoriteCity;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setHomeRegion(String homeRegion) {
		this.homeRegion = homeRegion;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	/**
	 * Only mutator for isGroup; the value is false on a new instance until this is called.
	 */
	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public void setJobState(int jobState) {
		this.jobState = jobState;
	}

	public void setNation(int nation) {
		this.nation = nation;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public void setRecentBusiness(String recentBusiness) {
		this.recentBusiness = recentBusiness;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRegularyLivingCity(String regularyLivingCity) {
		this.regularyLivingCity = regularyLivingCity;
	}

	public void setReligion(int religion) {
		this.religion = religion;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setSdf(String sdf) {
		this.sdf = sdf;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setVipLevelStr(String vipLevelStr) {
		this.vipLevelStr = vipLevelStr;
	}

	public void setWR(String wR) {
		this.wR = wR;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setWhatJob(String whatJob) {
		this.whatJob = whatJob;
	}

	public void setWhatNeed(String whatNeed) {
		this.whatNeed = whatNeed;
	}

	public void setbGImage(String bGImage) {
		this.bGImage = bGImage;
	}

	/**
	 * Concatenates all 35 fields in declaration order, for example "UserDetailModel [id=0,
	 * userId=null, ..." on a fresh instance, since unset ints print 0 and null strings print null;
	 * a new field must be added here by hand to appear.
	 */
	@Override
	public String toString() {
		return "UserDetailModel [id=" + id + ", userId=" + userId + ", degree="
				+ degree + ", school=" + school + ", nickName=" + nickName
				+ ", sdf=" + sdf + ", sex=" + sex + ", birthDay=" + birthDay
				+ ", animal=" + animal + ", nation=" + nation + ", region="
				+ region + ", token=" + token + ", affectionState="
				+ affectionState + ", interest=" + interest
				+ ", favoriteCity=" + favoriteCity + ", homeRegion="
				+ homeRegion + ", regularyLivingCity=" + regularyLivingCity
				+ ", wR=" + wR + ", weight=" + weight + ", bodyType="
				+ bodyType + ", religion=" + religion + ", currJob=" + currJob
				+ ", jobState=" + jobState + ", recentBusiness="
				+ recentBusiness + ", whatNeed=" + whatNeed + ", whatJob="
				+ whatJob + ", height=" + height + ", bGImage=" + bGImage
				+ ", addTime=" + addTime + ", photo=" + photo + ", vipLevel="
				+ vipLevel + ", power=" + power + ", vipLevelStr="
				+ vipLevelStr + ", userName=" + userName + ", isGroup="
				+ isGroup + "]";
	}

}
