// Stand-in for the galribex ad SDK callback interface a_2 (obfuscated name): no network, no ad serving.
// It has no methods: ConAd implements it without implementing any.
package com.galribex;

public interface a_2 {
}
