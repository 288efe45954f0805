// Stand-in for the LeCloud SDK's OnTimeShirtListener: a player that follows live time shift.
package com.letv.controller.interfacev1;

public interface OnTimeShirtListener {
}
