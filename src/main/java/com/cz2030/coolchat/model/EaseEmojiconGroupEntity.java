/*
 * Groups a list of Emojicon objects with an int icon, an ExpressionType and an optional name. It
 * does not extend BaseModel or implement Serializable, so unlike the model beans it is not
 * Serializable.
 */
package com.cz2030.coolchat.model;

import com.cz2030.coolchat.im.Emojicon;
import com.cz2030.coolchat.im.ExpressionType;

import java.util.List;

/**
 * emojicon group entity
 */
public class EaseEmojiconGroupEntity {
    
    private int icon;
    private List<Emojicon> emojiconList;
    private ExpressionType type;//表情类型
    private String name;
    
    /**
     * Leaves icon at 0 and emojiconList, type and name null until the setters run.
     */
    public EaseEmojiconGroupEntity(){}
    
    /**
     * Defaults type to ExpressionType.NORMAL, so only callers needing another type use the
     * three-argument form; every constructor leaves name null.
     */
    public EaseEmojiconGroupEntity(int icon, List<Emojicon> emojiconList){
        this.icon = icon;
        this.emojiconList = emojiconList;
        this.type = ExpressionType.NORMAL;//默认是普通表情
    }
    
    public EaseEmojiconGroupEntity(int icon, List<Emojicon> emojiconList, ExpressionType type){
        this.icon = icon;
        this.emojiconList = emojiconList;
        this.type = type;
    }
    
    public List<Emojicon> getEmojiconList() {
        return emojiconList;
    }

    public void setEmojiconList(List<Emojicon> emojicon) {
        this.emojiconList = emojicon;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ExpressionType getType() {
        return type;
    }

    public void setType(ExpressionType type) {
        this.type = type;
    }
}
