/*
 * Flat row model for a help list: each static factory builds one row, sets type to one of the
 * three constants and fills only the fields that kind of row uses. A category row carries just a
 * title, a category-item row a title plus typeId, and an item row a title plus summary; the fields
 * a factory does not set stay null.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.beans;

import io.reactivex.annotations.NonNull;

public class HelpItemModel {

    public int type;
    public String title;
    public String typeId;
    public String summary;

    /**
     * Row kinds stored in type; the values are distinct, so a consumer can switch on them.
     */
    public static final int TYPE_ITEM      = 0x01;
    public static final int TYPE_ITEM_CATE = 0x02;
    public static final int TYPE_CATEGORY  = 0x03;

    public static HelpItemModel asCategory(@NonNull String cateName){
        HelpItemModel help = new HelpItemModel();
        help.type = HelpItemModel.TYPE_CATEGORY;
        help.title = cateName;
        return help;
    }
    public static HelpItemModel asCateItem(@NonNull String helpDesc,String typeId){
        HelpItemModel help = new HelpItemModel();
        help.type = HelpItemModel.TYPE_ITEM_CATE;
        help.title = helpDesc;
        help.typeId = typeId;
        return help;
    }
    public static HelpItemModel asItem(@NonNull String helpDesc,@NonNull String content){
        HelpItemModel help = new HelpItemModel();
        help.type = HelpItemModel.TYPE_ITEM;
        help.title = helpDesc;
        help.summary = content;
        return help;
    }

}
