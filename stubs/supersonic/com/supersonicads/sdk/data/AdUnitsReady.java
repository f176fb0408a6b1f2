// Stand-in for the Supersonic SDK's AdUnitsReady: the ready notice of an initialised rewarded video.
package com.supersonicads.sdk.data;

public class AdUnitsReady {
}
