// Stand-in for the LeCloud SDK's AdPlayInfo, an ad to play; the stand-in dispatch serves no ads.
package com.lecloud.ad;

import java.io.Serializable;

public class AdPlayInfo implements Serializable {
}
