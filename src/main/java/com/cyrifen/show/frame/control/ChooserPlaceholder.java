/*
 * Empty class with no fields, methods or constructors declared.
 */
package com.cyrifen.show.frame.control;

public class ChooserPlaceholder {

}
