package com.tordalia.v360.kaolafm.player;

/**
 * The engine that PlayerService holds; the work is done by its base, PlayerEngine.
 */
public class DefaultPlayerControl extends PlayerEngine {
}
