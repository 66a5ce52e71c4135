/*
 * Declares an empty public class with no fields or methods.
 */
package com.mp.util;

public class AndroidMultiPartEntity {
}
