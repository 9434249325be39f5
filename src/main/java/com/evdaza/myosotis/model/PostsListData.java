/*
 * Plain data holder for one post, with public fields and setters only for the counters, the is_
 * flags, status, gift_status and paid_amount, which screens change in place. Every string starts
 * empty and every list and nested object starts allocated, so a new instance reads without null
 * checks. Audio and Video implement Serializable as the outer class does, which Java serialization
 * relies on when PostDetailsActivity passes a post as an Intent extra.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One post (text, images, voice, video, gift, wish) with its comments, likes and rewards.
 */
public class PostsListData implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int user_id;
	/**
	 * Author; PostDetailsActivity compares user.id with the session user to offer delete or
	 * report, and shares with its nickname and avatars.
	 */
	public User user = new User();
	/**
	 * Post kind; 6 is the gift post that PostDetailsActivity shows with GiftItemHolder instead of
	 * the feed row.
	 */
	public int type;
	public int sub_type;
	public int status;
	public String title = "";
	public String text = "";
	public ArrayList<String> images = new ArrayList<String>();
	public Audio audio = new Audio();
	/**
	 * A post is shared as video only when both url and title here hold text.
	 */
	public Video video = new Video();
	/**
	 * onSend in PostDetailsActivity appends here and raises comments_count by one, so the list and
	 * the count are kept in step by hand.
	 */
	public ArrayList<PostsListComments> comments = new ArrayList<PostsListComments>();
	public ArrayList<PostsListLikes> likers = new ArrayList<PostsListLikes>();
	public ArrayList<PostsListLikes> reward_people = new ArrayList<PostsListLikes>();
	public int comments_count;
	public int likes_count;
	public int reward_count;
	public int support_count;
	public long created_at;
	public long end_time;
	public String distance = "";
	public int gift_status;
	/**
	 * The is_ fields are int flags; PostDetailsActivity sets is_comment to 1 once the user has
	 * commented.
	 */
	public int is_comment;
	public int is_complate;
	public int is_like;
	public int is_reward;
	public int is_support;
	public int is_top;
	public double paid_amount;
	public double price;
	public String reward = "";

	public ArrayList<PostsListComments> getComments() {
		return comments;
	}

	public ArrayList<PostsListLikes> getLikers() {
		return likers;
	}

	public void setComments_count(int comments_count) {
		this.comments_count = comments_count;
	}

	public void setGift_status(int gift_status) {
		this.gift_status = gift_status;
	}

	public void setIs_comment(int is_comment) {
		this.is_comment = is_comment;
	}

	public void setIs_complate(int is_complate) {
		this.is_complate = is_complate;
	}

	public void setIs_like(int is_like) {
		this.is_like = is_like;
	}

	public void setIs_reward(int is_reward) {
		this.is_reward = is_reward;
	}

	public void setIs_support(int is_support) {
		this.is_support = is_support;
	}

	public void setIs_top(int is_top) {
		this.is_top = is_top;
	}

	public void setLikes_count(int likes_count) {
		this.likes_count = likes_count;
	}

	public void setPaid_amount(double paid_amount) {
		this.paid_amount = paid_amount;
	}

	public void setReward_count(int reward_count) {
		this.reward_count = reward_count;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSupport_count(int support_count) {
		this.support_count = support_count;
	}

	public static class Audio implements Serializable {
		private static final long serialVersionUID = 1L;
		public String url = "";
		public int length;
	}

	public static class Video implements Serializable {
		private static final long serialVersionUID = 1L;
		public String url = "";
		public String title = "";
	}
}
