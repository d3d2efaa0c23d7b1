// Stand-in for the galribex ad SDK class com.galribex.model.AdEvent: no network, no ad serving.
// Used as a type only.
package com.galribex.model;

public class AdEvent {
}
