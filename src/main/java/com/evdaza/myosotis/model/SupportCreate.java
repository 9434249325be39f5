/*
 * Response to a support creation: data carries two payment order blocks, AlipayOrder and WxOrder,
 * and a SupportListData in support. Each block starts allocated, so a new instance shows empty
 * strings and zeros, not null, for a block the response leaves out.
 */
package com.evdaza.myosotis.model;

import java.io.Serializable;

public class SupportCreate extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public Data data = new Data();

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		public AlipayOrder alipay_order = new AlipayOrder();
		public WxOrder wxpay_order = new WxOrder();
		public SupportList.SupportListData support = new SupportList.SupportListData();
	}

	public static class AlipayOrder implements Serializable {
		private static final long serialVersionUID = 1L;
		public String subject = "";
		public String body = "";
		public String order_no = "";
		public double total_fee;
	}

	public static class WxOrder implements Serializable {
		private static final long serialVersionUID = 1L;
		public String partnerid = "";
		public String prepayid = "";
		public String noncestr = "";
		public String sign = "";
		public long timestamp;
	}
}
