/*
 * Gson maps JSON keys to these fields by exact name, so the keys must read GoodsSellRecord, gsc,
 * comment and so on. Numbers such as distance and totalpay arrive as strings, and any arithmetic
 * on them needs parsing first.
 */
package cn.jalvalix.driver.module;

import java.util.List;

/** An order handed to this driver: the order itself, its goods and the hand-over. */
public class TurnOrderDrtailInfo {
    /**
     * The field shares its type's name. In a declaration the first name still resolves to the
     * nested type, and the JSON key must be GoodsSellRecord.
     */
    public GoodsSellRecord GoodsSellRecord;
    public List<Goods> gsc;
    /** The sender's remark. */
    public String comment;
    /** "0": the receiver comes to the sender, "1": to the shop. */
    public String takeType;
    /** The sender's position. */
    public String latitude;
    public String longitude;

    /** An order, in the detail and in the main screen's lists. */
    public static class GoodsSellRecord {
        public String id;
        public String ordercode;
        /** Metres from the shop to the customer. */
        public String distance;
        public String businessname;
        public String businessaddr;
        public String businessmobile;
        public String businessaddresslat;
        public String businessaddresslng;
        public String username;
        public String userphone;
        public String useraddress;
        public String address;
        public String useraddresslat;
        public String useraddresslng;
        public String content;
        public String createtime;
        public String distime;
        public String totalpay;
        /** The sending driver. */
        public String shopper;
        public String shoppermobile;
        /** True while another driver has handed the order to this one and it is not answered. */
        public boolean turn;
    }

    public static class Goods {
        public String goodsname;
        public String num;
        public String price;
    }
}
