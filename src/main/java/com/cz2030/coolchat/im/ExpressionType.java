/*
 * Kind of emoticon: normal or big expression.
 */
package com.cz2030.coolchat.im;

/**
 * 表情类型：普通表情、大表情
 */
public enum ExpressionType {
    NORMAL, BIG_EXPRESSION
}
