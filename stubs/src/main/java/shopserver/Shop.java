package shopserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the shop API server (part of the shop server stand-in, see ShopServer): its state,
 * kept in memory and seeded from shop-data.json, and what each API call does with it. Every
 * answer is computed from that state and the request. Money is in fen.
 */
class Shop {
    static final int OK = 1;
    static final int FAIL = 0;
    static final int NOT_SIGNED_IN = 1010;
    static final int WX_NOT_BOUND = 1011;

    /** An answer with res_code other than 1. */
    static class ShopError extends RuntimeException {
        final int code;

        ShopError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its form/query fields, upload, caller and the base URL it came in on. */
    static class Req {
        Map<String, String> params = new HashMap<>();
        byte[] upload;
        User user;
        String base;
        String newSession; // set by login
    }

    static class User {
        long userId;
        String phoneNum, userName, nickName;
        byte[] head;
        String wxUnionId, wxName, wxOpenId;
        long balance, totalIncome, gold;
        final List<Map<String, Object>> golds = new ArrayList<>();
        final List<Map<String, Object>> exchanges = new ArrayList<>();
        final List<Map<String, Object>> withdraws = new ArrayList<>();
        final Set<String> rewards = new HashSet<>();
    }

    static class Envelope {
        long id, userId, createTime, endTime, updateTime;
        int activityId, amount, surplus, sumDismantle;
        final List<Map<String, Object>> helpers = new ArrayList<>();
    }

    private final ShopData data;
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, ShopData.Product> products = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    private final List<long[]> collections = new ArrayList<>(); // id, userId, numIid, mall, addTime
    final Map<Long, Envelope> envelopes = new LinkedHashMap<>();
    private final List<Map<String, Object>> records = new ArrayList<>(); // reports, orders, devices
    private final Map<String, Long> ids = new HashMap<>();

    Shop(ShopData data) {
        this.data = data;
        for (ShopData.Product p : data.products) {
            products.put(p.numIid, p);
        }
    }

    /** The next id of a kind of record: 1, 2, 3... */
    private long id(String kind) {
        long id = ids.getOrDefault(kind, 0L) + 1;
        ids.put(kind, id);
        return id;
    }

