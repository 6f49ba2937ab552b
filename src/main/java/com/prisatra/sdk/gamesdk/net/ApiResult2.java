package com.prisatra.sdk.gamesdk.net;

/**
 * Base result that holds a status code and a message; toString renders them as query-style text,
 * so code 200 and message ok give &code=200&msg=ok.
 */
public abstract class ApiResult2 {
   public String message;
    public int code = 0;

    @Override
    public String toString() {
        String message = "";
        message += "&code=" + code;
        message += "&msg=" + this.message;
        return message;
    }


}
