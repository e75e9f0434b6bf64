// Stand-in for the AMap search SDK's SuggestionCity (a city that a POI search suggests). The
// stand-in search never suggests one.
package com.amap.api.services.core;

public class SuggestionCity {
}
