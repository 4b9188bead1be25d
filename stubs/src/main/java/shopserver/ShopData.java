package shopserver;

import java.util.List;

/**
 * Stand-in for the shop API server (part of the shop server stand-in, see ShopServer): the shape
 * of its seed file shopserver/shop-data.json. Prices and money are whole fen.
 */
class ShopData {
    int pageSize;
    long firstUserId;
    int fenPerGold;
    int withdrawMax;
    List<Category> categories;
    List<Topic> topics;
    List<Product> products;
    List<String> hotWords;
    Share share;
    Activity redEnvelope;
    List<GoldReward> goldRewards;

    static class Category {
        long categoryId;
        String name;
        long parentId;
        int position;
        boolean featured; // the featured page lists every product
    }

    /** A banner ("banner") or tile ("custom") topic; its products match every filter it sets. */
    static class Topic {
        long topicId;
        long categoryId;
        String kind;
        String topicType;
        int position;
        String title;
        String topicDesc;
        List<Long> numIids;
        Integer maxPresentPrice;
        Boolean freeShipping;
        String platform;
        Integer importType;
    }

    static class Product {
        long numIid;
        long categoryId;
        String title;
        String platform;
        String nick;
        int importType; // 0 coupon, 1 discount, 2 fixed price
        int reservePrice;
        int zkFinalPrice;
        int coupon;     // 0 = no coupon
        int postFee;    // 0 = free shipping
        long volume;
        int listedDaysAgo;
        int images;
        int couponDays; // the coupon ends this many days from today
        int couponTotal;
        int couponRemain;

        int presentPrice() {
            return zkFinalPrice - coupon;
        }

        int mall() {
            return "天猫".equals(platform) ? 1 : 0;
        }
    }

    static class Share {
        String shareAppTitle;
        String shareAppUrl;
        String shareAppDesc;
    }

    static class Activity {
        int activityId;
        int amount;         // each user's envelope
        int selfOpenAmount; // what the owner opens first
        int helpAmount;     // what each helping friend opens
        int days;           // how long an envelope stays open
    }

    static class GoldReward {
        int messageType;
        String mainMessage;
        String subMessage;
        long amounts;
        String limit; // "once" per user, or "daily" per product
    }
}
