package com.cmcc.nqweather.http;

/**
 * Base of the data a parser reads from "mobileRespBody".
 */
public class ResponseBody {
}
