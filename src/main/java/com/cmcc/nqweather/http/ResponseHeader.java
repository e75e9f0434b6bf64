package com.cmcc.nqweather.http;

/**
 * Base of the fields a parser reads from "mobileRespHeader".
 */
public class ResponseHeader {
}