    private Object call(String route, Req r) {
        switch (route) {
            case "user/info/sendCodeToPhone": return sendCode(r);
            case "user/info/login": return login(r);
            case "user/info/initApp": return initApp(r);
            case "xbhh/idfa/insertSelective": return idfa(r);
            case "category/topCategory": return categories(0);
            case "category/subCategory": return categories(category(num(r, "categoryId")).categoryId);
            case "category/categoryPage": return categoryPage(r);
            case "topic/product": return topicProducts(r);
            case "taobao/product/search": return search(r);
            case "taobao/product/recommend": return recommend(r);
            case "taobao/product/guessLike": return guessLike(r);
            case "taobao/product/info": return productInfo(r);
            case "taobao/product/tpwdCreate": return tpwd(r);
            case "taobao/order/create": return order(r);
            case "hotword/list": return hotWords();
            case "correction/product/info": return correction(r);
            case "user/collection/list": return collectionList(r);
            case "user/collection/product": return collect(r);
            case "user/collection/cancel": return cancelCollection(r);
            case "user/info/checkBindWeiXin": return checkWeiXin(r);
            case "user/info/bindWeiXin": return bindWeiXin(r);
            case "user/info/uploadUserHead": return uploadHead(r);
            case "user/financial/account": return account(r);
            case "user/financial/goldList": return page(user(r).golds, r, "暂无金币记录");
            case "user/financial/amountList": return page(user(r).exchanges, r, "暂无收支记录");
            case "user/financial/yesterdayGoldConvertAmount": return convertGold(r);
            case "hxq/gold/reward": return goldReward(r);
            case "witchdarw/cash/apply": return withdraw(r);
            case "witchdarw/cash/info": return withdrawInfo(r);
            case "witchdarw/cash/list": return page(user(r).withdraws, r, "暂无提现记录");
            case "activity/red/envelope/strategy": return strategy(r);
            case "activity/red/envelope/dismantle": return dismantle(r);
            case "activity/red/envelope/info": return envelopeInfo(r);
            default: throw new ShopError(FAIL, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- sign-in

    private Object sendCode(Req r) {
        String phone = phone(r.params.get("phoneNum"));
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        // The code is only printed to this server's standard output and no SMS goes out, though
        // the answer says the code was sent.
        System.out.println("[shop] SMS code for " + phone + ": " + code);
        return "验证码已发送";
    }

    private Object login(Req r) {
        String phone = phone(r.params.get("phoneNum"));
        String code = r.params.get("code");
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new ShopError(FAIL, "验证码错误");
        }
        smsCodes.remove(phone);
        User u = null;
        for (User x : users.values()) {
            if (x.phoneNum.equals(phone)) u = x;
        }
        if (u == null) {
            u = new User();
            u.userId = data.firstUserId + users.size();
            u.phoneNum = phone;
            String name = r.params.get("userName");
            u.userName = name == null || name.isEmpty() ? phone : name;
            u.nickName = "用户" + phone.substring(7);
            users.put(u.userId, u);
        }
        r.newSession = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(r.newSession, u.userId);
        record("login", r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userName", u.userName);
        m.put("nickName", u.nickName);
        m.put("phoneNum", u.phoneNum);
        m.put("userHeaderUrl", headUrl(u, r.base));
        return m;
    }

    String headUrl(User u, String base) {
        return u.head == null ? base + "img/head.png" : base + "user_head/" + u.userId % 100 + "/" + u.userId + "/head.jpg";
    }

    private Object initApp(Req r) {
        record("initApp", r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("shareAppTitle", data.share.shareAppTitle);
        m.put("shareAppUrl", data.share.shareAppUrl);
        m.put("shareAppDesc", data.share.shareAppDesc);
        return m;
    }

    private Object idfa(Req r) {
        String appid = required(r, "appid");
        String idfa = required(r, "idfa");
        for (Map<String, Object> x : records) {
            if ("idfa".equals(x.get("kind")) && appid.equals(x.get("appid")) && idfa.equals(x.get("idfa"))) {
                return String.valueOf(x.get("id"));
            }
        }
        return String.valueOf(record("idfa", r).get("id"));
    }

    // ---------------------------------------------------------------- catalogue

    private ShopData.Category category(long id) {
        for (ShopData.Category c : data.categories) {
            if (c.categoryId == id) return c;
        }
        throw new ShopError(FAIL, "分类不存在");
    }

    private List<Map<String, Object>> categories(long parentId) {
        List<ShopData.Category> list = new ArrayList<>();
        for (ShopData.Category c : data.categories) {
            if (c.parentId == parentId) list.add(c);
        }
        list.sort(Comparator.comparingInt(c -> c.position));
        List<Map<String, Object>> out = new ArrayList<>();
        for (ShopData.Category c : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categoryId", c.categoryId);
            m.put("name", c.name);
            m.put("parentId", c.parentId);
            m.put("level", c.parentId == 0 ? 1 : 2);
            m.put("position", c.position);
            m.put("imgUrl", base + "img/c" + c.categoryId + ".png");
            out.add(m);
        }
        return out;
    }

    private String base; // of the call being answered, for picture addresses

    Object answer(String route, Req r) {
        base = r.base;
        return call(route, r);
    }

    private boolean inCategory(ShopData.Product p, ShopData.Category c) {
        if (c.featured) return true;
        long id = p.categoryId;
        while (id != 0) {
            if (id == c.categoryId) return true;
            id = category(id).parentId;
        }
        return false;
    }

    private Object categoryPage(Req r) {
        ShopData.Category c = category(num(r, "categoryId"));
        List<ShopData.Product> list = new ArrayList<>();
        for (ShopData.Product p : products.values()) {
            if (inCategory(p, c)) list.add(p);
        }
        List<Map<String, Object>> page = cards(slice(sort(list, r), r));
        if (!"1".equals(r.params.get("pageIndex"))) nonEmpty(page, r, null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("categoryId", c.categoryId);
        m.put("bannerCategoryTopicList", topics(c.categoryId, "banner"));
        m.put("customCategoryTopicList", topics(c.categoryId, "custom"));
        m.put("subCategoryVoList", categories(c.categoryId));
        m.put("categoryProductVoList", page);
        return m;
    }

    private List<Map<String, Object>> topics(long categoryId, String kind) {
        List<ShopData.Topic> list = new ArrayList<>();
        for (ShopData.Topic t : data.topics) {
            if (t.categoryId == categoryId && kind.equals(t.kind)) list.add(t);
        }
        list.sort(Comparator.comparingInt(t -> t.position));
        List<Map<String, Object>> out = new ArrayList<>();
        for (ShopData.Topic t : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("topicId", t.topicId);
            m.put("categoryId", t.categoryId);
            m.put("title", t.title);
            m.put("topicDesc", t.topicDesc);
            m.put("imgUrl", base + "img/t" + t.topicId + ".png");
            m.put("position", t.position);
            m.put("topicType", "banner".equals(kind) ? t.topicType : (Object) Integer.valueOf(t.topicType));
            out.add(m);
        }
        return out;
    }

    private Object topicProducts(Req r) {
        long id = num(r, "topicId");
        ShopData.Topic t = null;
        for (ShopData.Topic x : data.topics) {
            if (x.topicId == id) t = x;
        }
        if (t == null) throw new ShopError(FAIL, "专题不存在");
        List<ShopData.Product> list = new ArrayList<>();
        for (ShopData.Product p : products.values()) {
            if ((t.numIids == null || t.numIids.contains(p.numIid))
                    && (t.maxPresentPrice == null || p.presentPrice() <= t.maxPresentPrice)
                    && (t.freeShipping == null || t.freeShipping == (p.postFee == 0))
                    && (t.platform == null || t.platform.equals(p.platform))
                    && (t.importType == null || t.importType == p.importType)) {
                list.add(p);
            }
        }
        return nonEmpty(cards(slice(sort(list, r), r)), r, "专题暂无商品");
    }

    private Object search(Req r) {
        String title = r.params.get("title");
        if (title == null || title.trim().isEmpty()) throw new ShopError(FAIL, "请输入搜索内容");
        String[] words = title.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<ShopData.Product> list = new ArrayList<>();
        for (ShopData.Product p : products.values()) {
            boolean all = true;
            for (String w : words) {
                all &= p.title.toLowerCase(Locale.ROOT).contains(w);
            }
            if (all) list.add(p);
        }
        return nonEmpty(cards(slice(sort(list, r), r)), r, "没有找到相关宝贝");
    }

    private Object recommend(Req r) {
        ShopData.Product p = product(num(r, "numIid"));
        List<ShopData.Product> list = new ArrayList<>();
        for (ShopData.Product x : products.values()) {
            if (x.categoryId == p.categoryId && x.numIid != p.numIid) list.add(x);
        }
        list.sort(Comparator.comparingLong((ShopData.Product x) -> -x.volume));
        return cards(list);
    }

    private Object guessLike(Req r) {
        num(r, "pageId");
        Set<Long> mine = new HashSet<>();
        for (long[] c : collections) {
            if (r.user != null && c[1] == r.user.userId) mine.add(c[2]);
        }
        List<ShopData.Product> list = new ArrayList<>();
        for (ShopData.Product p : products.values()) {
            if (!mine.contains(p.numIid)) list.add(p);
        }
        list.sort(Comparator.comparingLong((ShopData.Product x) -> -x.volume));
        return nonEmpty(cards(slice(list, r)), r, "暂无推荐");
    }

    private ShopData.Product product(long numIid) {
        ShopData.Product p = products.get(numIid);
        if (p == null) throw new ShopError(FAIL, "商品不存在");
        return p;
    }

    /** 1 recommended (the seed order), 2 newest, 3 by sales. */
    private List<ShopData.Product> sort(List<ShopData.Product> list, Req r) {
        long sortType = num(r, "sortType");
        if (sortType == 2) {
            list.sort(Comparator.comparingInt((ShopData.Product p) -> p.listedDaysAgo));
        } else if (sortType == 3) {
            list.sort(Comparator.comparingLong((ShopData.Product p) -> -p.volume));
        } else if (sortType != 1) {
            throw new ShopError(FAIL, "排序方式有误");
        }
        return list;
    }

    private <T> List<T> slice(List<T> list, Req r) {
        long page = num(r, "pageIndex");
        if (page < 1) throw new ShopError(FAIL, "页码有误");
        int from = (int) Math.min(list.size(), (page - 1) * data.pageSize);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + data.pageSize)));
    }

    /** A list page with nothing on it is answered as an error, which ends the callers' paging. */
    private <T> List<T> nonEmpty(List<T> list, Req r, String none) {
        if (list.isEmpty()) throw new ShopError(FAIL, "1".equals(r.params.get("pageIndex")) ? none : "没有更多了");
        return list;
    }

    private List<Map<String, Object>> page(List<Map<String, Object>> list, Req r, String none) {
        List<Map<String, Object>> newestFirst = new ArrayList<>(list);
        Collections.reverse(newestFirst);
        return nonEmpty(slice(newestFirst, r), r, none);
    }

    private String couponEnd(ShopData.Product p) {
        return LocalDate.now(zone()).plusDays(p.couponDays).toString();
    }

    private List<Map<String, Object>> cards(List<ShopData.Product> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (ShopData.Product p : list) out.add(card(p));
        return out;
    }

    /** The fields every product list shows (category, search, guess-like, recommended). */
    private Map<String, Object> card(ShopData.Product p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("numIid", p.numIid);
        m.put("mall", p.mall());
        m.put("platform", p.platform);
        m.put("title", p.title);
        m.put("pictUrl", base + "img/p" + p.numIid + ".png");
        m.put("price", String.valueOf(p.zkFinalPrice));
        m.put("reservePrice", String.valueOf(p.reservePrice));
        m.put("zkFinalPrice", String.valueOf(p.zkFinalPrice));
        m.put("presentPrice", String.valueOf(p.presentPrice()));
        m.put("couponInfo", String.valueOf(p.coupon));
        if (p.coupon > 0) {
            String url = "http://coupon.shop.example/coupon.htm?numIid=" + p.numIid;
            m.put("couponClickUrl", url);
            m.put("couponUrl", url);
        }
        if (p.postFee > 0) m.put("postFee", String.valueOf(p.postFee));
        m.put("volume", p.volume);
        m.put("importType", p.importType);
        return m;
    }

    private Object productInfo(Req r) {
        ShopData.Product p = product(num(r, "numIid"));
        Map<String, Object> m = card(p);
        m.put("nick", p.nick);
        StringBuilder images = new StringBuilder("[");
        for (int i = 1; i <= p.images; i++) {
            images.append(i > 1 ? "," : "").append('"').append(base).append("img/p").append(p.numIid).append('_').append(i).append(".png\"");
        }
        m.put("smallImages", images.append(']').toString());
        m.put("itemUrl", "http://item.shop.example/item.htm?id=" + p.numIid);
        m.put("shareUrl", "http://share.shop.example/item.html?id=" + p.numIid);
        if (p.coupon > 0) {
            m.put("couponTotalCount", p.couponTotal);
            m.put("couponRemainCount", p.couponRemain);
            m.put("couponStartTime", LocalDate.now(zone()).minusDays(1).toString());
            m.put("couponEndTime", couponEnd(p));
        }
        if (r.user != null) {
            for (long[] c : collections) {
                if (c[1] == r.user.userId && c[2] == p.numIid) m.put("userCollectionId", c[0]);
            }
        }
        return m;
    }

    private Object tpwd(Req r) {
        String title = required(r, "title");
        String url = required(r, "url");
        String token = Long.toString(Math.abs((long) (title + "\n" + url).hashCode()), 36).toUpperCase(Locale.ROOT);
        return "￥" + token + "￥ 复制这条信息，打开手机淘宝即可看到【" + title + "】";
    }

    private Object order(Req r) {
        String orderId = r.params.get("taobaoOrderId");
        if (orderId == null || orderId.isEmpty() || orderId.equals("null")) throw new ShopError(FAIL, "订单号有误");
        return record("order", r);
    }

    private Object hotWords() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String w : data.hotWords) {
            out.add(Collections.singletonMap("hotWord", w));
        }
        return out;
    }

