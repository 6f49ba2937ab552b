/*
 * Empty marker type; it declares no fields or methods.
 */
package com.cyrifen.show.model.event;

public class UserBalanceEvent {//余额变动情况通知
}
