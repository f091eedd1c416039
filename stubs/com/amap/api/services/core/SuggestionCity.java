// Stand-in for the AMap search SDK (com.amap.api.services.core.SuggestionCity), not usable here: a city that
// has places matching a POI search's keyword. The stand-in search suggests none.
package com.amap.api.services.core;

public class SuggestionCity {
}
