package com.telviza.base.baseutil;

/**
 * The same network checks as {@link NetworkUtils}, under the name some screens import.
 */
public class NetworkUtil extends NetworkUtils {
}
