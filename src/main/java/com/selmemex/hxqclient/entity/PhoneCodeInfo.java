/*
 * Reply holding only the res_code, systemTime and message fields also found in BaseEntity.
 */
package com.selmemex.hxqclient.entity;

public class PhoneCodeInfo {
    /**
     * message :
     * res_code : 1
     * systemTime : 1496198834799
     */

    public String message;
    public int res_code;
    public String systemTime;
}
