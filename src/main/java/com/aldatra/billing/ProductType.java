/*
 * Enumerates the kinds of billing product: consumable, subscription and plain purchase.
 */
package com.aldatra.billing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProductType {
   CONSUMABLE_PURCHASE,
   SUBSCRIPTION_PURCHASE,
   PURCHASE;

   private static final EnumEntries<ProductType> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
