package com.brineno.jewelleryphoto.photoeditor;

/**
 * Counts the editor's actions across screens. An interstitial is due when count reaches limit,
 * and count then starts again at 1.
 */
public class AdCounter {
    public static int limit = 5;
    public static int count = 1;
}
