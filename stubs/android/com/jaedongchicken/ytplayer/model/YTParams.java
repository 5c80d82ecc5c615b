package com.jaedongchicken.ytplayer.model;

/**
 * Stand-in for the YouTube player library, which no registry here serves: the player's
 * parameters, of which the app sets none.
 */
public class YTParams {
}
