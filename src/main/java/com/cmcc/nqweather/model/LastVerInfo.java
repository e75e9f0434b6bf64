package com.cmcc.nqweather.model;

/**
 * The service's latest client version, sent in a response header; the app reads none of it.
 */
public class LastVerInfo {
}
