/*
 * Gives each thread its own lazily made yyyy-MM-dd HH:mm:ss SimpleDateFormat, since that class is
 * not thread-safe; callers cast the raw value.
 */
package com.cz2030.coolchat.util;

import java.text.SimpleDateFormat;

class DateTimeThreadLocal extends ThreadLocal {
    protected SimpleDateFormat newFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected Object initialValue() {
        return newFormat();
    }
}
