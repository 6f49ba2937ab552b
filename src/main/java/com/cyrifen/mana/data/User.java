package com.cyrifen.mana.data;

/**
 * A user as listed by a user data source.
 */
public class User {
}
