package com.cyrifen.mana.integration;

/**
 * Access point to the app's data repositories, handed to presenters that read them.
 */
public class RepositoryManager {
}
