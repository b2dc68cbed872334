/*
 * Joins the fragment's chosen tags into one semicolon-separated string, stores it as blindModel's
 * mate tag and closes the dialog.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

/*
 *自定义标签保存监听器
 */
class TagSaveClickListener implements View.OnClickListener {
    final BlindFragment fragment;
    private final Dialog dialog;

    TagSaveClickListener(BlindFragment paramBlindFragment, Dialog paramDialog) {
        this.fragment = paramBlindFragment;
        this.dialog = paramDialog;
    }

    public void onClick(View paramView) {
        String str = "";
        // With two or more tags, each is added with a trailing semicolon and the last semicolon is
        // cut off, so "a" and "b" give "a;b;" and then "a;b". One tag is stored as it is. A null
        // or empty choiceList stores empty text.
        if ((this.fragment.choiceList != null) && (this.fragment.choiceList.size() > 1)) {
            for (int i = 0; i < this.fragment.choiceList.size(); i++)
                str = str + (String) this.fragment.choiceList.get(i) + ";";
            this.fragment.blindModel.setMateTag(str.substring(0, -1 + str.length()));
        } else if ((this.fragment.choiceList != null) && (this.fragment.choiceList.size() == 1)) {
            this.fragment.blindModel.setMateTag((String) this.fragment.choiceList.get(0));

        } else {
            this.fragment.blindModel.setMateTag("");
        }
        Log.i("zwx....", "blindModel.setMateTag()" + this.fragment.blindModel.getMateTag());
        this.dialog.dismiss();
    }
}
