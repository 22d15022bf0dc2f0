/*
 * Lists six fixed coin packs, each tying a product id and an image path to the number of coins it
 * grants and its price.
 */
package com.elnevex.match3.core.enums;

public enum BuyCoinType {
    /**
     * Arguments run product id, image path, coin count, price, so coins1 grants 1000 coins for a
     * price of 1.
     */
    coins1("cs2_coins1", "commons/coins1", 1000, 1),
    coins2("cs2_coins2", "commons/coins2", 3200, 3),
    coins3("cs2_coins3", "commons/coins3", 6800, 6),
    coins4("cs2_coins4", "commons/coins4", 12000, 10),
    coins5("cs2_coins5", "commons/coins5", 25000, 20),
    coins6("cs2_coins6", "commons/coins6", 70000, 50);

    public String produceId;
    public String imageName;
    public int count;
    public float price;


    BuyCoinType(String produceId, String imageName, int count, float price) {
        this.produceId = produceId;
        this.imageName = imageName;
        this.count = count;
        this.price = price;
    }

}
