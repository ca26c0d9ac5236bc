/*
 * Describes one goods type and the items under it, along with the customer, card and member fields
 * that go with it. Each item is an inner goodsDetails object, so it can only be created from an
 * existing ShopBean. getGoodsDetails does this by returning a new item bound to this instance on
 * every call, without adding it to goods.
 */
package com.syrinex.oa.entity;

import java.util.List;

public class ShopBean {

        /**
     * allNum : 9
     * goodsTypeId : e794157f5fff11e699080adb98bf80d4
     * goodsTypeName : 原味酿造苹果醋
     * goods : [{"parValue":"200元代金券commodities1","goodsId":"82353adcddf84dcc894edb32f5c9ca8f","goodName":"200元代金券commodities1","standardName":"200元代金券commodities1价格标准","num":1},{"parValue":"11commodities2","goodsId":"b8936c161a6d430a98ec1c8c1bb7d228","goodName":"大白菜4","standardName":"大白菜价格标准","num":1},{"parValue":"100200","goodsId":"6848f8e9493e4bf7aa0aca6b83895b31","goodName":"大白菜3","standardName":"大白菜价格标准","num":1},{"parValue":"commodities1","goodsId":"7b2f97a863fd491580940bb96f5952ae","goodName":"200元代金券commodities2","standardName":"200元代金券price2","num":1},{"parValue":"commodities12","goodsId":"848328d47f3f4c899d1812e52d180302","goodName":"大白菜5","standardName":"大白菜价格标准","num":1},{"parValue":"100200","goodsId":"4a77f3adb5ed4f2eae8b6e878ea64e54","goodName":"虚拟商品测试","standardName":"虚拟商品测试价格标准","num":1},{"parValue":"commodities12","goodsId":"8eb6a694b3934b13b304ce2fd536e010","goodName":"大米2","standardName":"大米价格标准价格","num":1},{"parValue":"commodities23","goodsId":"b3f9dc8159c64bf8a742e8143cc8da9d","goodName":"200元代金券commodities3","standardName":"200元代金券price","num":1},{"parValue":"11commodities3","goodsId":"b8936c161a6d430a98ec1c8c1bb7d229","goodName":"大白菜","standardName":"大白菜价格标准","num":1}]
     * pointCode : 1D
     * identityName : 普通会员'
     */

    public int allNum;
    public String goodsTypeId;
    public String goodsTypeName;
    /**
     * In the sample above allNum is 9 and goods lists nine items, but nothing in this class ties
     * allNum to the size of goods; each is set on its own.
     */
    public List<goodsDetails> goods;
    public String pointCode;
    public String customerId;
    public String memberCardNumber;
    public String userId;
    public String cardId;
    public String consumerCarNo;
    public String name;
    public String consumerCarId;
    public String identityName;


    public goodsDetails getGoodsDetails() {
        return new goodsDetails();
    }

    public class goodsDetails {
        /**
         * parValue : 200元代金券commodities1
         * goodsId : 82353adcddf84dcc894edb32f5c9ca8f
         * goodName : 200元代金券commodities1
         * standardName : 200元代金券commodities1价格标准
         * num : 1
         */

        public String parValue;
        public String goodsId;
        public String goodName;
        public String standardName;
        /**
         * num is an int quantity per item, while parValue is a string and, as the sample shows,
         * may hold text rather than only a number.
         */
        public int num;
    }
}