    private Object correction(Req r) {
        product(num(r, "numIid"));
        long status = num(r, "correctionStatus");
        if (status < 1 || status > 3) throw new ShopError(FAIL, "纠错类型有误");
        return record("correction", r);
    }

    private Map<String, Object> record(String kind, Req r) {
        Map<String, Object> m = new LinkedHashMap<>(r.params);
        m.put("id", id(kind));
        m.put("kind", kind);
        if (r.user != null) m.put("userId", r.user.userId);
        m.put("addTime", System.currentTimeMillis());
        records.add(m);
        return m;
    }

    // ---------------------------------------------------------------- collections

    private Object collectionList(Req r) {
        User u = user(r);
        List<Map<String, Object>> all = new ArrayList<>();
        for (long[] c : collections) {
            if (c[1] != u.userId) continue;
            ShopData.Product p = products.get(c[2]);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userCollectionId", c[0]);
            m.put("numIid", p.numIid);
            m.put("mall", p.mall());
            m.put("title", p.title);
            m.put("pictUrl", base + "img/p" + p.numIid + ".png");
            m.put("reservePrice", String.valueOf(p.reservePrice));
            m.put("presentPrice", String.valueOf(p.presentPrice()));
            m.put("couponInfo", String.valueOf(p.coupon));
            if (p.coupon > 0) m.put("couponEndTime", couponEnd(p));
            m.put("couponClickUrl", card(p).get("couponClickUrl"));
            m.put("addTime", c[4]);
            all.add(m);
        }
        return page(all, r, "暂无收藏");
    }

