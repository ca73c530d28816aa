/*
 * Declares an empty public class with no fields or methods.
 */
package com.dradetra.caruser.global;

public class DevelopDocument {
}
