// Stand-in for the IM SDK's older-package result callback (same as com.hyphenate.EMCallBack).
package com.easemob;

public interface EMCallBack extends com.hyphenate.EMCallBack {
}
