/*
 * Reacts to photo check toggles in ShowPhotoInFolderActivity. It adds or removes the folder's
 * image in the static BitmapLoader.selectedImages list and updates the done button's count against
 * a fixed limit of 9.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.widget.ImageView;
import android.widget.ToggleButton;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.adapter.OnExpressionToggleListener;
import com.cz2030.coolchat.util.BitmapLoader;
import com.cz2030.coolchat.util.ToastUtil;

class PhotoSelectionListener implements OnExpressionToggleListener {
    final ShowPhotoInFolderActivity activity;

    PhotoSelectionListener(ShowPhotoInFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(ToggleButton toggleButton, int position,
                         boolean isChecked, ImageView image) {
        // Only a new check is refused at 9 or more, so unchecks still go through and photos can be
        // dropped. The toggle and icon are reset to unchecked before the toast.
        if (BitmapLoader.selectedImages.size() >= 9 && isChecked == true) {
            image.setImageResource(R.drawable.checkmark_unselected);
            toggleButton.setChecked(false);
            ToastUtil.showToastById(activity.getApplicationContext(),
                    R.string.surpass_optional_photo);
            return;
        }
        if (isChecked) {
            image.setImageResource(R.drawable.checkmark_selected);
            // Items come from the static folderImages set by the folder list click, indexed by
            // grid position.
            BitmapLoader.selectedImages
                    .add(ShowPhotoInFolderActivity.folderImages
                            .get(position));
            // The label is the done text with the count, for example (4/9) after a fourth photo is
            // checked.
            activity.okButton.setText(activity.getResources()
                    .getString(R.string.done)
                    + "("
                    + BitmapLoader.selectedImages.size()
                    + "/"
                    + 9
                    + ")");
        } else {
            image.setImageResource(R.drawable.checkmark_unselected);
            BitmapLoader.selectedImages
                    .remove(ShowPhotoInFolderActivity.folderImages
                            .get(position));
            activity.okButton.setText(activity.getResources()
                    .getString(R.string.done)
                    + "("
                    + BitmapLoader.selectedImages.size()
                    + "/"
                    + 9
                    + ")");
        }
        // Runs after every add or remove, but not after a refused check.
        activity.updateButtonState();
    }
}
