/*
 * Generic holder pairing res_code, systemTime and message with a typed result payload.
 */
package com.selmemex.hxqclient.base;

public class BaseEntity<T> {

		public int res_code;
		public String systemTime;
		public T result;
		public String  message;
}
