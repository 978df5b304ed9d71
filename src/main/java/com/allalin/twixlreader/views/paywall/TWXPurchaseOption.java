/*
 * Plain data holder for one purchasable product in the paywall list; the list adapter reads its
 * public fields directly. All three factories fill the fields the same way: each marks the option
 * available, sets the price string to "0.00" and leaves the type empty. They differ only in the
 * title. optionWithDuration reuses the product name as the purchase title instead of taking one as
 * an argument. For example, optionWithDuration("Monthly", ...) yields the title "Monthly".
 */
package com.allalin.twixlreader.views.paywall;

public class TWXPurchaseOption {

    public String productName;
    public String productIdentifier;
    public String collectionId;
    public String collectionOrContentItemID;
    /**
     * An option set to false here is dropped by the adapter's reload, except in reviewer apps.
     */
    public boolean available;
    public String purchaseInfo;
    public String purchaseTitle;
    public String type;
    /**
     * Held as text rather than a number; the factories start it at "0.00".
     */
    public String price;

    public static TWXPurchaseOption optionWithContentItem(String productName, String productIdentifier, String collectionId, String purchaseTitle, String purchaseInfo) {
        TWXPurchaseOption option = new TWXPurchaseOption();
        option.productName = productName;
        option.productIdentifier = productIdentifier;
        option.collectionId = collectionId;
        option.available = true;
        option.price = "0.00";
        option.type = "";
        option.purchaseTitle = purchaseTitle;
        option.purchaseInfo = purchaseInfo;
        return option;
    }

    public static TWXPurchaseOption optionWithCollection(String productName, String productIdentifier, String collectionId, String purchaseTitle, String purchaseInfo) {
        TWXPurchaseOption option = new TWXPurchaseOption();
        option.productName = productName;
        option.productIdentifier = productIdentifier;
        option.collectionId = collectionId;
        option.available = true;
        option.price = "0.00";
        option.type = "";
        option.purchaseTitle = purchaseTitle;
        option.purchaseInfo = purchaseInfo;
        return option;
    }

    public static TWXPurchaseOption optionWithDuration(String productName, String productIdentifier, String collectionId, String purchaseInfo) {
        TWXPurchaseOption option = new TWXPurchaseOption();
        option.productName = productName;
        option.productIdentifier = productIdentifier;
        option.collectionId = collectionId;
        option.available = true;
        option.price = "0.00";
        option.type = "";
        option.purchaseTitle = productName;
        option.purchaseInfo = purchaseInfo;
        return option;
    }

}
