/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrerel.client;

public class BorderlessFullscreen {}
