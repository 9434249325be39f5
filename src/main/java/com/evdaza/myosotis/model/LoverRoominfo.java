/*
 * Reply envelope for one lover room: its id, a User, start and end times, a status and many int
 * flags for greeting, heart, task, delay and forever buttons and applies, plus house_url.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class LoverRoominfo extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public LoverRoominfoData data = new LoverRoominfoData();

	public static class LoverRoominfoData implements Serializable {
		private static final long serialVersionUID = 1L;
		public long id;
		public User user = new User();
		/**
		 * start_time and end_time are int here, while LoverAppliesList keeps the same fields as
		 * long.
		 */
		public int start_time;
		public int end_time;
		public int status;
		public int tip_display;
		public int is_greeting;
		public int is_heart;
		public int is_task;
		public int delay_button_status;
		public int delay_forever_button_status;
		public int is_forever;
		public int is_self_apply;
		public int is_other_apply;
		public int is_self_forever_apply;
		public int is_other_forever_apply;
		public String house_url = "";

		/**
		 * Eight of the flags have setters; status, tip_display, delay_forever_button_status and
		 * is_self_forever_apply are only read or written as public fields.
		 */
		public void setIs_task(int is_task) {
			this.is_task = is_task;
		}

		public void setDelay_button_status(int delay_button_status) {
			this.delay_button_status = delay_button_status;
		}

		public void setIs_forever(int is_forever) {
			this.is_forever = is_forever;
		}

		public void setIs_greeting(int is_greeting) {
			this.is_greeting = is_greeting;
		}

		public void setIs_heart(int is_heart) {
			this.is_heart = is_heart;
		}

		public void setIs_other_apply(int is_other_apply) {
			this.is_other_apply = is_other_apply;
		}

		public void setIs_other_forever_apply(int is_other_forever_apply) {
			this.is_other_forever_apply = is_other_forever_apply;
		}

		public void setIs_self_apply(int is_self_apply) {
			this.is_self_apply = is_self_apply;
		}
	}
}
