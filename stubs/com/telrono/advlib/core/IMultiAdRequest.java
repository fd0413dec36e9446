/* Stand-in for the ad network (not served): a request with a slot id is filled with one valid ad; showing reports its events. */
package com.telrono.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
