/*
 * Wraps a shown-user response: its data class bundles a User, lists of post and gift strings, an
 * extended Profile, relation ints and one post object. Profile is a second nested holder for
 * optional personal details. Every reference field starts as a fresh instance or empty string, so
 * a new UserShow can be walked down to any leaf without null checks until a setter stores null.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserShow extends BaseBean implements Serializable{
	private static final long serialVersionUID = 1L;
    public UserShowData data = new UserShowData();
	
	public UserShowData getData() {
		return data;
	}

	public void setData(UserShowData data) {
		this.data = data;
	}

	/**
	 * Carries extra personal details beside the User; work and declaration also exist on User as
	 * separate fields that nothing here keeps in step.
	 */
	public static class Profile implements Serializable {
		private static final long serialVersionUID = 1L;
		public String height = "";
		public String income = "";
		public String home_situation = "";
		public String work = "";
		public String school = "";
		/**
		 * The explicit 0 equals the int default; these are ints, so values other than 0 and 1 are
		 * stored as given.
		 */
		public int has_house = 0;
		public int has_car = 0;
		/**
		 * The private_ fields are plain strings like the others, and this class applies no masking
		 * or access check to them.
		 */
		public String private_wechat = "";
		public String private_phone = "";
		public String private_qq = "";
	    public String declaration = "";

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public String getIncome() {
			return income;
		}

		public void setIncome(String income) {
			this.income = income;
		}

		public String getHome_situation() {
			return home_situation;
		}

		public void setHome_situation(String home_situation) {
			this.home_situation = home_situation;
		}

		public String getWork() {
			return work;
		}

		public void setWork(String work) {
			this.work = work;
		}

		public String getSchool() {
			return school;
		}

		public void setSchool(String school) {
			this.school = school;
		}

		public int getHas_house() {
			return has_house;
		}

		public void setHas_house(int has_house) {
			this.has_house = has_house;
		}

		public int getHas_car() {
			return has_car;
		}

		public void setHas_car(int has_car) {
			this.has_car = has_car;
		}

		public String getPrivate_wechat() {
			return private_wechat;
		}

		public void setPrivate_wechat(String private_wechat) {
			this.private_wechat = private_wechat;
		}

		public String getPrivate_phone() {
			return private_phone;
		}

		public void setPrivate_phone(String private_phone) {
			this.private_phone = private_phone;
		}

		public String getPrivate_qq() {
			return private_qq;
		}

		public void setPrivate_qq(String private_qq) {
			this.private_qq = private_qq;
		}

	    public String getDeclaration() {
	        return declaration;
	    }

	    public void setDeclaration(String declaration) {
	        this.declaration = declaration;
	    }
	}

	public static class UserShowData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Starts as a new User, which itself starts with empty strings and zeros.
		 */
		public User user = new User();
		/**
		 * posts and gifts hold plain strings, not post objects, unlike the dream field below.
		 */
		public ArrayList<String> posts = new ArrayList<String>();
	    public ArrayList<String> gifts = new ArrayList<String>();

	    public Profile profile = new Profile();
		/**
		 * friendship and otherfriendship are two independent ints; setting one leaves the other
		 * unchanged.
		 */
		public int friendship;
		public int otherfriendship;
		/**
		 * private_display is stored only; no method in this class reads it to change what the
		 * profile returns.
		 */
		public int private_display;
		public int love_relation;
	    /**
	     * Starts as a new post data instance rather than null.
	     */
	    public PostsListData dream = new PostsListData();

		public User getUser() {
			return user;
		}

		public void setUser(User user) {
			this.user = user;
		}

		public ArrayList<String> getPosts() {
			return posts;
		}

		/**
		 * Replaces the list reference without copying, so later changes to the caller's list show
		 * up here.
		 */
		public void setPosts(ArrayList<String> posts) {
			this.posts = posts;
		}

		public Profile getProfile() {
			return profile;
		}

		public void setProfile(Profile profile) {
			this.profile = profile;
		}

		public int getFriendship() {
			return friendship;
		}

		public void setFriendship(int friendship) {
			this.friendship = friendship;
		}

		public int getOtherfriendship() {
			return otherfriendship;
		}

		public void setOtherfriendship(int otherfriendship) {
			this.otherfriendship = otherfriendship;
		}

		public int getPrivate_display() {
			return private_display;
		}

		public void setPrivate_display(int private_display) {
			this.private_display = private_display;
		}

		public int getLove_relation() {
			return love_relation;
		}

		public void setLove_relation(int love_relation) {
			this.love_relation = love_relation;
		}

	    /**
	     * Returns the live list, so adding through it changes this object directly.
	     */
	    public ArrayList<String> getGifts() {
	        return gifts;
	    }

	    public void setGifts(ArrayList<String> gifts) {
	        this.gifts = gifts;
	    }

	    public PostsListData getDream() {
	        return dream;
	    }

	    public void setDream(PostsListData dream) {
	        this.dream = dream;
	    }
	}
}