    private Object collect(Req r) {
        User u = user(r);
        ShopData.Product p = product(num(r, "numIid"));
        for (long[] c : collections) {
            if (c[1] == u.userId && c[2] == p.numIid) throw new ShopError(FAIL, "已收藏过该商品");
        }
        long id = id("collection");
        collections.add(new long[]{id, u.userId, p.numIid, p.mall(), System.currentTimeMillis()});
        return id;
    }

    private Object cancelCollection(Req r) {
        User u = user(r);
        long id = num(r, "userCollectionId");
        for (long[] c : collections) {
            if (c[0] == id && c[1] == u.userId) {
                collections.remove(c);
                return id;
            }
        }
        throw new ShopError(FAIL, "收藏不存在");
    }

    // ---------------------------------------------------------------- WeChat and head picture

    private Object checkWeiXin(Req r) {
        User u = user(r);
        if (u.wxUnionId == null) throw new ShopError(WX_NOT_BOUND, "未绑定微信");
        return u.wxName;
    }

    private Object bindWeiXin(Req r) {
        User u = user(r);
        String union = required(r, "channelUserid");
        String openId = required(r, "weixinOpenId");
        for (User x : users.values()) {
            if (x != u && union.equals(x.wxUnionId)) throw new ShopError(FAIL, "该微信已绑定其他账号");
        }
        u.wxUnionId = union;
        u.wxOpenId = openId;
        u.wxName = r.params.get("channelUsername");
        return u.wxName;
    }

