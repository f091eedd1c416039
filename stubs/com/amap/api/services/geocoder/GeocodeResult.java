// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeResult), not usable here: the answer
// of a forward geocoding, which the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
