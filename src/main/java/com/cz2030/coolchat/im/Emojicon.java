/*
 * Value object for one emoticon: a drawable resource id or an image path, its text code, a name,
 * the identity code used for lookup, and its ExpressionType.
 */
package com.cz2030.coolchat.im;

/**
 * 表情：本地图标或图片路径，文字代码，名称和id
 */
public class Emojicon {
    /**
     * Icon, text and type are set only by the constructor and have no setters.
     */
    private int icon;
    private String iconPath;
    private String text;
    private String name;
    private String identityCode;
    private ExpressionType type;

    /**
     * The identity code defaults to the text code.
     */
    public Emojicon(int icon, String text, ExpressionType type) {
        this.icon = icon;
        this.text = text;
        this.identityCode = text;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public ExpressionType getType() {
        return type;
    }
}
