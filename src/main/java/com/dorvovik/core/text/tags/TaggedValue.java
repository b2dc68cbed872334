package com.dorvovik.core.text.tags;

/**
 * Base class for a tagged value --- a property and its value.  The raw
 * value is passed through TextCodec when constructed.
 */

public abstract class TaggedValue extends BaseItem {

    private final String value;

    /**
     * The stored value is always the encoded form of rawVal, never the raw text.
     */
    TaggedValue(String tag, String rawVal)  {
        super(tag);
        value = com.dorvovik.core.text.TextCodec.encode(rawVal);
    }

    public String getValue() {
        return value;
    }

    /**
     * Produces "[" + the base item's text + sep + "'" + encoded value + "']".
     */
    protected String describe(String sep) {

        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append(super.toString());
        sb.append(sep);
        sb.append("'");
        sb.append(value);
        sb.append("']");

        return sb.toString();
    }
}
