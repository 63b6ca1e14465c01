/*
 * Declares an empty public class with no fields, methods or state.
 */
package org.jalrinix.easyplayer;

public class DataBindingInfo {
}
