/*
 * Reacts to a photo's check toggle in BrowseAllPhotoActivity. It keeps the shared static
 * BitmapLoader.selectedImages list and the done button's count in step. Below maxSelectCount, a
 * check adds the photo and an uncheck removes it. At the limit, the toggle is reverted and the
 * decision is left to the activity's toggleSelection.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.widget.ImageView;
import android.widget.ToggleButton;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.adapter.OnExpressionToggleListener;
import com.cz2030.coolchat.model.ImageItem;
import com.cz2030.coolchat.util.BitmapLoader;
import com.cz2030.coolchat.util.ToastUtil;

class BrowsePhotoSelectionListener implements OnExpressionToggleListener {
    final BrowseAllPhotoActivity activity;

    BrowsePhotoSelectionListener(BrowseAllPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(ToggleButton toggleButton, int position,
                         boolean isChecked, ImageView image) {
        // At or above the limit the toggle and icon are reset to unchecked, whatever isChecked
        // was. The item then goes to toggleSelection, and a false result shows the over-limit
        // toast.
        if (BitmapLoader.selectedImages.size() >= BrowseAllPhotoActivity.maxSelectCount) {
            toggleButton.setChecked(false);
            image.setImageResource(R.drawable.checkmark_unselected);
            ImageItem item = activity.photos.get(position);
            if (!activity.toggleSelection(item)) {
                ToastUtil.showToastById(activity.getApplicationContext(),
                        R.string.surpass_optional_photo);
            }
        } else {
            if (isChecked) {
                image.setImageResource(R.drawable.checkmark_selected);
                BitmapLoader.selectedImages.add(activity.photos.get(position));
                // The label is the done text followed by the count, for example (3/9) with three
                // photos picked and a limit of 9.
                activity.okButton.setText(activity.getResources()
                        .getString(R.string.done)
                        + "("
                        + BitmapLoader.selectedImages.size()
                        + "/"
                        + BrowseAllPhotoActivity.maxSelectCount
                        + ")");
            } else {
                // Removal goes by the ImageItem at this position, so it depends on the list's
                // equality for that item.
                BitmapLoader.selectedImages.remove(activity.photos.get(position));
                image.setImageResource(R.drawable.checkmark_unselected);
                activity.okButton.setText(activity.getResources()
                        .getString(R.string.done)
                        + "("
                        + BitmapLoader.selectedImages.size()
                        + "/"
                        + BrowseAllPhotoActivity.maxSelectCount
                        + ")");

            }
            // Runs after every add or remove below the limit, so the activity can refresh the done
            // button's state.
            activity.updateDoneButton();
        }
    }
}