    private Object uploadHead(Req r) {
        User u = user(r);
        if (r.upload == null || r.upload.length == 0) throw new ShopError(FAIL, "请选择图片");
        u.head = r.upload;
        return headUrl(u, r.base);
    }

    // ---------------------------------------------------------------- money and gold

    private Object account(Req r) {
        User u = user(r);
        long yesterday = 0;
        long today = startOfDay(0);
        for (Map<String, Object> g : u.golds) {
            long t = (Long) g.get("addTime");
            if ((Integer) g.get("symbol") == 1 && t >= startOfDay(-1) && t < today) yesterday += (Long) g.get("amounts");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userAmounts", u.balance);
        m.put("totalAmounts", u.totalIncome);
        m.put("gzhGold", u.gold);
        m.put("gzhGoldYesterday", yesterday);
        return m;
    }

    private Object goldReward(Req r) {
        User u = user(r);
        long type = num(r, "messageType");
        ShopData.GoldReward g = null;
        for (ShopData.GoldReward x : data.goldRewards) {
            if (x.messageType == type) g = x;
        }
        if (g == null) throw new ShopError(FAIL, "奖励类型有误");
        boolean once = "once".equals(g.limit);
        String key = type + (once ? "" : ":" + LocalDate.now(zone()) + ":" + r.params.get("numIid"));
        if (!u.rewards.add(key)) throw new ShopError(FAIL, once ? "已领取过该奖励" : "今天已领取过该奖励");
        u.gold += g.amounts;
        Map<String, Object> d = gold(u, g.mainMessage, g.subMessage, 1, g.amounts);
        d.put("messageType", g.messageType);
        if (r.params.get("numIid") != null) d.put("numIid", num(r, "numIid"));
        return d;
    }

    private Map<String, Object> gold(User u, String main, String sub, int symbol, long amounts) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", id("gold"));
        d.put("mainMessage", main);
        d.put("subMessage", sub);
        d.put("symbol", symbol);
        d.put("amounts", amounts);
        d.put("addTime", System.currentTimeMillis());
        u.golds.add(d);
        return d;
    }

