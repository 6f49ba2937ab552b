/* Stand-in for Xiaomi MIMC (com.xiaomi.mimc): asked for a token when a user logs in; null means none. */
package com.xiaomi.mimc;

public interface MIMCTokenFetcher {
    String fetchToken() throws Exception;
}
