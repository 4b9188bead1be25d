/*
 * Declares an empty view interface, so implementing it requires no methods.
 */
package com.selmemex.hxqclient.ui.login.view;

public interface LoginView {
}