    /** Gold earned before today turns into cash (fenPerGold fen each). */
    private Object convertGold(Req r) {
        User u = user(r);
        long today = 0;
        for (Map<String, Object> g : u.golds) {
            if ((Integer) g.get("symbol") == 1 && (Long) g.get("addTime") >= startOfDay(0)) today += (Long) g.get("amounts");
        }
        long convertible = Math.max(0, u.gold - today);
        if (convertible == 0) throw new ShopError(FAIL, "没有可兑换的金币");
        long fen = convertible * data.fenPerGold;
        u.gold -= convertible;
        gold(u, "金币兑换", "兑换为现金", 0, convertible);
        income(u, 2, fen, "昨日金币兑换");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("gold", convertible);
        m.put("amount", fen);
        return m;
    }

    private void income(User u, int exchangeType, long fen, String desc) {
        u.balance += fen;
        u.totalIncome += fen;
        exchange(u, exchangeType, fen, desc);
    }

    private void exchange(User u, int exchangeType, long fen, String desc) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", id("exchange"));
        e.put("exchangeType", exchangeType);
        e.put("amount", fen);
        e.put("exchangeDesc", desc);
        e.put("addTime", System.currentTimeMillis());
        u.exchanges.add(e);
    }

    private Object withdraw(Req r) {
        User u = user(r);
        long amount = num(r, "amount");
        if (amount <= 0) throw new ShopError(FAIL, "请输入提现金额");
        if (amount > data.withdrawMax) throw new ShopError(FAIL, "提现额度上限" + data.withdrawMax / 100 + "元");
        for (Map<String, Object> w : u.withdraws) {
            if ((Long) w.get("addTime") >= startOfDay(0)) throw new ShopError(FAIL, "每日限提现1次");
        }
        if (amount > u.balance) throw new ShopError(FAIL, "余额不足");
        if (u.wxUnionId == null) throw new ShopError(WX_NOT_BOUND, "未绑定微信");
        u.balance -= amount;
        exchange(u, 3, amount, "提现到微信");
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("id", id("withdraw"));
        w.put("userId", u.userId);
        w.put("amount", (int) amount);
        w.put("state", 1);
        w.put("addTime", System.currentTimeMillis());
        u.withdraws.add(w);
        return w;
    }

    private Object withdrawInfo(Req r) {
        User u = user(r);
        long id = num(r, "id");
        for (Map<String, Object> w : u.withdraws) {
            if ((Long) w.get("id") == id) return w;
        }
        throw new ShopError(FAIL, "提现记录不存在");
    }

    // ---------------------------------------------------------------- red envelope

    private ShopData.Activity activity(long id) {
        if (data.redEnvelope.activityId != id) throw new ShopError(FAIL, "活动不存在");
        return data.redEnvelope;
    }

    private Object strategy(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activityId", data.redEnvelope.activityId);
        m.put("backgroundUrl", r.base + "img/red_envelope_bg.png");
        Envelope e = r.user == null ? null : envelopeOf(r.user, data.redEnvelope.activityId);
        if (e != null) m.put("activityRedEnvelopeUserInfoVo", envelope(e, r.base));
        return m;
    }

    private Envelope envelopeOf(User u, long activityId) {
        for (Envelope e : envelopes.values()) {
            if (e.userId == u.userId && e.activityId == activityId) return e;
        }
        return null;
    }

