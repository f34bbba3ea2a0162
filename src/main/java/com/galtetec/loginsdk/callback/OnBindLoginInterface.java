/*
 * Same callbacks as LoginInterfaceJson, typed for LoginUtils.bindLogin results.
 */
package com.galtetec.loginsdk.callback;

public interface OnBindLoginInterface extends LoginInterfaceJson {
}
