package com.cz2030.coolchat.home.contactlist.activity;

class CreateGroupSuccessRunnable implements Runnable {
    final CreateGroupRunnable runnable;

    CreateGroupSuccessRunnable(CreateGroupRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Dismisses the progress dialog and finishes with RESULT_OK (-1) for the caller.
     */
    @Override
    public void run() {
        this.runnable.createGroupActivity.loadingDialog.dismiss();
        this.runnable.createGroupActivity.setResult(-1);
        this.runnable.createGroupActivity.finish();
    }
}
