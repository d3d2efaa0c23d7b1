package com.dorderia.tapreader.lib;

import java.util.ArrayList;

/**
 * A list of listing entries.
 */
public final class ItemInfoList extends ArrayList<ItemInfo> {
}
