// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): the error
// that every load reports, since no ad ever loads.
package com.facebook.ads;

public class AdError {
}
