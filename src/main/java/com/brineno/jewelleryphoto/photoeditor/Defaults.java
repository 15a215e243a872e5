/*
 * Holds two mutable static settings: a grid column count and a mode number.
 */
package com.brineno.jewelleryphoto.photoeditor;

public class Defaults {
    public static int gridColumns = 4;
    public static int defaultMode = 1;
}
