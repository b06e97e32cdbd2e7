// Stand-in for the in-app billing helper (com.nala.android.iap.util): what the player owns. Nothing
// is ever bought through the stand-in, so it owns nothing.
package com.nala.android.iap.util;

public class Inventory {
	public Purchase getPurchase(String sku) {
		return null;
	}
}
