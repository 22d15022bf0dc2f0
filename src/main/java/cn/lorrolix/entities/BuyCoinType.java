/*
 * Lists twelve purchasable items: six coin packs, weekly, monthly and yearly offers, a level pass,
 * a saving pot and a beginner pack. Each item has a product id, an image name, a coin count, an
 * original and a current price, and two flags. Only coins3 is marked popular and only coins6 is
 * marked best.
 */
package cn.lorrolix.entities;

public enum BuyCoinType {
    coins1("cs2_coins1",  "common/coins1", 1000, 0.99f,false,false),
	coins2("cs2_coins2", "common/coins2", 5500, 4.99f,false,false),
	coins3("cs2_coins3",  "common/coins3", 12000, 9.99f,true,false),
	coins4("cs2_coins4",  "common/coins4", 26000, 19.99f,false,false),
	coins5("cs2_coins5",  "common/coins5", 100000, 49.99f,false,false),
	coins6("cs2_coins6",  "common/coins6", 250000, 99.99f,false,true),

	//周、月、年卡
	weekly ("cs2_weekly" ,"common/coins1" ,10000,7.99f,2.99f,false,false),
	monthly("cs2_monthly","common/coins1" ,26000,19.99f,9.99f,false,false),
	yearly ("cs2_yearly" ,"common/coins1" ,36500,99.99f,39.99f,false,false),

	//直接购买过关
	passLevel("cs2_passlevel","common/coins1", 1000, 0.99f,false, false),

	//存钱罐
	savingCoin("cs2_saving_coin", "interface/savingCoins",5000, 4.99f,2.99f,false,false),

	//新手礼包
	beginnerPack("cs2_beginner_pack", "common/coins1", 1000, 0.99f, false, false);

    public String produceId;
    public String imageName;
    public int count;
    public float origPrice;
    public boolean popular;
	public boolean best;
	public float price;

	/**
	 * Passes the price twice, so origPrice equals price; coins1 gets 0.99f for both.
	 */
	BuyCoinType(String produceId, String imageName, int count, float price,boolean popular,boolean best){
		this(produceId,imageName,count,price,price,popular,best);
	}

	/**
	 * weekly, monthly, yearly and savingCoin call this directly with origPrice above price;
	 * weekly, for instance, has 7.99f against 2.99f.
	 */
	BuyCoinType(String produceId, String imageName, int count, float origPrice,float price,boolean popular,boolean best){
		this.produceId = produceId;
		this.imageName = imageName;
		this.count = count;
		this.origPrice = origPrice;
		this.price = price;
		this.popular = popular;
		this.best = best;
	}
}
