// Stand-in for the LeCloud SDK's AdSubstancePlayer, the player of ads: a MediaPlayer. The stand-in
// dispatch serves no ads, so none is made.
package com.letv.controller;

import android.media.MediaPlayer;

class AdSubstancePlayer extends MediaPlayer {
}
