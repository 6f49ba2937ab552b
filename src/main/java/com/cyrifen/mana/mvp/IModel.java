package com.cyrifen.mana.mvp;

/**
 * Marker for the data sources that presenters read.
 */
public interface IModel {
}
