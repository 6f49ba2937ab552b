package com.cyrifen.mana.data.helper;

/**
 * App-wide settings object handed out by the AppComponent.
 */
public class AppDataHelper {
}
