/*
 * Checks the text typed into an edit dialog and writes it into the matching field of the
 * fragment's blindModel, then closes the dialog and refreshes meAdapter. Any rejected input shows
 * a toast and returns early, so the dialog stays open for correction.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.cz2030.coolchat.util.ToastUtil;

import com.cz2030.coolchat.widget.ContainsEmojiEditText;
/*
 *自定义编辑输入确认监听器
 */
class EditInputConfirmListener implements View.OnClickListener {
    final BlindFragment fragment;
    private final Dialog dialog;
    private final int inputType;
    private final EditText text;

    EditInputConfirmListener(BlindFragment paramBlindFragment, EditText paramEditText, int paramInt, Dialog paramDialog) {
        this.fragment = paramBlindFragment;
        this.text = paramEditText;
        this.inputType = paramInt;
        this.dialog = paramDialog;
    }

    /**
     * The emoji check runs first for every input type. Numeric types need a decimal integer; empty
     * or other text shows a toast and keeps the dialog open. inputType 0 is
     * age, 1 height, 2 weight and 9 self evaluation; other values only close the dialog and
     * refresh.
     */
    public void onClick(View paramView) {
        if (ContainsEmojiEditText.containsEmoji(this.text.getText().toString())) {
            ToastUtil.showToast(this.fragment.getActivity(), "不能包含表情！");
            return;
        }
        try {
        // The one catch covers the parsing in every numeric case, including the bound check in
        // case 1, which parses before setHeight is reached.
        switch (this.inputType) {
            case 1:
                // Height is bounded only from above: 255 is stored and 256 is refused with a
                // toast. The text is parsed twice, once to check and once to store.
                if (Integer.valueOf(this.text.getText().toString()).intValue() > 255) {
                    ToastUtil.showToast(this.fragment.getActivity(), "身高不能大于255");
                    return;
                }
                this.fragment.blindModel.setHeight(Integer.valueOf(this.text.getText().toString()));
                break;
            case 2:
                this.fragment.blindModel.setWeight(Integer.valueOf(this.text.getText().toString()));
                break;
            case 9:
                // length counts the characters of the field's text, so exactly 200 is accepted and
                // 201 is refused. Emoji were already rejected above.
                if (this.text.length() > 200) {
                    ToastUtil.showToast(this.fragment.getActivity(), "最长不能超过两百个字！");
                    return;
                }
                this.fragment.blindModel.setMateSelfEvaluate(this.text.getText().toString());
                break;
            case 0:
                this.fragment.blindModel.setAge(Integer.valueOf(this.text.getText().toString()));
                break;
        }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(this.fragment.getActivity(), "请输入有效的数字！");
            return;
        }
        // Reached only when the input was accepted or the type has no rule. Only meAdapter is
        // refreshed, not otherAdapter.
        this.dialog.dismiss();
        this.fragment.meAdapter.notifyDataSetChanged();
    }
}