    /** Opens the user's envelope of the activity (once; later calls return it). */
    private Object dismantle(Req r) {
        User u = user(r);
        ShopData.Activity a = activity(num(r, "activityId"));
        Envelope e = envelopeOf(u, a.activityId);
        if (e == null) {
            if (u.wxUnionId == null) throw new ShopError(WX_NOT_BOUND, "请先绑定微信");
            e = new Envelope();
            e.id = id("envelope");
            e.userId = u.userId;
            e.activityId = a.activityId;
            e.amount = a.amount;
            e.surplus = a.amount - a.selfOpenAmount;
            e.sumDismantle = 1;
            e.createTime = e.updateTime = System.currentTimeMillis();
            e.endTime = e.createTime + a.days * 86400000L;
            envelopes.put(e.id, e);
            income(u, 1, a.selfOpenAmount, "拆红包");
        }
        return envelope(e, r.base);
    }

    Map<String, Object> envelope(Envelope e, String base) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id);
        m.put("activityId", e.activityId);
        m.put("userId", e.userId);
        m.put("amount", e.amount);
        m.put("surplusAmount", e.surplus);
        m.put("sumDismantle", e.sumDismantle);
        m.put("redUrl", base + "red/envelope/help?id=" + e.id);
        m.put("startTime", e.createTime);
        m.put("endTime", e.endTime);
        m.put("createTime", e.createTime);
        m.put("updateTime", e.updateTime);
        return m;
    }

    private Object envelopeInfo(Req r) {
        User u = user(r);
        Envelope e = envelopes.get(num(r, "id"));
        if (e == null || e.userId != u.userId) throw new ShopError(FAIL, "红包不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activityRedEnvelopeUserInfoVo", envelope(e, r.base));
        m.put("activityRedEnvelopeWxUserInfoVoList", e.helpers);
        return m;
    }

    /** A friend opening part of an envelope from its share page (redUrl); returns what happened. */
    String help(long envelopeId, String phoneNum) {
        Envelope e = envelopes.get(envelopeId);
        if (e == null) return "红包不存在";
        User owner = users.get(e.userId);
        String state = owner.nickName + "的红包：已拆" + (e.amount - e.surplus) / 100.0 + "元，还有" + e.surplus / 100.0 + "元未拆";
        if (phoneNum == null || phoneNum.isEmpty()) return state;
        if (!phoneNum.matches("1\\d{10}")) return "手机号有误";
        if (phoneNum.equals(owner.phoneNum)) return "不能帮自己拆红包";
        if (System.currentTimeMillis() > e.endTime) return "活动已结束";
        if (e.surplus == 0) return "红包已拆完";
        for (Map<String, Object> h : e.helpers) {
            if (phoneNum.equals(h.get("phoneNum"))) return "您已帮拆过了";
        }
        int amount = Math.min(e.surplus, activity(e.activityId).helpAmount);
        long now = System.currentTimeMillis();
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("wxId", id("wx"));
        h.put("phoneNum", phoneNum);
        h.put("dismantleAmount", amount);
        h.put("belongToAmount", amount);
        h.put("belongToUserId", owner.userId);
        h.put("activityId", (long) e.activityId);
        h.put("subActivityId", e.id);
        h.put("createTime", now);
        h.put("updateTime", now);
        e.helpers.add(h);
        e.surplus -= amount;
        e.sumDismantle++;
        e.updateTime = now;
        income(owner, 1, amount, "好友帮拆红包");
        return "帮拆成功，拆得" + amount / 100.0 + "元";
    }

    // ---------------------------------------------------------------- helpers

    private User user(Req r) {
        if (r.user == null) throw new ShopError(NOT_SIGNED_IN, "请先登录");
        return r.user;
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new ShopError(FAIL, "手机号有误");
        return phone;
    }

    private static String required(Req r, String name) {
        String v = r.params.get(name);
        if (v == null || v.isEmpty()) throw new ShopError(FAIL, "缺少参数" + name);
        return v;
    }

    private static long num(Req r, String name) {
        try {
            return Long.parseLong(required(r, name).trim());
        } catch (NumberFormatException e) {
            throw new ShopError(FAIL, "参数" + name + "有误");
        }
    }

    private static ZoneId zone() {
        return ZoneId.systemDefault();
    }

    /** Epoch milliseconds of the start of today plus the given days. */
    private static long startOfDay(int plusDays) {
        return LocalDate.now(zone()).plusDays(plusDays).atStartOfDay(zone()).toInstant().toEpochMilli();
    }
}
