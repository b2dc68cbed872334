/*
 * Maps each extend-menu item id from 1 to 8 onto one ChatFragment action. Ids 1, 2, 5, 6 and 7
 * call the fragment's own camera, gallery, file-picker, voice-call and video-call methods. Ids 3,
 * 4 and 8 start an activity for a result with request codes 1, 11 and 5.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.content.Intent;
import android.view.View;

import com.cz2030.coolchat.home.conversationlist.activity.ImageGridActivity;
import com.cz2030.coolchat.home.conversationlist.activity.PlaceChoiceActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.MyCollectionActivity;
import com.cz2030.coolchat.widget.EaseChatInputMenu;

/**
 * Runs an extend-menu item of the chat. The ids are ChatFragment's attachItemIds, and the request
 * codes are the ones its onActivityResult reads.
 */
class ChatMenuClickListener implements EaseChatInputMenu.ExtendMenuItemClickListener {
    /**
     * Holds the fragment rather than its activity, so Fragment.startActivityForResult sends the
     * results to the fragment's own onActivityResult.
     */
    final ChatFragment chatFragment;

    ChatMenuClickListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(int itemId, View view) {
        switch (itemId) {
            case 1:
                chatFragment.openCamera();
                break;
            case 2:
                chatFragment.pickImageFromGallery();
                break;
            case 3:
                chatFragment.startActivityForResult(new Intent(chatFragment.getActivity(), PlaceChoiceActivity.class), 1);
                break;
            case 4:
                chatFragment.startActivityForResult(new Intent(chatFragment.getActivity(), ImageGridActivity.class), 11);
                break;
            case 5:
                chatFragment.openFilePicker();
                break;
            case 6:
                chatFragment.startVoiceCall();
                break;
            case 7:
                chatFragment.startVideoCall();
                break;
            case 8:
                // The collection screen is launched with fromChat set to true, so it knows it was
                // opened from a chat; its result returns under request code 5.
                chatFragment.startActivityForResult(new Intent(chatFragment.getActivity(), MyCollectionActivity.class)
                        .putExtra("fromChat", true), 5);
                break;
            // Unknown ids are ignored, so an item added to the menu without a case here does
            // nothing when tapped.
            default:
                break;
        }
    }
}
