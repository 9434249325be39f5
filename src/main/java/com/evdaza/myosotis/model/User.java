/*
 * Holds one user's profile, counters, relation flags and money-related amounts as public fields.
 * Every field has a plain getter and setter pair with no checks, and no method computes anything
 * from another field. Strings start as empty text and numbers as zero. The class is Serializable
 * with a fixed version id, so its field layout is part of the stored form.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class User implements Serializable {
	/**
	 * Changing this id makes previously serialized User objects fail to read. Keeping it while
	 * adding a field is a compatible change, but Java serialization runs no field initializers on
	 * read, so a String field added with = "" would come back as null from an older stream.
	 */
	private static final long serialVersionUID = 7661690531130917203L;
	public int id;
	/**
	 * Defaults of "" mean a fresh User never returns null here; the setters still accept and store
	 * null.
	 */
	public String nickname = "";
	public String remark_name = "";
	public int gender;
	public String avatar = "";
	public String vavatar = "";
	public String post_bg = "";
	public int age;
	/**
	 * Each total here has a matching new_ counter (followers and new_followers, visitors and
	 * new_visitors, letters and new_letters); setting one never updates the other.
	 */
	public int followers;
	public int visitors;
	public String address = "";
	public int letters;
	/**
	 * is_follow, follow_relation and following are three separate ints, and no check keeps them
	 * consistent with one another.
	 */
	public int is_follow;
	public int new_followers;
	public int new_visitors;
	public int new_letters;
	public int follow_relation;
	public int tree_level;
	/**
	 * Distance is stored as text, not a number, so sorting or comparing users by it needs parsing
	 * by the caller.
	 */
	public String distance = "";
	public int is_block;
	public int reward;
	public int new_reward;
	/**
	 * exp, upgrade_exp and current_level_exp are independent ints; no progress or level is derived
	 * from them here.
	 */
	public int exp;
	public int upgrade_exp;
	public int current_level_exp;
	public int role_id;
	public int chat_limit;
	public int love_status;
	public int same_city;
	public int following;
	public int sexual;
	public int bottle_enable;
	public String declaration = "";
	public String accessory = "";
	public int available_letter_num;
	public int letter_status;
	/**
	 * birthday and last_login are raw longs with no unit fixed by this class.
	 */
	public long birthday;
	public String work = "";
	/**
	 * The explicit 0 is the same value a double field gets by default.
	 */
	public double balance = 0;
	public long last_login;
	public double paid_amount;
	/**
	 * new_balance is an int while balance is a double, so a fractional amount assigned to
	 * new_balance must be converted by the caller and loses its fraction.
	 */
	public int new_balance;
	public int water;
	public int new_water;
	/**
	 * paid_amount and cost are doubles like balance, and no method here adds or compares them.
	 */
	public double cost;
	public int new_support;
	public int support;

	public long getBirthday() {
		return birthday;
	}

	/**
	 * Stores the value as is; no range or validity check is made.
	 */
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public String getPost_bg() {
		return post_bg;
	}

	public void setPost_bg(String post_bg) {
		this.post_bg = post_bg;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Passing null replaces the "" default with null, so callers reading nickname afterwards can
	 * no longer rely on a non-null value.
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getFollowers() {
		return followers;
	}

	public void setFollowers(int followers) {
		this.followers = followers;
	}

	public int getVisitors() {
		return visitors;
	}

	public void setVisitors(int visitors) {
		this.visitors = visitors;
	}

	public int getNew_followers() {
		return new_followers;
	}

	public void setNew_followers(int new_followers) {
		this.new_followers = new_followers;
	}

	public int getNew_visitors() {
		return new_visitors;
	}

	public void setNew_visitors(int new_visitors) {
		this.new_visitors = new_visitors;
	}

	public int getReward() {
		return reward;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public int getLetters() {
		return letters;
	}

	public void setLetters(int letters) {
		this.letters = letters;
	}

	public int getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(int is_follow) {
		this.is_follow = is_follow;
	}

	public String getVavatar() {
		return vavatar;
	}

	public void setVavatar(String vavatar) {
		this.vavatar = vavatar;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getFollow_relation() {
		return follow_relation;
	}

	public void setFollow_relation(int follow_relation) {
		this.follow_relation = follow_relation;
	}

	public int getTree_level() {
		return tree_level;
	}

	public void setTree_level(int tree_level) {
		this.tree_level = tree_level;
	}

	public int getNew_letters() {
		return new_letters;
	}

	public void setNew_letters(int new_letters) {
		this.new_letters = new_letters;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getIs_block() {
		return is_block;
	}

	public void setIs_block(int is_block) {
		this.is_block = is_block;
	}

	public int getNew_reward() {
		return new_reward;
	}

	public void setNew_reward(int new_reward) {
		this.new_reward = new_reward;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getUpgrade_exp() {
		return upgrade_exp;
	}

	public void setUpgrade_exp(int upgrade_exp) {
		this.upgrade_exp = upgrade_exp;
	}

	public int getCurrent_level_exp() {
		return current_level_exp;
	}

	public void setCurrent_level_exp(int current_level_exp) {
		this.current_level_exp = current_level_exp;
	}

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public int getChat_limit() {
		return chat_limit;
	}

	public void setChat_limit(int chat_limit) {
		this.chat_limit = chat_limit;
	}

	public int getLove_status() {
		return love_status;
	}

	public void setLove_status(int love_status) {
		this.love_status = love_status;
	}

	public int getSame_city() {
		return same_city;
	}

	public void setSame_city(int same_city) {
		this.same_city = same_city;
	}

	public int getFollowing() {
		return following;
	}

	public void setFollowing(int following) {
		this.following = following;
	}

	public int getSexual() {
		return sexual;
	}

	public void setSexual(int sexual) {
		this.sexual = sexual;
	}

	public int getBottle_enable() {
		return bottle_enable;
	}

	public void setBottle_enable(int bottle_enable) {
		this.bottle_enable = bottle_enable;
	}

	public String getDeclaration() {
		return declaration;
	}

	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	public String getAccessory() {
		return accessory;
	}

	public void setAccessory(String accessory) {
		this.accessory = accessory;
	}

	public String getRemark_name() {
		return remark_name;
	}

	public void setRemark_name(String remark_name) {
		this.remark_name = remark_name;
	}

	public int getAvailable_letter_num() {
		return available_letter_num;
	}

	public void setAvailable_letter_num(int available_letter_num) {
		this.available_letter_num = available_letter_num;
	}

	public int getLetter_status() {
		return letter_status;
	}

	public void setLetter_status(int letter_status) {
		this.letter_status = letter_status;
	}

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public double getBalance() {
		return balance;
	}

	/**
	 * Overwrites the balance directly; the new_balance counter is not touched.
	 */
	public void setBalance(double balance) {
		this.balance = balance;
	}

	public long getLast_login() {
		return last_login;
	}

	public void setLast_login(long last_login) {
		this.last_login = last_login;
	}
	

	public double getPaid_amount() {
		return paid_amount;
	}

	public void setPaid_amount(double paid_amount) {
		this.paid_amount = paid_amount;
	}
	

	public int getNew_balance() {
		return new_balance;
	}

	/**
	 * Has no link to setBalance, so the two values can disagree.
	 */
	public void setNew_balance(int new_balance) {
		this.new_balance = new_balance;
	}

	public int getWater() {
		return water;
	}

	public void setWater(int water) {
		this.water = water;
	}

	public int getNew_water() {
		return new_water;
	}

	/**
	 * Like the other new_ setters, this leaves its matching total, water, unchanged.
	 */
	public void setNew_water(int new_water) {
		this.new_water = new_water;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public int getNew_support() {
		return new_support;
	}

	public void setNew_support(int new_support) {
		this.new_support = new_support;
	}

	public int getSupport() {
		return support;
	}

	/**
	 * Sets the total only; new_support has its own setter and is not reset here.
	 */
	public void setSupport(int support) {
		this.support = support;
	}
}
