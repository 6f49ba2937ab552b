/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyrifen.show.ui.square;

public class EmptyStub {
}
