package com.tordalia.v360.kaolafm.player;

/**
 * The engine that PlayerService holds; the work is done by its base, player.
 */
public class DefaultPlayerControl extends player {
}
