/*
 * A pushed update of the user's counters: totals such as followers, visitors, support, reward and
 * balance, each with a matching new_ count beside it. balance is a double while new_balance is an
 * int.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class PushUserUpdate implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public UserUpdateBody body = new UserUpdateBody();

	public static class UserUpdateBody implements Serializable {
		private static final long serialVersionUID = 1L;
		public int available_letter_num;
		public int followers;
		public int letter_status;
		public int new_balance;
		public int new_followers;
		public int new_letters;
		public int new_lover_applies;
		public int new_reward;
		public int new_support;
		public int new_visitors;
		public int reward;
		public int support;
		public int tree_level;
		public int visitors;
		public double balance;
	}
}
