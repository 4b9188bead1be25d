/*
 * Empty marker that bounds the model type parameter of BaseActivity.
 */
package com.selmemex.hxqclient.base;

public interface BaseModel {
}
