/* Stand-in for Kuaishou sign-in: the login result of the Kuaishou login middleware (never produced here). */
package com.kwai.middleware.login.model;

public class LoginInfo {
}
