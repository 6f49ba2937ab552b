/*
 * Pairs a UserToken with an int kind, where the three constants below name the values 1, 2 and 3.
 */
package com.cyrifen.show.model.event;

import com.cyrifen.show.model.entity.UserToken;

public class UserTokenEvent {//Token变更标示
    public static final int USER_TOKEN_SAVED = 1;//UserToken是否生成
    public static final int USER_TOKEN_CHANGED = 2;//UserToken是否有变更
    public static final int USER_CONFIG_CHANGED = 3;//用户Config是否有变更
    /**
     * Set from the constructor's type argument with no check against the constants, so a value
     * such as 0 or 4 is stored as is.
     */
    private int userType;
    /**
     * May be null, because neither the constructor nor the setter checks the reference.
     */
    private UserToken userToken;

    public UserTokenEvent(int type, UserToken token){
        this.userType = type;
        this.userToken = token;
    }

    public UserToken getUserToken() {
        return userToken;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserToken(UserToken userToken) {
        this.userToken = userToken;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
