/*
 * Plain data record; the boxed Long and Integer fields can be null, while the two time fields
 * default to zero.
 */
package com.selmemex.hxqclient.entity;

public class ActivityRedEnvelopeWxUserInfoVo {

		public Long wxId;
		public Integer belongToAmount;
		public Integer dismantleAmount;
		public long createTime;
		public long updateTime;
		public String phoneNum;
		public Long activityId;
		public Long belongToUserId;
		public Long  subActivityId;
}
