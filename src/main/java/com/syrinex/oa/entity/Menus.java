/*
 * Menu model whose nested Data and Menu classes hold the menu id, title and icon name. getData and
 * getMenu return fresh empty instances, not the stored fields.
 */
package com.syrinex.oa.entity;

public class Menus {
    public Data data;
    public String modelId;
    /**
     * 七彩页面标题
     */
    public String path;
    public String modelTitle;


    /**
     * Returns a new Data bound to this Menus; the data field keeps its own value.
     */
    public Data getData() {
        return new Data();
    }

    public class Data {
        public Menu menu;

        public Menu getMenu() {
            return new Menu();
        }

        public class Menu {
            public String menuId;
            public String title;
            /**
             * 图片名 已下载本地
             */
            public String icon;


        }


    }
}
